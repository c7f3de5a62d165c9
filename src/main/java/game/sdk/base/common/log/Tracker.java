/*
 * Puts the one name/value pair in a one-entry map keyed by the event name itself, then hands it
 * with the flag to EventTracker.sendEvent.
 */
package game.sdk.base.common.log;

import java.util.HashMap;
import java.util.Map;

import app.boot.EventTracker;

/**
 * Reports one named event with one value through the app's event tracker.
 */
public final class Tracker {

    private Tracker() {
    }

    public static void track(String name, String value, boolean isProcessName) {
        Map<String, String> extras = new HashMap<String, String>(1);
        extras.put(name, value);
        EventTracker.sendEvent(name, extras, isProcessName);
    }
}
