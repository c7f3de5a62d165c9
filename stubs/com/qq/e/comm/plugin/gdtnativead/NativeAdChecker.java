// Stand-in for com.qq.e.comm.plugin.gdtnativead.NativeAdChecker (ad plugin internals, not published): a per-position switch from the plugin settings ("nativeSupported").
package com.qq.e.comm.plugin.gdtnativead;

import com.qq.e.comm.plugin.core.SdkContext;

public class NativeAdChecker {
    public static boolean isSupported(String posId) {
        return SdkContext.getInstance().getConfig().getInt("nativeSupported", posId, 0) == 1;
    }
}
