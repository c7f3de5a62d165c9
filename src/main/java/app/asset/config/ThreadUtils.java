/*
 * Static helpers for moving work between threads. A lazily created Handler on the main looper
 * backs post2 and both delayed posts, while cachedPool is an unbounded cached executor that reuses
 * idle threads for background work. runOnMainThread hands its task to MainThreadUtils.
 */
package app.asset.config;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main-thread posting and a shared background pool.
 */
public final class ThreadUtils {

    public static final ExecutorService cachedPool = Executors.newCachedThreadPool();

    private static Handler mainHandler;

    /**
     * This is synchronized so that concurrent first calls create only one Handler; binding it to
     * the main looper lets it be created from any thread.
     */
    public static synchronized Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void post2(Runnable task) {
        getHandler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        getHandler().postDelayed(task, delayMillis);
    }

    public static void postDelayed2(Runnable task, long delayMillis) {
        getHandler().postDelayed(task, delayMillis);
    }

    public static void runOnMainThread(Runnable task) {
        MainThreadUtils.runOnMainThread(task);
    }
}
