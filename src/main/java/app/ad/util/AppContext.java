/*
 * Static holder shared across the ad SDK. The Application is read through
 * app.navigation.AppContext.context, so every getter returns null until that field is set. The
 * handlers are created lazily, once each. sessionId is fixed when the class loads and stays the
 * same for the process's lifetime.
 */
package app.ad.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.MimoSdk;

import java.util.UUID;

/**
 * The ad SDK's global holder: the Application (the one the app's start puts in app.navigation.AppContext),
 * the main and worker handlers,
 * the session id of this process and the debug switches.
 */
public final class AppContext {
    public static Handler mainHandler;
    public static Handler workHandler;
    public static final String sessionId = UUID.randomUUID().toString();
    public static boolean landingPageDebug;
    public static boolean adsEnabled = true;

    /** Settings file and key of the ad server address, used where the built-in address is empty. */
    public static final String SETTINGS = "ad_settings";
    public static final String KEY_SERVER_URL = "server_url";

    public static Application getApplication() {
        Context context = app.navigation.AppContext.context;
        // Returns null before app.navigation.AppContext.context is set; callers that chain on the
        // result need it set first.
        return context == null ? null : (Application) context.getApplicationContext();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    /**
     * Synchronized so two threads cannot each create a handler.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            // The worker thread is started once, on the first call, and every later call reuses
            // its looper.
            HandlerThread thread = new HandlerThread("ad-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static boolean isLandingPageDebug() {
        return landingPageDebug;
    }

    public static boolean isDebugEnabled() {
        // Mirrors the MimoSdk debug switch rather than a field of this class.
        return MimoSdk.isDebugOn();
    }

    /** The given server address, or the one in the app's ad settings when it is empty. */
    public static String resolveServerUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        // Reads the SharedPreferences file directly, so the key is the plain server_url, not the
        // s:-prefixed form that PrefStore.putString writes. Returns "" when neither source has an
        // address.
        return new PrefStore(SETTINGS).prefs().getString(KEY_SERVER_URL, "");
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }
}
