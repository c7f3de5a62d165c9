/*
 * Runs posted Runnables one at a time, in posting order, on a single HandlerThread that every
 * caller of this class shares and that starts on first use. post logs the calling thread's id,
 * calls ensureHandler, and then queues the task on that thread's Looper.
 */
package com.xiaomi.onetrack.concurrent;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 后台执行任务的执行器
 */
public class BackgroundExecutor {
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 51);
    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 107);
    private static Handler handler;

    /**
     * The first caller that finds handler null under the class lock starts the thread and binds
     * the Handler to its Looper. Later calls see the handler and skip the lock.
     */
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundExecutor.class) {
                if (handler == null) {
                    Log.d(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 11) + Thread.currentThread().getId());
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 93) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }


}
