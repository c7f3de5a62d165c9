/*
 * Thin conversion helpers: dpToPx and dp2px are the same call, and px2sp divides by the display's
 * scaled density and rounds.
 */
package app.ui.dimen;

import android.content.Context;

import app.device.info.DeviceInfo;

/**
 * Unit conversions of the app's views (dp and sp against pixels), as {@link DeviceInfo#dpToPx} does them.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return DeviceInfo.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DeviceInfo.dpToPx(context, dp);
    }

    public static int px2sp(Context context, float px) {
        // Adding 0.5 before the int cast rounds half up for positive values: 45 px at
        // scaledDensity 2 gives 22.5 + 0.5, so 23.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
