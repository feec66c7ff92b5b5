// Stand-in for the vivo ad SDK (an ad service: no server here): a native express ad whose view is a
// plain placeholder sized from the builder's width and height (dp).
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd extends StandInAd<UnifiedVivoNativeExpressAdListener> {
    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, params, listener);
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onFilled() {
        float density = activity.getResources().getDisplayMetrics().density;
        VivoNativeExpressView view = new VivoNativeExpressView(activity,
                Math.round(params.getNativeExpressWidth() * density),
                Math.round(params.getNativeExpressHeight() * density), listener);
        onceOnScreen(view, () -> {
            if (!view.isDestroyed()) {
                listener.onAdShow(view);
            }
        });
        listener.onAdReady(view);
    }
}
