/*
 * Static wrappers that forward payment and event tracking to the AnalyticsManager singleton, with
 * a private constructor so no instance is made, plus one native method.
 */
package com.milevio;

import app.analytics.core.AnalyticsManager;

import java.util.HashMap;

public final class StatsUtil {

    private StatsUtil() {
    }

    public static void trackPayment(double order, String info, int code, double price, int number) {
        AnalyticsManager.getInstance().pay(order, info, code, price, number);
    }

    public static void trackEvent(String name, HashMap<String, String> kv) {
        AnalyticsManager.getInstance().event(name, kv);
    }

    /**
     * This is the same event call as trackEvent, but with a single string in place of a key-value
     * map.
     */
    public static void trackEventValue(String name, String kv) {
        AnalyticsManager.getInstance().event(name, kv);
    }

    public static void trackSimplePayment(double order, double price, int number) {
        AnalyticsManager.getInstance().pay(order, price, number);
    }

    public static native void ymHgPSMlcqCXOpkNsY();
}
