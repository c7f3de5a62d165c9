/*
 * Reads one integer mode from the SDK's shared settings through a single static instance. The mode
 * is 0 when the settings object is null or holds no value under the key.
 */
package app.config;

import android.content.SharedPreferences;

import app.boot.SdkManager;

/**
 * The notice mode switch of the app's settings ({@link SdkManager#getConfig()}, key {@value #KEY_MODE}):
 * mode 1 makes the time-left dialog's "operate" button active.
 */
public class KotlinIntrinsics {
    public static final String KEY_MODE = "notice_mode";

    private static final KotlinIntrinsics config = new KotlinIntrinsics();

    public static KotlinIntrinsics getConfig() {
        return config;
    }

    public int getMode() {
        SharedPreferences prefs = SdkManager.getInstance().getConfig();
        return prefs == null ? 0 : prefs.getInt(KEY_MODE, 0);
    }
}
