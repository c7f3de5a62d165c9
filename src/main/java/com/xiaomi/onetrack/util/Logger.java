package com.xiaomi.onetrack.util;

/**
 * The log of the tracking-URL queue; it writes through {@link Logger2}.
 */
public class Logger {
    public static boolean isDebug = false;

    public static void debug(String tag, String msg) {
        if (isDebug) {
            Logger2.debug(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (isDebug) {
            Logger2.debug(tag, msg, t);
        }
    }

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Logger2.error(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }
}
