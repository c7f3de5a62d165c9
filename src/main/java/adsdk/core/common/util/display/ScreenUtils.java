/*
 * Tells whether a context's current configuration is landscape; a null context or any other
 * orientation gives false.
 */
package adsdk.core.common.util.display;

import android.content.Context;
import android.content.res.Configuration;

/** Screen helpers. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
