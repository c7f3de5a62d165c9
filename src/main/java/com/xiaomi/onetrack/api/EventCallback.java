/*
 * Callback taking one replayed event as a category string plus a data string.
 */
package com.xiaomi.onetrack.api;

/**
 * Receives the events replayed from the first-launch file cache.
 */
public interface EventCallback {
    void onEvent(String category, String data);
}
