/*
 * Singleton whose getId always returns the fixed SDK version string "1.0.0".
 */
package com.xiaomi.onetrack.util;

/**
 * The id that events carry as the SDK version.
 */
public class IdProvider {
    private static final IdProvider INSTANCE = new IdProvider();
    private static final String SDK_VERSION = "1.0.0";

    public static IdProvider getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return SDK_VERSION;
    }
}
