// Stand-in for the vivo ad SDK's server-given settings (no server here): an in-memory map that
// answers the caller's default while a key is unset.
package com.vivo.mobilead.manager;

import java.util.HashMap;
import java.util.Map;

public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();
    private final Map<String, Integer> values = new HashMap<>();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        Integer value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }
}
