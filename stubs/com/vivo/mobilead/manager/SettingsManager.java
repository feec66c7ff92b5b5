// Stand-in for the vivo ad SDK's server-given settings (no server here): with no server to give a
// setting, every key answers the caller's default.
package com.vivo.mobilead.manager;

public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }
}
