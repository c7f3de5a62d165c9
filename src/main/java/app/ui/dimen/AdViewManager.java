/*
 * Detaches ad views from the view tree. release empties a container and removes it from its
 * parent, while unregister only removes a view from its parent. Both ignore null and views whose
 * parent is not a ViewGroup.
 */
package app.ui.dimen;

import android.view.View;
import android.view.ViewGroup;

/** Releases ad containers: empties them and takes them off the screen. */
public final class AdViewManager {
    private AdViewManager() {
    }

    public static void release(View container) {
        if (container == null) {
            return;
        }
        // The children go first, so nothing stays attached to the emptied container.
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).removeAllViews();
        }
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    /** Takes an ad view off its container, leaving its own children. */
    public static void unregister(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
