package app.boot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.config.AppConfig;

import app.config.xml.XmlConfig;
import sdk.core.runtime.boot.manager.DownloadRequest;
import sdk.core.runtime.boot.manager.PromoInfo;

/**
 * The SDK core: the application, the activity in front, the SDK's settings and its start.
 * The application and the activities are handed in by {@link LaunchBootstrap}.
 */
public class SdkManager {

    public static final int STATUS_READY = 0;
    public static final String KEY_AD_CONFIG = "ad_config";

    private static volatile SdkManager instance;

    private Application application;
    private Context baseContext;
    private WeakReference<Activity> activeActivity;
    private WeakReference<Activity> topActivity;
    private boolean sdkReady;
    private XmlConfig adConfig;
    private boolean startRequested;
    private int logLevel;
    private final List<StatusCallback> statusCallbacks = new ArrayList<>();
    private final List<ResultListener> resultListeners = new ArrayList<>();

    public interface StatusCallback {
        void onStatus(int status);
    }

    public interface ResultListener {
        void onResult(DownloadRequest request, PromoInfo promo);
    }

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    void attachBaseContext(Context base) {
        baseContext = base;
    }

    void setApplication(Application app) {
        application = app;
    }

    /** The activity that was last resumed (kept until the next one resumes). */
    void setActiveActivity(Activity activity) {
        activeActivity = new WeakReference<>(activity);
        topActivity = new WeakReference<>(activity);
    }

    /** The activity that was last created; it stands as the top one until another is resumed. */
    void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    void clearActivity(Activity activity) {
        if (activeActivity != null && activeActivity.get() == activity) {
            activeActivity = null;
        }
        if (topActivity != null && topActivity.get() == activity) {
            topActivity = null;
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getSafeContext() {
        if (application != null) {
            return application;
        }
        Activity activity = getActiveActivity();
        if (activity != null) {
            return activity.getApplicationContext();
        }
        return baseContext;
    }

    public Activity getActiveActivity() {
        return activeActivity == null ? null : activeActivity.get();
    }

    public Activity getTopActivity() {
        Activity activity = topActivity == null ? null : topActivity.get();
        return activity != null ? activity : getActiveActivity();
    }

    /** The SDK's settings store, or null before the app has a context. */
    public SharedPreferences getConfig() {
        Context context = getSafeContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(context.getPackageName() + ".sdk_config", Context.MODE_PRIVATE);
    }

    /** The ad config: the one last set, else the one stored in the SDK settings; null when there is none. */
    public XmlConfig getAdConfig() {
        if (adConfig == null) {
            SharedPreferences prefs = getConfig();
            if (prefs != null) {
                adConfig = XmlConfig.fromString(prefs.getString(KEY_AD_CONFIG, ""));
            }
        }
        return adConfig;
    }

    /** Keeps an ad config (XML) and stores it in the SDK settings. */
    public void setAdConfig(String xml) {
        adConfig = XmlConfig.fromString(xml);
        SharedPreferences prefs = getConfig();
        if (prefs != null) {
            prefs.edit().putString(KEY_AD_CONFIG, xml == null ? "" : xml).apply();
        }
    }

    public boolean isSdkReady() {
        return sdkReady;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public synchronized void addStatusCallback(StatusCallback callback) {
        if (callback == null) {
            return;
        }
        statusCallbacks.add(callback);
        if (sdkReady) {
            callback.onStatus(STATUS_READY);
        }
    }

    public synchronized void addListener(ResultListener listener) {
        if (listener == null) {
            return;
        }
        resultListeners.add(listener);
        if (sdkReady) {
            listener.onResult(DownloadRequest.SUCCESS, PromoInfo.defaultPromo);
        }
    }

    /**
     * Starts the SDK now if the app has a context, else when it gets one
     * ({@link LaunchBootstrap#onAppCreate}). Listeners hear of the start once.
     */
    public void startOrDefer() {
        startRequested = true;
        if (getSafeContext() == null) {
            return;
        }
        start();
    }

    void onContextReady() {
        if (startRequested) {
            start();
        }
    }

    private void start() {
        List<StatusCallback> callbacks;
        List<ResultListener> listeners;
        synchronized (this) {
            if (sdkReady) {
                return;
            }
            // the SDK's native core answers the online config once the SDK is ready
            AppConfig.initLibrary();
            sdkReady = true;
            callbacks = new ArrayList<>(statusCallbacks);
            listeners = new ArrayList<>(resultListeners);
        }
        for (StatusCallback callback : callbacks) {
            callback.onStatus(STATUS_READY);
        }
        for (ResultListener listener : listeners) {
            listener.onResult(DownloadRequest.SUCCESS, PromoInfo.defaultPromo);
        }
    }
}
