// Stand-in for the ad monitor library's logger (com.tencent.ams.monitor.log.Logger2): android.util.Log.
package com.tencent.ams.monitor.log;

import android.util.Log;

public class Logger2 {
    public static void log(String msg) {
        Log.d("AmsMonitor", String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e("AmsMonitor", tag + " " + msg, t);
    }
}
