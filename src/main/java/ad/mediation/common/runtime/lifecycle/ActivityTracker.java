/*
 * Forwards activity lookups to SdkManager's single instance; getCurrentActivity prefers the active
 * activity over the top one.
 */
package ad.mediation.common.runtime.lifecycle;

import android.app.Activity;

import app.boot.SdkManager;

/** The app's current activities for the mediation, as the app's start tracks them in {@link SdkManager}. */
public final class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public Activity getTopActivity() {
        return SdkManager.getInstance().getTopActivity();
    }

    public Activity getActiveActivity() {
        return SdkManager.getInstance().getActiveActivity();
    }

    public Activity getCurrentActivity() {
        // When the active activity is null the top activity is returned instead, so the result is
        // null only when both are null.
        Activity activity = getActiveActivity();
        return activity != null ? activity : getTopActivity();
    }
}
