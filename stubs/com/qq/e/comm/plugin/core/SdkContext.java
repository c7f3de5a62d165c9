// Stand-in for com.qq.e.comm.plugin.core.SdkContext (ad plugin internals, not published): the plugin's context,
// settings, account, device, budget and app facts. init(Context) is the plugin's start.
package com.qq.e.comm.plugin.core;

import android.content.Context;
import android.content.pm.PackageManager;

import com.qq.e.comm.plugin.core.config.RemoteConfig;

public class SdkContext {
    private static final SdkContext instance = new SdkContext();

    private Context context;
    private final RemoteConfig config = new RemoteConfig();
    private final AccountInfo accountInfo = new AccountInfo();
    private final BudgetInfo budgetInfo = new BudgetInfo();

    public static SdkContext getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() { return context; }
    public Context getAppContext() { return context; }

    /** One settings store serves the config, remote config, settings and SDK config views. */
    public RemoteConfig getConfig() { return config; }
    public RemoteConfig getRemoteConfig() { return config; }
    public RemoteConfig getSettings() { return config; }
    public RemoteConfig getSdkConfig() { return config; }

    public AccountInfo getAccountInfo() { return accountInfo; }
    public BudgetInfo getBudgetInfo() { return budgetInfo; }
    public DeviceInfo getDeviceInfo() { return new DeviceInfo(); }
    public AppInfo getAppInfo() { return new AppInfo(); }

    public static class AccountInfo {
        private String userId;

        public String getUserId() { return userId; }
    }

    public class BudgetInfo {
        /** The budget left to the app (settings key "availableBudget"). */
        public int getAvailableBudget() { return config.getInt("availableBudget", 0); }
    }

    public class DeviceInfo {
        public boolean isPhoneStateAllowed() {
            return context != null && context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    public class AppInfo {
        public String getPackageName() {
            return context == null ? null : context.getPackageName();
        }

        /** The app key the plugin was started with (settings key "appKey"). */
        public String getKey() {
            return config.getString("appKey", "");
        }
    }
}
