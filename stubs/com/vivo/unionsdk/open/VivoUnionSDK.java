// Stand-in for the vivo union SDK (sign-in: no account server here). login signs in a local guest
// with a fresh id and token; answers are posted on the main thread.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static VivoAccountCallback accountCallback;
    private static String openid;

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        String id = "guest-" + UUID.randomUUID();
        String token = UUID.randomUUID().toString();
        handler.post(() -> {
            openid = id;
            Log.i(TAG, "login " + id);
            if (accountCallback != null) {
                accountCallback.onVivoAccountLogin(id, token, "guest");
            }
        });
    }

    /** A signed-in guest has no real-name record to ask for; before sign-in the query fails. */
    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        handler.post(() -> {
            if (openid == null) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(false, 0);
            }
        });
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .setCancelable(false)
                .show();
    }
}
