/*
 * Wraps one private SharedPreferences file named "onetrack" that holds OneTrack's strings and
 * timestamps. Every call reopens it through AppContextHolder, so AppContextHolder.init must come
 * first. Missing strings read as empty and missing longs as 0. Writes use apply, which updates
 * memory at once and saves to disk in the background, so a process killed right after a write may
 * lose it.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.app.AppContextHolder;

import java.util.TimeZone;

/**
 * OneTrack's settings and caches, kept in its own SharedPreferences.
 */
public class PrefUtils {
    public static final String PREFS_NAME = "onetrack";
    private static final String KEY_CONFIG_CACHE = "config_cache";
    private static final String KEY_CONFIG_UPDATE_TIME = "config_update_time";
    private static final String KEY_REMOTE_CONFIG = "remote_config";
    private static final String KEY_CONFIG_VERSION = "remote_config_version";
    private static final String KEY_CONFIG_EXPIRY = "remote_config_expiry";
    private static final String KEY_EVENT_TIME = "event_time";
    private static final String KEY_EXTRA_FIRST = "extra_first";
    private static final String KEY_EXTRA_SECOND = "extra_second";

    public static SharedPreferences getPrefs() {
        // Within a process, getSharedPreferences returns the same cached instance for a given
        // name, so calling this repeatedly does not reload the file.
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // Returns "" rather than null for a missing key, which callers test with length() > 0.
        return getPrefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static String getConfigCache() {
        return getString(KEY_CONFIG_CACHE);
    }

    public static void setConfigCache(String value) {
        putString(KEY_CONFIG_CACHE, value);
    }

    public static void setConfigUpdateTime(long time) {
        // Long values go through their own editor with putLong, not through putString.
        getPrefs().edit().putLong(KEY_CONFIG_UPDATE_TIME, time).apply();
    }

    public static String getRemoteConfig() {
        return getString(KEY_REMOTE_CONFIG);
    }

    public static void setRemoteConfig(String value) {
        putString(KEY_REMOTE_CONFIG, value);
    }

    public static void setConfigVersion(String version) {
        putString(KEY_CONFIG_VERSION, version);
    }

    public static long getConfigExpiry() {
        // When never set, this reads as 0, the epoch, which is earlier than any current time.
        return getPrefs().getLong(KEY_CONFIG_EXPIRY, 0L);
    }

    public static void setConfigExpiry(long time) {
        getPrefs().edit().putLong(KEY_CONFIG_EXPIRY, time).apply();
    }

    public static void saveEventTime(long time) {
        getPrefs().edit().putLong(KEY_EVENT_TIME, time).apply();
    }

    /** The device's current offset from UTC in milliseconds. */
    public static int getTimeZoneValue() {
        // Includes any daylight saving in effect now; for example 28800000 for UTC+8, or 3600000
        // for UTC+1.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    public static String getExtraFirst() {
        return getString(KEY_EXTRA_FIRST);
    }

    public static String getExtraSecond() {
        return getString(KEY_EXTRA_SECOND);
    }
}
