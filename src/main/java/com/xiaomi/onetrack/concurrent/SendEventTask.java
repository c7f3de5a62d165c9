/*
 * Runnable that carries one category and data pair and passes both to LocalRecordStore.saveRecord
 * when run, so the write happens on the executing thread.
 */
package com.xiaomi.onetrack.concurrent;

/**
 * Appends one event to the first-launch file cache.
 */
public class SendEventTask implements Runnable {
    public final String category;
    public final String data;

    public SendEventTask(String category, String data) {
        this.category = category;
        this.data = data;
    }

    @Override
    public void run() {
        LocalRecordStore.saveRecord(category, data);
    }
}
