// Stand-in for the vivo union SDK (sign-in: no account server here): sign-in answers.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String openid, String authToken, String userName);

    void onVivoAccountLogout(int status);

    void onVivoAccountLoginCancel();
}
