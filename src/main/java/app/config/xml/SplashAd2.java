/*
 * Answers launch-time questions from the SDK's shared settings, where a missing settings object or
 * key gives false, 0, "" or an unspecified orientation. The same class also holds window helpers
 * for full screen, a default splash view, a dialog that shows a web page, and two volatile splash
 * flags read through isReady and isShowing.
 */
package app.config.xml;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.config.AppConfig;

import app.boot.SdkManager;

/**
 * The launch settings of the game: screen orientation, full screen, update and login flags (from the SDK's
 * settings), the online config values, and which activity the launch goes through.
 */
public class SplashAd2 {
    /**
     * Both getSplashActivityName and getMainActivityName return this same name.
     */
    public static final String GAME_ACTIVITY = "com.mimeno.UnityGameActivity";
    public static final String KEY_ORIENTATION = "orientation";
    public static final String KEY_HIDE_UPDATE_WIN = "hide_update_win";
    public static final String KEY_FORCE_UPDATE = "force_update";
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_LOGGED_IN = "logged_in";
    public static final String KEY_STORED_ANDROID_ID = "use_stored_android_id";
    public static final String KEY_REAL_NAME_REQUIRED = "real_name_required";
    public static final String KEY_AD_ENABLED = "ad_enabled";
    public static final String KEY_DEEP_LINKS = "agreement_deep_links";
    public static final String KEY_AGE_RATING = "age_rating";
    public static final String KEY_THIRD_LINK = "agreement_third_link";
    public static final String KEY_AGE_RATING_URL = "age_rating_url_";

    /**
     * Guarded by the synchronized getInstance, so every call takes the class lock.
     */
    private static SplashAd2 instance;

    public static synchronized SplashAd2 getInstance() {
        if (instance == null) {
            instance = new SplashAd2();
        }
        return instance;
    }

    /**
     * Read again on every call, so a settings object that becomes available later is picked up
     * without restarting.
     */
    private SharedPreferences settings() {
        return SdkManager.getInstance().getConfig();
    }

    /**
     * Both a null settings object and a missing key read as false.
     */
    private boolean flag(String key) {
        SharedPreferences prefs = settings();
        return prefs != null && prefs.getBoolean(key, false);
    }

