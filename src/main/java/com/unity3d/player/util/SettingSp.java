/*
 * Wraps one private SharedPreferences file behind a process-wide instance. init creates the
 * instance and getInstance hands it out.
 */
package com.unity3d.player.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the SharedPreferences file "setting_sp" (ad position ids and ad
 * times). A stored value, even an empty one, wins over the caller's default.
 */
public class SettingSp {
    public static final String FILE_NAME = "setting_sp";
    private static SettingSp instance;
    private final SharedPreferences sp;

    private SettingSp(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept so the instance does not hold on to an activity. Calling
        // init again replaces the instance.
        instance = new SettingSp(context.getApplicationContext());
    }

    public static SettingSp getInstance() {
        // Returns null until init has run.
        return instance;
    }

    public String getStringValue(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }
}
