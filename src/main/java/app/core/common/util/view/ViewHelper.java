/*
 * Detaches a view from a ViewGroup parent; a null view or one with any other parent is left alone.
 */
package app.core.common.util.view;

import android.view.View;
import android.view.ViewGroup;

/** View helpers. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** Takes the view out of its parent (nothing when it has none). */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
