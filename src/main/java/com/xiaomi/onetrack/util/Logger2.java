/*
 * Static logging helpers that prefix each tag and pass the message to android.util.Log. The many
 * short names (d, log, w, logError, logException) only forward to debug, warn or error, so their
 * behaviour depends on which of those three they reach.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * The OneTrack log: debug output only while debugEnabled, warnings and errors always.
 */
public class Logger2 {
    private static final String PREFIX = "OneTrack-";
    public static boolean debugEnabled = false;
    // Upload intervals drop to 0 in debug mode (see ConfigManager2.getIntervalForLevel).
    public static boolean debugMode = false;

    /**
     * For example, "Upload" becomes "OneTrack-Upload".
     */
    public static String createTag(String tag) {
        return PREFIX + tag;
    }

    public static String makeTag(String tag) {
        return createTag(tag);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(createTag(tag), msg);
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.d(createTag(tag), msg, t);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * info is gated like debug, so only warn and error reach the log while debugEnabled is false.
     */
    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(createTag(tag), msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(createTag(tag), msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(createTag(tag), msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(createTag(tag), msg, t);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    /**
     * Logs at error level with the stack trace; nothing is rethrown.
     */
    public static void logException(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
