// Stand-in for com.qq.e.comm.plugin.apkmanager.util.PackageUtil (ad plugin internals, not published).
package com.qq.e.comm.plugin.apkmanager.util;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;

public class PackageUtil {
    public static boolean isInstalled(Context context, String packageName) {
        return ApkInstallChecker.isInstalled(context, packageName);
    }
}
