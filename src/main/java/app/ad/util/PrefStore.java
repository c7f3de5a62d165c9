/*
 * Wraps one private SharedPreferences file, resolved on each call through AppContext, so the
 * Application must be set first. Keys get a type prefix (s:, i:, l:). Writes use apply, which
 * commits asynchronously.
 */
package app.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of the ad SDK. Each value type has its own key space
 * (a string and an int under the same key do not overwrite each other).
 */
public class PrefStore {
    public final String name;

    public PrefStore(String name) {
        this.name = name;
    }

    public SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        // putString("a", "x") stores s:a, so getInt("a", 0) reads i:a and returns 0, not the
        // string.
        return prefs().getString("s:" + key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString("s:" + key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs().getInt("i:" + key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt("i:" + key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs().getLong("l:" + key, def);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong("l:" + key, value).apply();
    }

    public void clear() {
        // Removes every key in the file, of all types, including any written without a prefix.
        prefs().edit().clear().apply();
    }
}
