/*
 * Runs posted tasks one at a time, in the order they were posted, on a single background
 * HandlerThread. The thread is started on the first post and reused afterwards.
 */
package com.xiaomi.onetrack.database.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class TaskRunner {
    private static Handler handler;
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 141);
    private static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 138);

    private static void ensureHandler() {
        if (handler == null) {
            synchronized (TaskRunner.class) {
                // The second check inside the lock stops two first callers from each starting a
                // thread.
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        // Tasks share one looper, so a long task delays every task queued after it.
        handler.post(runnable);
    }
}
