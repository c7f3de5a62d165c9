/*
 * Writes logcat lines under the single AdPluginUtil tag; a caller's tag becomes a prefix of the
 * message instead. Formatting goes through format, which never throws, so a bad pattern cannot
 * break the caller. describe only turns a request into text with String.valueOf.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.net.http.HttpRequest2;

import java.util.Arrays;

/**
 * Log facade of the ad plugin utilities (logcat, one tag).
 */
public class Logger2 {
    public static final String TAG = "AdPluginUtil";

    static String format(String msg, Object... args) {
        // With no arguments there is no formatting, so a literal % in the message is kept as is,
        // and a null message logs as "null".
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        try {
            return String.format(String.valueOf(msg), args);
        } catch (RuntimeException e) {
            // A pattern that does not match its arguments, such as %d with a string, falls back to
            // the raw message followed by the argument list.
            return msg + " " + Arrays.toString(args);
        }
    }

    public static void log(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void debug(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void logFormat(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void print(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void logMessage(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg, Object... args) {
        Log.d(TAG, tag + ": " + format(msg, args));
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + ": " + msg, t);
    }

    public static String describe(HttpRequest2 request) {
        return String.valueOf(request);
    }
}
