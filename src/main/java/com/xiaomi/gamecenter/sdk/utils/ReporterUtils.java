/*
 * One eagerly created instance whose report method only writes the code to the info log under TAG.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.util.Log;

/**
 * Reports the game SDK's event codes (e.g. a pay error) to its log.
 */
public class ReporterUtils {
    public static final String TAG = "MiGameReporter";
    private static final ReporterUtils INSTANCE = new ReporterUtils();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public void report(int code) {
        Log.i(TAG, "report " + code);
    }
}
