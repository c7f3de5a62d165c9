/*
 * Static front over one PrefStore created with the name ad_sdk_store. Each getter and setter
 * forwards straight to STORE, so all callers share that single instance and its storage.
 */
package app.sdk.core.common.util;

import app.ad.util.PrefStore;

/**
 * The ad SDK's shared preferences file, reached through static calls.
 */
public class PrefsStore {
    public static final PrefStore STORE = new PrefStore("ad_sdk_store");

    public static String getString(String key, String def) {
        return STORE.getString(key, def);
    }

    public static void putString(String key, String value) {
        STORE.putString(key, value);
    }

    public static int getInt(String key, int def) {
        return STORE.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        STORE.putInt(key, value);
    }
}
