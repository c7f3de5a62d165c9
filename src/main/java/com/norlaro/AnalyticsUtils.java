/*
 * Sends named analytics events through AnalyticsDispatcher, using the application from SdkManager,
 * either bare, with string data, or with a map converted to strings. Every public sender catches
 * any Throwable and only prints its stack trace, so analytics failures never reach callers. One
 * fixed event name gets a payload built from four values read through AppConfig's native lookup.
 */
package com.norlaro;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.config.AppConfig;

import app.boot.SdkManager;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsUtils {

    private static boolean enabled;

    private AnalyticsUtils() {
    }

    public static void trackEvent(String eventName, HashMap<String, String> data) {

        try {
            AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getApplication(), eventName, data);
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    public static void reportEvent(String eventName) {
        try {
            // Any name other than the one fixed name is sent with no data attached.
            if (!TextUtils.equals(eventName, HexDecryptUtils.decrypt(new byte[]{}, 0xd9))) {
                AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getApplication(), eventName);
            } else {
                // For the fixed name, four pairs are filled, each value read by umUIhl directly,
                // so unlike fetchValue this path neither checks SDK readiness nor turns a null
                // result into an empty string.
                final HashMap<String, String> report = new HashMap<>();
                String reportKey = HexDecryptUtils.decrypt(new byte[]{}, 0xe2);
                report.put(reportKey, AppConfig.umUIhl(Base64DecryptUtils.decrypt(new byte[]{}, 0x48)));
                reportKey = Base64DecryptUtils.decrypt(new byte[]{}, 0x60);
                report.put(reportKey, AppConfig.umUIhl(HexDecryptUtils.decrypt(new byte[]{}, 0x9c)));
                reportKey = Base64DecryptUtils.decrypt(new byte[]{}, 0x4f);
                report.put(reportKey, AppConfig.umUIhl(HexDecryptUtils.decrypt(new byte[]{}, 0x29)));
                reportKey = Base64DecryptUtils.decrypt(new byte[]{}, 0x54);
                report.put(reportKey, AppConfig.umUIhl(Base64DecryptUtils.decrypt(new byte[]{}, 0xd1)));
                AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getApplication(), eventName, report);
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    public static void checkEnabled() {
        if (enabled) {

        }
    }

    public static void trackEventWithMap(String eventName, Map<String, Object> eventMap) {
        try {
            // A fresh map is always sent, so a null eventMap produces an event with an empty data
            // set rather than a failure.
            HashMap<String, String> data = new HashMap<>();
            if (eventMap != null) {
                for (String key : eventMap.keySet()) {
                    // Values become strings by concatenation, so a null value is stored as the
                    // text "null" instead of being skipped.
                    data.put(key, eventMap.get(key) + "");
                }
            }

            AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getApplication(), eventName, data);
        } catch (Throwable thr) {
            thr.printStackTrace();
        }

    }

}
