// Stand-in for the vivo ad SDK (an ad service: no server here): a banner ad, a plain placeholder.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd extends StandInAd<UnifiedVivoBannerAdListener> {
    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        super(activity, params, listener);
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onFilled() {
        View view = placeholder(activity, Color.rgb(0x2E, 0x8B, 0x57));
        view.setMinimumWidth((int) (320 * activity.getResources().getDisplayMetrics().density));
        view.setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        view.setOnClickListener(v -> listener.onAdClick());
        onceOnScreen(view, listener::onAdShow);
        listener.onAdReady(view);
    }
}
