/*
 * Queues every task on one shared worker, so tasks run one at a time in submission order and a
 * slow task delays all later ones.
 */
package com.xiaomi.onetrack.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs OneTrack's background jobs (config requests, receiver setup, cache replay) on one worker thread.
 */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
