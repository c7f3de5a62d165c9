// Stand-in for com.qq.e.comm.plugin.core.config.RemoteConfig (ad plugin internals, not published): the plugin's
// key-value settings, set with put(); a value for one ad position is kept under key + "@" + posId.
package com.qq.e.comm.plugin.core.config;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {
    private final Map<String, Object> values = new HashMap<>();

    public RemoteConfig put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    private Object find(String key, String posId) {
        Object value = posId == null ? null : values.get(key + "@" + posId);
        return value != null ? value : values.get(key);
    }

    private static int toInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        return toInt(find(key, null), defaultValue);
    }

    public int getInt(String key, String posId, int defaultValue) {
        return toInt(find(key, posId), defaultValue);
    }

    public int getIntForPosition(String key, String posId, int defaultValue) {
        return getInt(key, posId, defaultValue);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = find(key, null);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public String getString(String key, String posId, String defaultValue) {
        Object value = find(key, posId);
        return value == null ? defaultValue : String.valueOf(value);
    }
}
