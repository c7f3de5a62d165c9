// Stand-in for com.qq.e.comm.plugin.config.ConfigCenter (ad plugin internals, not published): per-app config values,
// read from the plugin settings; a value for one app is kept under key + "@" + appId.
package com.qq.e.comm.plugin.config;

import com.qq.e.comm.plugin.core.SdkContext;

public class ConfigCenter {
    private static final ConfigCenter instance = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return SdkContext.getInstance().getConfig().getInt(key, defaultValue);
    }

    public int getInt(String appId, String key, int defaultValue) {
        return SdkContext.getInstance().getConfig().getInt(key, appId, defaultValue);
    }
}
