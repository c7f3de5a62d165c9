// Stand-in for com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager (ad plugin internals, not published): a package's status, 1 = installed, 0 = not.
package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;

public class ApkStatusManager {
    private static final ApkStatusManager instance = new ApkStatusManager();

    public static ApkStatusManager getInstance() {
        return instance;
    }

    public int getStatus(Context context, String packageName) {
        return ApkInstallChecker.check(context, packageName);
    }
}
