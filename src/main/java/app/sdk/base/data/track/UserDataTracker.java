/*
 * Lazily created singleton that reads A/B test values from the SDK's shared preferences and
 * reports user data as an analytics event. getAbTestValue reads SdkManager's config on every call,
 * so it sees values written later. reportUserData puts the string under KEY_USER_DATA and sends
 * EVENT_USER_DATA through EventReporter.
 */
package app.sdk.base.data.track;

import android.content.SharedPreferences;

import app.asset.config.EventReporter;
import app.boot.SdkManager;

import java.util.HashMap;

/**
 * The game user's data: A/B test values from the SDK's settings, and the user data report.
 */
public class UserDataTracker {
    public static final String EVENT_USER_DATA = "user_data";
    public static final String KEY_USER_DATA = "data";
    private static UserDataTracker instance;

    public static synchronized UserDataTracker getInstance() {
        if (instance == null) {
            instance = new UserDataTracker();
        }
        return instance;
    }

    /**
     * @return the value the settings hold for this A/B test key, or "" when none
     */
    public String getAbTestValue(String key) {
        SharedPreferences prefs = SdkManager.getInstance().getConfig();
        // If the config or the key is null, the method returns an empty string instead of
        // throwing.
        if (prefs == null || key == null) {
            return "";
        }
        return prefs.getString(key, "");
    }

    public void reportUserData(String data) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_USER_DATA, data);
        EventReporter.report(SdkManager.getInstance().getSafeContext(), EVENT_USER_DATA, params);
    }
}
