// Stand-in for the channel's analytics SDK (com.xiaomi.analytics): takes the events of one tracker id,
// keeps them in memory and logs them so that a run shows them.
package com.xiaomi.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    private final String trackerId;
    private final List<Action> tracked = new ArrayList<>();

    Tracker(String trackerId) {
        this.trackerId = trackerId;
    }

    public void track(String configKey, Action action) {
        track(configKey, action, LogEvent.IdType.TYPE_DEFAULT);
    }

    public synchronized void track(String configKey, Action action, LogEvent.IdType idType) {
        tracked.add(action);
        Log.i("Analytics", "track " + trackerId + " [" + configKey + "] " + idType + " " + action);
    }

    public synchronized List<Action> getTracked() {
        return new ArrayList<>(tracked);
    }
}
