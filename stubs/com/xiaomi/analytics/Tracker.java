// Stand-in for the channel's analytics SDK (com.xiaomi.analytics): takes the events of one tracker id
// and logs them so that a run shows them.
package com.xiaomi.analytics;

import android.util.Log;

public class Tracker {
    private final String trackerId;

    Tracker(String trackerId) {
        this.trackerId = trackerId;
    }

    public void track(String configKey, Action action) {
        track(configKey, action, LogEvent.IdType.TYPE_DEFAULT);
    }

    public synchronized void track(String configKey, Action action, LogEvent.IdType idType) {
        Log.i("Analytics", "track " + trackerId + " [" + configKey + "] " + idType + " " + action);
    }
}
