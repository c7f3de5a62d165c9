/*
 * Turns a signed millisecond offset into display text.
 */
package com.xiaomi.onetrack.util;

import java.util.Locale;

public class StringUtils {
    /** Formats a time zone offset in milliseconds as "+hh:mm". */
    public static String format(int offsetMillis) {
        // For example, -19800000 gives 330 minutes, so the result is "-05:30"; leftover seconds
        // are dropped.
        int minutes = Math.abs(offsetMillis) / 60000;
        return String.format(Locale.US, "%s%02d:%02d", offsetMillis < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }
}
