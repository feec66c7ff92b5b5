// Stand-in for the vivo ad SDK (an ad service: no server here): an interstitial ad, image or video,
// shown full screen as a plain placeholder.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoInterstitialAd extends StandInAd<UnifiedVivoInterstitialAdListener> {
    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(activity, params, listener);
    }

    /** Whether the last load asked for a video ad (loadVideoAd) rather than an image (loadAd). */
    private boolean video;

    @Override
    public void loadAd() {
        video = false;
        super.loadAd();
    }

    public void loadVideoAd() {
        video = true;
        super.loadAd();
    }

    /** Shows an image ad; a loaded video ad shows only through showVideoAd. */
    public void showAd() {
        if (!video) {
            play(activity);
        }
    }

    /** Shows a video ad; a loaded image ad shows only through showAd. */
    public void showVideoAd(Activity host) {
        if (video) {
            play(host);
        }
    }

    private void play(Activity host) {
        playVideo(host, Color.rgb(0x6A, 0x3F, 0xA0), listener::onAdShow, listener::onAdClick,
                () -> { }, listener::onAdClose);
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onFilled() {
        listener.onAdReady();
    }
}
