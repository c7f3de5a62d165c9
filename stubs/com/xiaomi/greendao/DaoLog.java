// Stand-in for greenDAO's log (repackaged under com.xiaomi.greendao): b = debug, c = info.
package com.xiaomi.greendao;

import android.util.Log;

public class DaoLog {
    public static final String TAG = "greenDAO";

    public static int b(String msg) {
        return Log.d(TAG, msg);
    }

    public static int c(String msg) {
        return Log.i(TAG, msg);
    }
}
