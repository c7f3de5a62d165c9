// Stand-in for com.qq.e.comm.plugin.intersitial3.Interstitial3Checker (ad plugin internals, not published): a per-position switch from the plugin settings ("interstitial3Enabled").
package com.qq.e.comm.plugin.intersitial3;

import com.qq.e.comm.plugin.core.SdkContext;

public class Interstitial3Checker {
    public static boolean isEnabled(String posId) {
        return SdkContext.getInstance().getConfig().getInt("interstitial3Enabled", posId, 0) == 1;
    }
}
