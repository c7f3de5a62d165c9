// Stand-in for com.qq.e.comm.plugin.feature.FeatureGate (ad plugin internals, not published): a feature switch from the plugin settings ("featureEnabled").
package com.qq.e.comm.plugin.feature;

import android.content.Context;

import com.qq.e.comm.plugin.core.SdkContext;

public class FeatureGate {
    public static boolean isEnabled(Context context) {
        return context != null && SdkContext.getInstance().getConfig().getInt("featureEnabled", 0) == 1;
    }
}
