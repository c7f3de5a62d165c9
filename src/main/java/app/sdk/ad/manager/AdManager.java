/*
 * Singleton holding the last AdRequestInfo per position in a concurrent map. showAd replaces the
 * stored request before calling EventDispatcher.openAd, so by the time the hub runs,
 * getAdRequestInfo already returns this request's sizes. getActivity forwards to SdkManager.
 */
package app.sdk.ad.manager;

import android.app.Activity;

import ad.mediation.base.EventDispatcher;
import app.boot.SdkManager;
import app.sdk.ad.model.AdRequestInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The game's ad requests: each position the game asked for is remembered and handed to the ad hub.
 */
public class AdManager {
    private static AdManager instance;
    /**
     * Holds one entry per position, replaced on each request and never removed.
     */
    private final ConcurrentHashMap<String, AdRequestInfo> requests = new ConcurrentHashMap<>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * @return the activity the ads show on (the game activity while it is in front)
     */
    public Activity getActivity() {
        return SdkManager.getInstance().getActiveActivity();
    }

    /**
     * @return the last request made for this position, or null when the game has not asked for it
     */
    public AdRequestInfo getAdRequestInfo(String position) {
        return position == null ? null : requests.get(position);
    }

    /**
     * Records the request and asks the ad hub to show the position.
     *
     * @return whether the hub took the ad
     */
    public boolean showAd(String position, int adType, int width, int height) {
        // ConcurrentHashMap rejects null keys, so a null position throws NullPointerException here
        // before the hub is asked.
        requests.put(position, new AdRequestInfo(position, adType, width, height));
        return EventDispatcher.getInstance().openAd(position);
    }
}
