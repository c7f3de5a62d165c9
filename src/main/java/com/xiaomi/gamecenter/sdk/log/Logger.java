/*
 * Passes the tag and message to Android's debug or error log; DEF_TAG is a shared tag for callers.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/**
 * The game SDK's log.
 */
public class Logger {
    public static final String DEF_TAG = "MiGameSDK";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
