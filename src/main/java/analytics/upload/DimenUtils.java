/*
 * Converts dp to pixels with the display density and limits a wanted width to the activity's
 * display width.
 */
package analytics.upload;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/** Size helpers of the ad views. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values, e.g. 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The width for a view of the wanted width in the activity: the wanted width, at most the activity's width. */
    public static int getWidth(Activity activity, int wanted) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int available = metrics.widthPixels;
        // Zero, negative or too-wide values all give the full width; e.g. wanting 1200 on a
        // 1080-px display gives 1080.
        return wanted > 0 && wanted < available ? wanted : available;
    }
}
