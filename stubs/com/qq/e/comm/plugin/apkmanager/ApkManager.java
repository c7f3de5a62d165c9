// Stand-in for com.qq.e.comm.plugin.apkmanager.ApkManager (ad plugin internals, not published): a package's status in the plugin's context.
package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;
import com.qq.e.comm.plugin.core.SdkContext;

public class ApkManager {
    private static final ApkManager instance = new ApkManager();

    public static ApkManager getInstance() {
        return instance;
    }

    public int getStatus(String packageName) {
        return ApkStatusManager.getInstance().getStatus(SdkContext.getInstance().getContext(), packageName);
    }
}
