// Stand-in for com.qq.e.comm.plugin.intersitial2.InterstitialChecker (ad plugin internals, not published): a per-position switch from the plugin settings ("interstitialSupported").
package com.qq.e.comm.plugin.intersitial2;

import com.qq.e.comm.plugin.core.SdkContext;

public class InterstitialChecker {
    public static boolean isSupported(String posId) {
        return SdkContext.getInstance().getConfig().getInt("interstitialSupported", posId, 0) == 1;
    }
}
