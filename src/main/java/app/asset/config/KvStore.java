/*
 * Static facade over MMKV's default instance, fetched on every call. MMKV must be initialized
 * before any method here runs. Each getter returns its default when the key is absent.
 */
package app.asset.config;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store: static reads and writes over the default MMKV instance.
 */
public final class KvStore {

    public static MMKV getMMKV() {
        // Fetched on every call, so no instance is cached here.
        return MMKV.defaultMMKV();
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // A value stored under another type is read through MMKV's own rules; keep one type per
        // key.
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }
}
