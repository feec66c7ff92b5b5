// Stand-in for the vivo ad SDK (an ad service: no server here): a rewarded video ad whose video is
// a plain placeholder shown full screen; watching it to the end verifies the reward.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd extends StandInAd<UnifiedVivoRewardVideoAdListener> {
    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(activity, params, listener);
    }

    public void showAd(Activity host) {
        playVideo(host, Color.rgb(0x1E, 0x6F, 0xD9), listener::onAdShow, listener::onAdClick,
                listener::onRewardVerify, listener::onAdClose);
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
