// Stand-in for com.qq.e.comm.plugin.splash.SplashAdChecker (ad plugin internals, not published): a per-position switch from the plugin settings ("splashEligible").
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.core.SdkContext;

public class SplashAdChecker {
    public static boolean isSplashEligible(AdRequest request) {
        return SdkContext.getInstance().getConfig().getInt("splashEligible", request == null ? null : request.getPosId(), 0) == 1;
    }
}
