// Stand-in for UMeng's analytics set-up (analytics: no server here): logs what it is given.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init " + appKey + " " + channel + " " + deviceType);
    }

    public static void setProcessEvent(boolean processEvent) {
        Log.i(TAG, "setProcessEvent " + processEvent);
    }
}
