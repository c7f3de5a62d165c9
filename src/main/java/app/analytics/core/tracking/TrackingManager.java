/*
 * Singleton entry point in front of AnalyticsManager. init creates the manager and sets inited,
 * and trackEvent forwards events to the manager's event method.
 */
package app.analytics.core.tracking;

import app.analytics.core.AnalyticsManager;

import java.util.HashMap;

/**
 * Entry of {@code AnalyticsHub}: starts the analytics fan-out and sends events through it.
 */
public class TrackingManager {
    private static TrackingManager instance;

    public boolean inited;

    public static synchronized TrackingManager getInstance() {
        if (instance == null) {
            instance = new TrackingManager();
        }
        return instance;
    }

    public void init() {
        AnalyticsManager.getInstance();
        inited = true;
    }

    public void trackEvent(String event, HashMap<String, String> params) {
        // Works whether or not init has run, since getInstance creates the manager on demand.
        AnalyticsManager.getInstance().event(event, params);
    }
}
