// Stand-in for the ad monitor library's macro values (com.tencent.ams.monitor.core.util.ConfigLoader):
// device/app values every tracking url may use, and the values of one ad.
package com.tencent.ams.monitor.core.util;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class ConfigLoader {
    public static Map<String, String> loadBaseParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("os", "android");
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("model", Build.MODEL);
        params.put("package", context.getPackageName());
        return params;
    }

    public static Map<String, String> loadItemParams(Context context, String adId, String extraInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("ad_id", adId == null ? "" : adId);
        params.put("extra", extraInfo == null ? "" : extraInfo);
        return params;
    }
}
