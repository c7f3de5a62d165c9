/*
 * Reads a string from SdkManager's config on each call, and returns the caller's default when no
 * config is available.
 */
package app.sdk.core.common.util;

import android.content.SharedPreferences;

import app.boot.SdkManager;

/**
 * Reads values from the SDK's settings.
 */
public class SpUtils {
    public static String getString(String key, String defValue) {
        SharedPreferences prefs = SdkManager.getInstance().getConfig();
        if (prefs == null) {
            return defValue;
        }
        return prefs.getString(key, defValue);
    }
}
