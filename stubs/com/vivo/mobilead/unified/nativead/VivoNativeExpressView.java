// Stand-in for the vivo ad SDK (an ad service: no server here): a native express ad's view, a plain
// placeholder with a 关闭 control. Once destroyed it answers nothing more.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    private boolean destroyed;
    private MediaListener mediaListener;

    VivoNativeExpressView(Context context, int width, int height, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        View ad = StandInAd.placeholder(context, Color.rgb(0x00, 0x89, 0x7B));
        ad.setOnClickListener(v -> {
            if (!destroyed) {
                listener.onAdClick(this);
            }
        });
        addView(ad, new LayoutParams(width, height));
        View close = StandInAd.control(context, "关闭", Color.rgb(0x33, 0x33, 0x33));
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(v -> {
            if (!destroyed) {
                listener.onAdClose(this);
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
