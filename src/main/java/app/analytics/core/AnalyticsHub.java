/*
 * Acts as a registry-held hub that forwards analytics setup and events to TrackingManager and
 * passes app lifecycle signals to every SessionTimer in the listeners map. Foreground, background
 * and shutdown each call one timer method on all entries, while resume is limited to the splash
 * activity. A session count can also be written to KvStore.
 */
package app.analytics.core;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.core.base.registry.ComponentRegistry;
import app.asset.config.KvStore;
import app.asset.config.Logger2;
import app.asset.config.SessionTimer;
import app.config.xml.SplashAd2;
import app.analytics.core.tracking.TrackingManager;

import java.util.HashMap;

public class AnalyticsHub extends ComponentRegistry {
    /**
     * Timers keyed by integer; every lifecycle method iterates its values, so an empty map makes
     * those methods do nothing.
     */
    public final HashMap<Integer, SessionTimer> listeners = new HashMap<>();

    public AnalyticsHub() {
        new HashMap<>();
        new HashMap<>();
    }

    /**
     * Returns the object ComponentRegistry holds for this class, cast back to AnalyticsHub.
     */
    public static AnalyticsHub sharedInstance() {
        return (AnalyticsHub) ComponentRegistry.getInstance(AnalyticsHub.class);
    }

    // 初始化
    public void init() {
        TrackingManager.getInstance().init();

    }

    public void event(String event, HashMap<String, String> value) {
        TrackingManager.getInstance().trackEvent(event, value);
    }

    public void onForeground() {
        if (listeners.size() > 0) {
            for (SessionTimer listener : listeners.values()) {
                listener.onPause();
            }
        }
    }
    public void onActivityResumed(Activity paramActivity) {
        // Only the splash activity resumes timers; the match is on local class name, and
        // TextUtils.equals returns false rather than throwing when either side is null.
        if (paramActivity != null && TextUtils.equals(paramActivity.getLocalClassName(), SplashAd2.getInstance().getSplashActivityName())) {
            if (listeners.size() > 0) {
                Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 87));
                for (SessionTimer listener : listeners.values()) {
                    listener.onResume();
                }

            }
        }
    }

    public void onBackground() {
        if (listeners.size() > 0) {
            for (SessionTimer listener : listeners.values()) {
                listener.startTiming();
            }
        }
    }

    public void onShutdown() {
        if (listeners.size() > 0) {
            for (SessionTimer listener : listeners.values()) {
                listener.onStop();
            }
        }
    }

    /**
     * Written under one fixed decrypted key, so each call overwrites the previously saved count.
     */
    public void saveSessionCount(int count) {
        KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 201), count);
    }
}