    /**
     * @return the requested screen orientation (an ActivityInfo.SCREEN_ORIENTATION_* value)
     */
    public int getOrientation() {
        SharedPreferences prefs = settings();
        // Unset orientation stays unspecified, which getAdOrientation counts as portrait.
        return prefs == null ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : prefs.getInt(KEY_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public boolean shouldHideUpdateWin() {
        return flag(KEY_HIDE_UPDATE_WIN);
    }

    public boolean isForceUpdate() {
        return flag(KEY_FORCE_UPDATE);
    }

    public boolean isEnabled() {
        return flag(KEY_ENABLED);
    }

    public boolean isLoggedIn() {
        return flag(KEY_LOGGED_IN);
    }

    public boolean useStoredAndroidId() {
        return flag(KEY_STORED_ANDROID_ID);
    }

    /**
     * The activity the app is launched through. The project has no separate splash screen: the game activity is
     * the launcher.
     */
    public String getSplashActivityName() {
        return GAME_ACTIVITY;
    }

    /** The game's main activity (the channel login runs on it). */
    public String getMainActivityName() {
        return GAME_ACTIVITY;
    }

    public String readConfigValue(String key) {
        // Passes the key straight to AppConfig.fetchValue and adds no default or caching of its
        // own.
        return AppConfig.fetchValue(key);
    }

    public String getConfigValue(String key) {
        // Passes the key straight to AppConfig.getConfigValue.
        return AppConfig.getConfigValue(key);
    }

    public void applyFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        // The window flag hides the status bar; hideSystemUi then also hides the navigation bar.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi(activity);
    }

    /** Hides the status and navigation bars (they come back on a swipe). */
    public void hideSystemUi(Activity activity) {
        if (activity == null) {
            return;
        }
        // Immersive sticky lets a swipe show the bars for a moment, after which they hide again
        // without app code.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Whether the launch goes through the real-name screen first. */
    public boolean isRealNameRequired() {
        return flag(KEY_REAL_NAME_REQUIRED);
    }

    public boolean isAdEnabled() {
        return flag(KEY_AD_ENABLED);
    }

    /** The agreement links of the age-tips dialog (comma separated in the settings); empty when none. */
    public String[] getDeepLink() {
        SharedPreferences prefs = settings();
        String links = prefs == null ? "" : prefs.getString(KEY_DEEP_LINKS, "");
        // An empty value gives a zero-length array instead of [""]; "a,b," gives ["a","b"] because
        // split drops trailing empty parts, while ",a" gives ["", "a"].
        return links.isEmpty() ? new String[0] : links.split(",");
    }

    /** The age rating the age-tips dialog shows: 1, 2 or 3 (8+, 12+, 16+); 0 for none. */
    public int getAgeRating() {
        SharedPreferences prefs = settings();
        return prefs == null ? 0 : prefs.getInt(KEY_AGE_RATING, 0);
    }

    /** Non-empty when the agreement text of the age-tips dialog has its third link. */
    public String getThirdLink() {
        SharedPreferences prefs = settings();
        return prefs == null ? "" : prefs.getString(KEY_THIRD_LINK, "");
    }

    /** The page that explains the age rating {@code rating}, or "" when the settings hold none. */
    public String resolveActionUrl(Context context, int rating) {
        SharedPreferences prefs = settings();
        // The key is the prefix plus the number, so rating 2 reads "age_rating_url_2".
        return prefs == null ? "" : prefs.getString(KEY_AGE_RATING_URL + rating, "");
    }

    /** Shows the page at {@code url} in a dialog over the given activity. */
    public void showDialog(Context context, String url) {
        // Built on the caller's context, so this must run on the UI thread of a live activity; the
        // OK button only dismisses.
        WebView page = new WebView(context);
        page.loadUrl(url);
        new AlertDialog.Builder(context).setView(page).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * The game's orientation for the ad formats: 0 = landscape, 1 = portrait (from {@link #getOrientation()}).
     */
    public int getAdOrientation() {
        // Only the four landscape constants give 0; unspecified, sensor and every portrait value
        // fall to 1.
        switch (getOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                return 0;
            default:
                return 1;
        }
    }

    /**
     * The view a splash shows under its ad when no host gives one: the app's icon on a plain background.
     */
    public android.view.View createDefaultView(android.app.Activity activity, boolean fullScreen) {
        // A null activity gives a null view, so callers must handle no view.
        if (activity == null) {
            return null;
        }
        android.widget.ImageView view = new android.widget.ImageView(activity);
        view.setBackgroundColor(android.graphics.Color.WHITE);
        // Full screen crops the icon to fill the view; otherwise the icon sits unscaled in the
        // middle.
        view.setScaleType(fullScreen ? android.widget.ImageView.ScaleType.CENTER_CROP : android.widget.ImageView.ScaleType.CENTER);
        view.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
        return view;
    }

    /** False while a splash is still to come; the project has no splash, so the game is ready. */
    public volatile boolean ready = true;
    /** True while a splash is on screen. */
    public volatile boolean showing;

    /**
     * Set only from outside this class; it starts true.
     */
    public boolean isReady() {
        return ready;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Which layout the server notices use (0 or 1), from the settings key {@value #KEY_NOTICE_LAYOUT_MODE}. */
    public int getLayoutMode() {
        SharedPreferences prefs = settings();
        // Null settings or a missing key give layout 0.
        return prefs == null ? 0 : prefs.getInt(KEY_NOTICE_LAYOUT_MODE, 0);
    }

    public static final String KEY_NOTICE_LAYOUT_MODE = "notice_layout_mode";
}
