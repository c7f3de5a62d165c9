/*
 * Runnable that removes eventKey from RemoteConfigLoader's key-state map and then requests the
 * config for that single key.
 */
package com.xiaomi.onetrack.database2;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the delayed request that {@link PendingEventTask} scheduled for an event whose config changed
 * on the server, and clears its pending mark.
 */
public class HandlerTask implements Runnable {
    public final RemoteConfigLoader.ConfigHandler handler;
    public final String eventKey;

    public HandlerTask(RemoteConfigLoader.ConfigHandler handler, String eventKey) {
        this.handler = handler;
        this.eventKey = eventKey;
    }

    @Override
    public void run() {
        // The mark is cleared before the request is made.
        RemoteConfigLoader.getKeyStates().remove(eventKey);
        // requestConfigs takes a list, so the one key is wrapped in a fresh single-element list.
        List<String> keys = new ArrayList<>();
        keys.add(eventKey);
        RemoteConfigLoader.requestConfigs(keys);
    }
}
