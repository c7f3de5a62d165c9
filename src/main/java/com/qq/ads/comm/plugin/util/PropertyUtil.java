/*
 * Reads a string value through a reflectively found static method and an integer from
 * Settings.Secure, both gated on a cached reflective check. getProperty and getSecureSettingInt
 * call isReflectionSupported first; when it is false they return "" or -1 without using reflection
 * or Settings. getProperty keeps its result in cachedProperty so the lookup runs once. The cache
 * fields are plain statics with no locking, so concurrent first calls may repeat the work.
 */
package com.qq.ads.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.lang.reflect.Method;

public class PropertyUtil {

     public static String cachedProperty = null;
     public static Boolean checked = null;

    /**
     * Invokes a static String method found by reflection with the given argument.
     *
     * @return defaultValue when the argument is empty or the call fails
     */
     public static String invokeStaticStringMethod(String prop, String defaultValue) {
        if (TextUtils.isEmpty(prop)) {
            return defaultValue;
        }
        // temp starts at the default, so a failure in the class lookup, method lookup, invoke or
        // cast leaves defaultValue as the result.
        String temp = defaultValue;
        String className = HexDecryptUtils.decrypt(new byte[]{}, 240);
        try {
            Class<?> clazz = Class.forName(className);
            String methodName = HexDecryptUtils.decrypt(new byte[]{}, 28);
            Method method = clazz.getDeclaredMethod(methodName, String.class);
            // For a static method the receiver passed to invoke is ignored; if the method returns
            // null, this method returns null.
            temp = (String) method.invoke(clazz, prop);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 165) + temp);
        } catch (Throwable t) {
            Logger2.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 159) + t.getMessage());
        }
        return temp;
    }

    /**
     * @return -1 if the check fails or the setting is missing
     */
     public static int getSecureSettingInt() {
        if (isReflectionSupported()) {
            return Settings.Secure.getInt(SdkContext.getInstance().getContext().getContentResolver(), Base64DecryptUtils.decrypt(new byte[]{}, 152), -1);
        }
        return -1;
    }

    public static String getProperty() {
         if (cachedProperty == null) {
            if (isReflectionSupported()) {
                // The second argument is the fallback for a failed call; a null result would leave
                // cachedProperty null, so the next call repeats the lookup.
                String str = invokeStaticStringMethod(Base64DecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 81));
                cachedProperty = str;
            } else {
                cachedProperty = "";
            }

        }

        return cachedProperty;
    }

     // Cached result of comparing a reflectively invoked method's return value with an expected string
     public static boolean isReflectionSupported() {

        if (checked == null) {
            try {
                Class clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 165));
                Method method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 196), new Class[0]);
                method.setAccessible(true);
                // equals is called on the expected string, so a null return from invoke yields
                // false instead of throwing.
                checked = Boolean.valueOf(HexDecryptUtils.decrypt(new byte[]{}, 86).equals(method.invoke(clazz, new Object[0])));
            } catch (Exception e) {
                // Failure is cached as false, so the check is never retried.
                checked = Boolean.FALSE;
            }
        }

        return checked.booleanValue();
    }

}
