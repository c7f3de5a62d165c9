/*
 * A single instance copies each event's parameters into a string-keyed map and hands it to
 * AnalyticsUtils.trackEventWithMap.
 */
package app.config3;

import com.norlaro.AnalyticsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The event sink of the config and stats layer ({@code AppConfigManager}, {@code StatsCache}): each event goes to
 * the app's analytics ({@link AnalyticsUtils#trackEventWithMap}). The session's start time is
 * {@code app.asset.config.SessionTimer}'s.
 */
public class SessionTracker {
    private static final SessionTracker instance = new SessionTracker();

    public static SessionTracker getInstance() {
        return instance;
    }

    public void reportEvent(String eventName, Map<?, ?> params) {
        Map<String, Object> data = new HashMap<>();
        // Null parameters still send the event, with an empty map.
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                // Keys pass through String.valueOf, so a null key becomes "null", and keys whose
                // text matches collapse to the last one.
                data.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        AnalyticsUtils.trackEventWithMap(eventName, data);
    }
}
