// Stand-in for com.qq.e.comm.plugin.check.AdTypeChecker (ad plugin internals, not published): template (express) and native ad kinds, and
// per-type switches from the plugin settings.
package com.qq.e.comm.plugin.check;

import android.content.Context;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdItem;

public class AdTypeChecker {
    public static boolean isPrimaryType(AdItem item) {
        return item != null && (item.getAdType() == AdType.NATIVEEXPRESSAD || item.getAdType() == AdType.EXPRESS2);
    }

    public static boolean isSecondaryType(AdItem item) {
        return item != null && item.getAdType() == AdType.NATIVEUNIFIEDAD;
    }

    public static boolean check(String type, Context context, String posId) {
        return context != null && SdkContext.getInstance().getConfig().getInt("type:" + type, posId, 0) == 1;
    }
}
