/*
 * Wraps Java reflection calls so that callers get null or false instead of checked exceptions. It
 * covers loading classes, calling no-arg constructors, looking up fields and methods, invoking
 * methods and assigning fields. Lookups choose between public members including inherited ones and
 * any declared member of the class itself. Failures are logged or printed, except in the
 * class-based setFieldValue, which throws ReflectException.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

    /**
     * Thrown only by the class-based setFieldValue, with different messages for a missing field
     * and a failed assignment.
     */
    public static class ReflectException extends Exception {
        public ReflectException(String message) {
            super(message);
        }
    }

    /**
     * One-argument forName initializes the class and uses this utility's own class loader; an
     * unknown class yields null.
     */
    public static Class loadClass(String fullName) {
        Class cls = null;
        try {
            cls = Class.forName(fullName);
        } catch (ClassNotFoundException e) {
            Logger2.debug(e.toString());
        }
        return cls;
    }

    /**
     * Needs an accessible no-arg constructor; exceptions thrown by the constructor itself are not
     * caught here.
     */
    public static Object createInstance(Class cls) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null result is ambiguous: failures, void methods and methods returning null all give null.
     * A null receiver returns early, so static methods cannot be called with a null object.
     */
    public static Object invokeMethod(Object object, Method method, boolean suppressAccessChecks, Object... args) {
        if (object == null || method == null) {
            return null;
        }
        Object obj = null;
        try {
            if (!suppressAccessChecks && !method.isAccessible()) {
                method.setAccessible(true);
            }
            // InvocationTargetException wraps what the target threw and ends as a printed trace
            // and null; IllegalArgumentException for bad arguments is not caught.
            obj = method.invoke(object, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static Object invokeMethod(Object object, Method method, Object... args) {
        return invokeMethod(object, method, true, args);
    }

    public static Field getField(Class cls, String fieldName) {
        return getField(cls, fieldName, true);
    }

    /**
     * If publicOnly is true, getField also searches superclasses; if false, getDeclaredField finds
     * any visibility, but only on cls itself.
     */
    public static Field getField(Class cls, String fieldName, boolean publicOnly) {
        if (cls == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        Field field = null;
        try {
            field = publicOnly ? cls.getField(fieldName) : cls.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return field;
    }

    public static Method getMethod(Class cls, String methodName, boolean publicOnly, Class... parameterTypes) {
        if (cls == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Method method = null;
        try {
            method = publicOnly ? cls.getMethod(methodName, parameterTypes) : cls.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return method;
    }

    public static Method getMethod(Class cls, String methodName, Class... parameterTypes) {
        return getMethod(cls, methodName, true, parameterTypes);
    }

    /**
     * The same flag serves as publicOnly for the lookup and as suppressAccessChecks for the
     * assignment; this overload either returns true or throws.
     */
    public static boolean setFieldValue(Class cls, String fieldName, Object object, boolean suppressAccessChecks, Object value) throws ReflectException {
        Field field = getField(cls, fieldName, suppressAccessChecks);
        if (field == null) {
            throw new ReflectException(Base64DecryptUtils.decrypt(new byte[0], 110));
        }
        if (setFieldValue(field, object, suppressAccessChecks, value)) {
            return true;
        }
        throw new ReflectException(HexDecryptUtils.decrypt(new byte[0], 211));
    }

    public static boolean setFieldValue(Field field, Object object, Object value) {
        return setFieldValue(field, object, true, value);
    }

    /**
     * A null object returns false, so static fields cannot be set this way; a type mismatch throws
     * IllegalArgumentException, which is not caught.
     */
    public static boolean setFieldValue(Field field, Object object, boolean suppressAccessChecks, Object value) {
        if (field == null || object == null) {
            return false;
        }
        try {
            if (!suppressAccessChecks && !field.isAccessible()) {
                field.setAccessible(true);
            }
            field.set(object, value);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }
}
