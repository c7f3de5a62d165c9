/*
 * Static helper that reads one application meta-data value from the manifest through
 * PackageManager and returns it as a string.
 */
package app.sdk.core.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * App-level helpers: values the manifest declares for the application.
 */
public final class AppLifecycle {

    /**
     * Private constructor, because the class holds only static methods.
     */
    private AppLifecycle() {
    }

    /** The application's manifest meta-data value for key, or "" when it is not declared. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            // Values of any type are converted with String.valueOf; for example, an integer 100
            // comes back as the text 100.
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
