// Stand-in for com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker (ad plugin internals, not published): whether a package is installed.
package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ApkInstallChecker {
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** @return 1 when installed, else 0 */
    public static int check(Context context, String packageName) {
        return isInstalled(context, packageName) ? 1 : 0;
    }
}
