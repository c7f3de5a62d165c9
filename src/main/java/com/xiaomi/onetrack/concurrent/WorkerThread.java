/*
 * Same lazy single-thread Handler pattern as BackgroundExecutor, but with its own HandlerThread.
 * Tasks posted here run serially and never share a thread with BackgroundExecutor's tasks.
 */
package com.xiaomi.onetrack.concurrent;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class WorkerThread {
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 102);
    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 91);

    private static Handler handler;

    /**
     * Checks handler both outside and inside the class lock, so concurrent first posts create just
     * one thread.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (WorkerThread.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    /**
     * 采用单线程执行任务
     */
    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
