/*
 * Holds static state for the navigation helpers: a Context to assign before use, a main-looper
 * handler and a weakly held Activity.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public final class AppContext {
    public static Context context;
    public static String lastValue;
    public static boolean initialized;
    public static Handler handler;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static WeakReference<Activity> activity;

    /**
     * Reads the field once and throws IllegalStateException rather than returning null, so callers
     * never receive a null context.
     */
    public static Context getContext() {
        Context context = AppContext.context;
        if (context == null) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 47));
        }
        return context;
    }
}
