// Stand-in for com.qq.e.comm.plugin.config.ConfigInfoProvider (ad plugin internals, not published): config summary
// sent in ad requests, from the plugin settings.
package com.qq.e.comm.plugin.config;

import com.qq.e.comm.plugin.core.SdkContext;

public class ConfigInfoProvider {
    public static boolean isEnabled(boolean defaultValue) {
        return SdkContext.getInstance().getConfig().getInt("configInfoEnabled", defaultValue ? 1 : 0) == 1;
    }

    public static String getConfigInfo() {
        return SdkContext.getInstance().getConfig().getString("configInfo", "");
    }
}
