package app.lifecycle;

import android.app.Activity;

import app.boot.SdkManager;

/**
 * The ad SDK's view of the current activities, as the app's start tracks them in SdkManager.
 */
public class ActivityTracker {
    public static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return SdkManager.getInstance().getTopActivity();
    }

    public Activity getCurrentActivity() {
        return SdkManager.getInstance().getActiveActivity();
    }
}
