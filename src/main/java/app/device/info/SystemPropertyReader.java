/*
 * Calls the hidden SystemProperties.get by reflection and folds every failure into null.
 */
package app.device.info;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties through reflection).
 */
public class SystemPropertyReader {
    public static String getProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            // An empty value is returned as null, so a missing property and a failed lookup look
            // the same.
            return value == null || value.isEmpty() ? null : value;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getPropertyOrDefault(String key, String defaultValue) {
        String value = getProperty(key);
        // The default applies both when the property is empty and when reflection fails.
        return value == null ? defaultValue : value;
    }
}
