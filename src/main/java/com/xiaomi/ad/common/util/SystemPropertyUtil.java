/*
 * Reads android.os.SystemProperties through reflection, because that class is not part of the
 * public SDK.
 */
package com.xiaomi.ad.common.util;

import java.lang.reflect.Method;

/**
 * Reads a system property; "" when it is not set or cannot be read.
 */
public class SystemPropertyUtil {
    public static String get(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            // The two-argument get returns the default "" for an unset key, so callers cannot tell
            // an unset key from a failed read.
            Object value = get.invoke(null, key, "");
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            MLog.e("SystemProperties", "read " + key, e);
            return "";
        }
    }
}
