package app.asset.config;

import app.core.utils.support.logging.LogManager;

public final class Logger2 {

    public static void printDebug(final String tag, final String msg) {
        LogManager.getInstance().log(3, tag, msg, null);
    }

    public static void printInfo(final String tag, final String msg) {
        LogManager.getInstance().log(3, tag, msg, null);
    }

    public static void printError(final String tag, final String msg, final Throwable throwable) {
        LogManager.getInstance().log(3, tag, msg, throwable);
    }

    public static void printWarning(final String tag, final String msg) {
        LogManager.getInstance().log(3, tag, msg, null);
    }

}
