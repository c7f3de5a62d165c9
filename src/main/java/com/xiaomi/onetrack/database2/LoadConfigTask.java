/*
 * Runnable that passes its one item name to RemoteConfigLoader.requestConfig when run; the
 * freshness check belongs to that method.
 */
package com.xiaomi.onetrack.database2;

/**
 * Requests the per-event config of one event unless the stored one is still fresh.
 */
public class LoadConfigTask implements Runnable {
    public final String itemName;

    public LoadConfigTask(String itemName) {
        this.itemName = itemName;
    }

    @Override
    public void run() {
        RemoteConfigLoader.requestConfig(itemName);
    }
}
