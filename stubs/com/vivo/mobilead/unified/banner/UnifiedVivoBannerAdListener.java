// Stand-in for the vivo ad SDK (an ad service: no server here): a banner ad's answers.
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener {
    void onAdShow();

    void onAdReady(View view);

    void onAdClose();

    void onAdClick();

    void onAdFailed(VivoAdError adError);
}
