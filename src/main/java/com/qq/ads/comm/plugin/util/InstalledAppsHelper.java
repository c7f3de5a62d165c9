/*
 * Builds a list of ids of installed apps from a config string whose entries each pair an integer
 * id with a package name. The string is split into entries and each entry into id and package, and
 * ids whose package PackageUtil reports as installed are joined. The result is cached along with
 * the config string it came from, so repeat calls with the same config skip the package queries.
 * Any Throwable gives "".
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.util.PackageUtil;
import com.qq.e.comm.plugin.core.SdkContext;

import java.util.HashMap;
import java.util.Map;

public class InstalledAppsHelper {
    /**
     * appList holds the cached result and lastSource the config string it was built from. The two
     * are written one after the other without a lock, so concurrent callers may both rebuild.
     */
    public static volatile String appList;
    public static volatile String lastSource;

    public static String getInstalledAppsString() {
        try {
            Context context = SdkContext.getInstance().getContext();
            String installAppStr = SdkContext.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 143));
            if (TextUtils.isEmpty(installAppStr)) {
                return "";
            }
            // Rebuild the list only when the configured source has changed
            if (lastSource == null || !lastSource.equals(installAppStr)) {
                // A null context returns "" without caching, so the next call tries again.
                if (context != null && !TextUtils.isEmpty(installAppStr)) {
                    String[] split = installAppStr.split(HexDecryptUtils.decrypt(new byte[]{}, 45));
                    Map<Integer, String> appMap = parseAppMap(split);
                    String result = buildAppList(context, appMap);
                    appList = result;
                    lastSource = installAppStr;
                    return result;
                } else {
                    return "";
                }
            }
            // Cache hit: the config is unchanged since the last build.
            Logger2.print(Base64DecryptUtils.decrypt(new byte[]{}, 182), new Object[0]);
            return appList;
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Each installed entry adds a separator and then its id, and substring(1) drops the first
     * character, which comes before the first id. Order follows HashMap iteration, not the config
     * order.
     */
    public static String buildAppList(Context context, Map<Integer, String> appMap) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, String> next : appMap.entrySet()) {
            if (PackageUtil.isInstalled(context, next.getValue())) {
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                sb.append(next.getKey());
            }
        }
        if (sb.length() > 1) {
            return sb.substring(1);
        }
        return "";
    }

    @SuppressLint("UseSparseArrays")
    public static Map<Integer, String> parseAppMap(String[] split) {
        Map<Integer, String> appMap = new HashMap<Integer, String>();
        for (String str : split) {
            if (!TextUtils.isEmpty(str)) {
                String[] info = str.split(HexDecryptUtils.decrypt(new byte[]{}, 126));
                if (info.length == 2) {
                    try {
                        appMap.put(Integer.parseInt(info[0]), info[1]);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return appMap;
    }
}
