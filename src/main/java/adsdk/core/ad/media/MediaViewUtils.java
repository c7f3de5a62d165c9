/*
 * Holds static helpers for media views; the one here builds a string key from a view's class name
 * and identity hash.
 */
package adsdk.core.ad.media;

import android.view.View;

/** Media view helpers of the native ad views. */
public final class MediaViewUtils {
    private MediaViewUtils() {
    }

    /** The key that names a media view of an ad (its class and identity). */
    public static String signatureKey(View view) {
        // E.g. a FrameLayout gives "android.widget.FrameLayout@1a2b3c" and null gives ""; identity
        // hashes can repeat, so two views may share a key.
        return view == null ? "" : view.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(view));
    }
}
