/*
 * Forwards the tag, message and throwable unchanged to Android's error log.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

/**
 * The ad SDK's log.
 */
public class MLog {
    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
