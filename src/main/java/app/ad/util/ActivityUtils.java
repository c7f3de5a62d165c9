/*
 * Helpers for checking whether an Activity can still be used and for finding the Activity that
 * hosts a View by walking up its parent chain.
 */
package app.ad.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

public class ActivityUtils {
    public static boolean isActivityUnusable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 查找View上下文context中的activity
     */
    public static Activity findActivity(View view) {
        // Each view's own context is checked before its parent; the walk stops with null once the
        // parent is not a View, as happens at the top of the hierarchy.
        while (view != null) {
            Context context = view.getContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof View) {
                view = (View) viewParent;
            } else {
                return null;
            }
        }
        return null;
    }

}
