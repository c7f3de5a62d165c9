/*
 * Singleton that asks the ad EventDispatcher to open the ad at SPLASH_POSITION, and refuses when
 * the activity is gone.
 */
package app.sdk.bridge;

import android.app.Activity;

import ad.mediation.base.EventDispatcher;

/**
 * Shows the splash ad over the game at the start: the splash slot (position SPLASH_POSITION in the ad
 * settings) is handed to the ad hub.
 */
public class SplashLauncher {
    public static final String SPLASH_POSITION = "splash";
    private static SplashLauncher instance;

    public static synchronized SplashLauncher getInstance() {
        if (instance == null) {
            instance = new SplashLauncher();
        }
        return instance;
    }

    /**
     * @return whether the hub took the splash
     */
    public boolean showSplashView(Activity activity) {
        // A null or finishing activity returns false without reaching the dispatcher; otherwise
        // the activity is only checked and is not passed on.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return EventDispatcher.getInstance().openAd(SPLASH_POSITION);
    }
}
