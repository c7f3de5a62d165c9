/*
 * Keeps one static Context for the SDK and answers questions about the app from it. init must run
 * before any method that reads context, or that method throws NullPointerException. App id and
 * channel come from OneTrack's current Configuration instead, and fall back to an empty string
 * while none is set.
 */
package com.xiaomi.onetrack.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

/**
 * The application context OneTrack works in (set by {@link OneTrack#init}) and facts about the app.
 */
public class AppContextHolder {
    private static Context context;

    public static void init(Context ctx) {
        // Prefers the application context so that a passed Activity is not held in a static field;
        // falls back to ctx when getApplicationContext returns null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static String getProcessName() {
        // Application.getProcessName exists from API 28 (P); older releases use the process name
        // in the manifest's application info, which can differ from the process actually running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return context.getApplicationInfo().processName;
    }

    public static int getProcessId() {
        return Process.myPid();
    }

    public static String getAppId() {
        Configuration configuration = OneTrack.getConfiguration();
        return configuration == null ? "" : configuration.getAppId();
    }

    public static String getChannel() {
        Configuration configuration = OneTrack.getConfiguration();
        return configuration == null ? "" : configuration.getChannel();
    }

    public static String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing versionName, or any package-manager failure below, yields an empty string,
            // never null.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** "package/version", sent with every upload. */
    public static String getAppInfo() {
        // For example, package com.example.app at version 2.1 gives "com.example.app/2.1"; with no
        // version name the text ends in a bare slash.
        return context.getPackageName() + "/" + getAppVersion();
    }
}
