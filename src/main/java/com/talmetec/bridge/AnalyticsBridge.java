/*
 * Converts an event's object values to strings and forwards the name and parameters to
 * AnalyticsDispatcher with the context from SdkManager.
 */
package com.talmetec.bridge;

import com.talmetec.dispatch.AnalyticsDispatcher;

import java.util.HashMap;
import java.util.Map;

import app.boot.SdkManager;

/**
 * Hands events with object values to the analytics dispatcher (values as text).
 */
public final class AnalyticsBridge {

    private AnalyticsBridge() {
    }

    public static void trackEvents(String eventName, HashMap<String, Object> data) {
        HashMap<String, String> params = new HashMap<>();
        if (data != null) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                // Entries with a null key or value are dropped, and the rest become text through
                // String.valueOf, so 3 becomes "3".
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // The event goes out even when data is null, with an empty parameter map.
        AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getSafeContext(), eventName, params);
    }
}
