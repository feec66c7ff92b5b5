// Stand-in for the vivo ad SDK's server-given config (no server here): the external media cache is
// off until set.
package com.vivo.mobilead.util;

public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private boolean externalCacheEnabled;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public boolean isExternalCacheEnabled() {
        return externalCacheEnabled;
    }

    public void setExternalCacheEnabled(boolean enabled) {
        externalCacheEnabled = enabled;
    }
}
