// Stand-in for the vivo ad SDK (an ad service: no server here): a native express ad's answers.
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(VivoNativeExpressView nativeExpressAdView);

    void onAdFailed(VivoAdError vivoAdError);

    void onAdClick(VivoNativeExpressView nativeExpressAdView);

    void onAdShow(VivoNativeExpressView nativeExpressAdView);

    void onAdClose(VivoNativeExpressView nativeExpressAdView);
}
