// Stand-in for the vivo ad SDK (an ad service: no server here): what every stand-in ad shares.
// Answers are posted on the main thread; an empty position id fails, any other fills with a plain
// placeholder (a solid colour and the word 广告).
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public abstract class StandInAd<L> {
    public static final int ERROR_EMPTY_POSITION_ID = 402;
    /** How long a placeholder video or splash stays on screen. */
    public static final long SHOW_MILLIS = 5000;

    protected final Activity activity;
    protected final AdParams params;
    protected final L listener;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected MediaListener mediaListener;

    protected StandInAd(Activity activity, AdParams params, L listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Posts the answer to a load: onFailed for an empty position id, else onFilled. */
    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(params.getPositionId())) {
                onFailed(new VivoAdError(ERROR_EMPTY_POSITION_ID, "position id is empty"));
            } else {
                onFilled();
            }
        });
    }

    protected abstract void onFailed(VivoAdError error);

    protected abstract void onFilled();

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public static TextView placeholder(Context context, int color) {
        return control(context, "广告", color);
    }

    /** A solid block of the given colour with a white word on it. */
    public static TextView control(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Runs action, posted, the first time view is attached to a window. */
    protected void onceOnScreen(View view, Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                handler.post(action);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Plays a placeholder video full screen in host: onShow, onVideoStart, then SHOW_MILLIS later
     * onVideoCompletion, onEnd and, once the placeholder is gone, onClose. A click calls onClick.
     */
    protected void playVideo(Activity host, int color, Runnable onShow, Runnable onClick,
                             Runnable onEnd, Runnable onClose) {
        Dialog dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = placeholder(host, color);
        view.setOnClickListener(v -> onClick.run());
        dialog.setContentView(view);
        dialog.setCancelable(false);
        handler.post(() -> {
            dialog.show();
            onShow.run();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            handler.postDelayed(() -> {
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
                onEnd.run();
                dialog.dismiss();
                onClose.run();
            }, SHOW_MILLIS);
        });
    }
}
