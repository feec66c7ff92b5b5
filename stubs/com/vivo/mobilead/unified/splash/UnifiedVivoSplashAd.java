// Stand-in for the vivo ad SDK (an ad service: no server here): a splash ad. Its view is a plain
// placeholder with a 跳过 control; it times over SHOW_MILLIS after it reached the screen.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd extends StandInAd<UnifiedVivoSplashAdListener> {
    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            listener.onAdTimeOver();
        }
    };

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, params, listener);
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onFilled() {
        FrameLayout view = new FrameLayout(activity);
        View ad = placeholder(activity, Color.rgb(0xE8, 0x77, 0x2E));
        ad.setOnClickListener(v -> listener.onAdClick());
        view.addView(ad, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        View skip = control(activity, "跳过", Color.rgb(0x33, 0x33, 0x33));
        skip.setPadding(24, 12, 24, 12);
        skip.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        view.addView(skip, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        onceOnScreen(view, () -> {
            listener.onAdShow();
            handler.postDelayed(timeOver, SHOW_MILLIS);
        });
        listener.onAdReady(view);
    }
}
