/*
 * Converts between dp and pixels and reports screen dimensions. Every method first offers its
 * arguments to PatchProxy.proxy and returns the proxied value when isSupported is set; otherwise
 * it computes the value itself. The conversions round by adding 0.5 before truncating to int. The
 * screen getters share cachedMetrics, whose reference ensureMetrics stores from the first Context
 * it receives and never replaces, so contexts passed in later calls do not change which
 * DisplayMetrics object is read.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class DisplayUtils {
    /**
     * Assigned only in ensureMetrics and only while still null; every reader calls ensureMetrics
     * first, either directly or through getScreenWidth and getScreenHeight.
     */
    private static DisplayMetrics cachedMetrics;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fills a fresh DisplayMetrics from the activity's default display on each call instead of
     * using cachedMetrics. Example: dp 10 at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes
     * 28.
     */
    public static int dpToPxForActivity(Activity activity, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Float(dp)}, (Object)null, changeQuickRedirect, true, 1577, new Class[]{Activity.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return (int)(dp * metrics.density + 0.5F);
        }
    }

    /**
     * Uses the density of the context's resources. Example: dp 3 at density 1.5 gives 4.5 + 0.5 =
     * 5.0, so the result is 5. For a negative input the cast truncates toward zero: -3 gives -4.5
     * + 0.5 = -4.0, so the result is -4.
     */
    public static int dpToPx(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, (Object)null, changeQuickRedirect, true, 1578, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        return result.isSupported ? (Integer)result.result : (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Delegates to Resources; an id that does not exist raises Resources.NotFoundException instead
     * of returning a fallback.
     */
    public static int getDimensionPixelSize(Context context, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resId}, (Object)null, changeQuickRedirect, true, 1582, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        return result.isSupported ? (Integer)result.result : context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Lazily fills the shared cache. Later calls keep the first stored reference, whatever context
     * they pass.
     */
    public static void ensureMetrics(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1569, new Class[]{Context.class}, Void.TYPE);
        if (!result.isSupported) {
            if (cachedMetrics == null) {
                cachedMetrics = context.getResources().getDisplayMetrics();
            }

        }
    }

    /**
     * Reads density from the shared cache, which may come from a different context than the one
     * passed in.
     */
    public static float getDensity(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1570, new Class[]{Context.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float)result.result;
        } else {
            ensureMetrics(context);
            return cachedMetrics.density;
        }
    }

    /**
     * Inverse of dpToPxForActivity, also rounded half up. Example: px 100 at density 3 gives 33.33
     * + 0.5 = 33.83, which becomes 33.
     */
    public static int pxToDpForActivity(Activity activity, float px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Float(px)}, (Object)null, changeQuickRedirect, true, 1579, new Class[]{Activity.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return (int)(px / metrics.density + 0.5F);
        }
    }

    /**
     * Example: px 50 at density 2 gives 25 + 0.5 = 25.5, which becomes 25.
     */
    public static int pxToDp(Context context, float px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(px)}, (Object)null, changeQuickRedirect, true, 1580, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        return result.isSupported ? (Integer)result.result : (int)(px / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Returns (widthPixels, heightPixels) taken from cachedMetrics in that order, so the first
     * value is the width.
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1571, new Class[]{Context.class}, Pair.class);
        if (result.isSupported) {
            return (Pair)result.result;
        } else {
            ensureMetrics(context);
            return new Pair<>(cachedMetrics.widthPixels, cachedMetrics.heightPixels);
        }
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1572, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            ensureMetrics(context);
            return cachedMetrics.widthPixels;
        }
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1573, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            ensureMetrics(context);
            return cachedMetrics.heightPixels;
        }
    }

    /**
     * Goes through the width and height getters, so any proxied values for those getters apply
     * here too. Example: 1080 by 2340 gives 1080; when the sides are equal, height is returned,
     * which is the same value.
     */
    public static int getScreenMinSide(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1574, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            int width = getScreenWidth(context);
            int height = getScreenHeight(context);
            return width < height ? width : height;
        }
    }

    /**
     * Example: 1080 by 2340 gives 2340; when the sides are equal, height is returned.
     */
    public static int getScreenMaxSide(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1575, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            int width = getScreenWidth(context);
            int height = getScreenHeight(context);
            return height < width ? width : height;
        }
    }

    /**
     * Computes height divided by width in float. Example: 2340 / 1080 is about 2.1667, and a
     * landscape size gives a value below 1. A zero width yields Infinity or NaN instead of
     * throwing.
     */
    public static float getScreenAspectRatio(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1576, new Class[]{Context.class}, Float.TYPE);
        return result.isSupported ? (Float)result.result : (float)getScreenHeight(context) / (float)getScreenWidth(context);
    }

    /**
     * Looks up a dimension resource by name, type and package strings. getIdentifier returns 0
     * when there is no match, and that case maps to -1, so callers must treat -1 as "not found".
     */
    public static int getResourceDimensionPixelSize(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1581, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            int identifier = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 45));
            return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : -1;
        }
    }
}
