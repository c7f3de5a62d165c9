/*
 * Static helpers that read device configuration and package meta-data and set window flags for
 * full screen.
 */
package app.asset.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

/**
 * Device form factor, application meta-data and the full-screen window mode.
 */
public final class DeviceUtils {

    public static boolean isTablet(Context context) {
        // True for the large and xlarge size classes, since they are the two values at or above
        // LARGE.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * @return the application's {@code <meta-data>} value under the key, or "" when it is absent
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // String.valueOf turns a number or boolean meta-data value into its text, for example
            // 5 into "5".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return "";
    }

    public static void enableImmersiveMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The LAYOUT flags lay content out as if the bars were hidden, so it does not shift when
        // IMMERSIVE_STICKY lets them reappear briefly after a swipe.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
