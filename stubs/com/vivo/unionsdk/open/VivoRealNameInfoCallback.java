// Stand-in for the vivo union SDK (sign-in: no account server here): real-name info answers.
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isNeedRealName, int realNameStatus);

    void onGetRealNameInfoFailed();
}
