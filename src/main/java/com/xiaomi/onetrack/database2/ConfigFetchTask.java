/*
 * Runnable that calls RemoteConfigManager.fetchIfNeeded, leaving the decision about whether a
 * fetch is due to that method.
 */
package com.xiaomi.onetrack.database2;

/**
 * Fetches the remote config (upload intervals, hosts) when the cached one is due.
 */
public class ConfigFetchTask implements Runnable {
    @Override
    public void run() {
        RemoteConfigManager.fetchIfNeeded();
    }
}
