/*
 * Builds two shared executors when the class loads. One is a bounded worker pool sized from the
 * CPU count, and the other is a single minimum-priority thread for scheduled tasks. Both are
 * static finals, so all callers share the same threads.
 */
package app.ad.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    public static final ExecutorService workerExecutor;
    public static final ScheduledExecutorService scheduledExecutor;

    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // The CPU count is floored at 4, so 2 cores give 5 core and 9 maximum threads, while 8
        // cores give 9 and 17.
        if (cpuCount < 4) {
            cpuCount = 4;
        }
        int corePoolSize = cpuCount + 1;
        int maxPoolSize = cpuCount * 2 + 1;
        long keepAliveTime = 1L;
        ThreadFactory threadFactory = new ThreadFactory() {
            public final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, Base64DecryptUtils.decrypt(new byte[0], 253) + this.threadNumber.getAndIncrement());
                thread.setPriority(7);
                return thread;
            }
        };
        // Threads beyond the core size start only after the 256-slot queue fills, and they exit
        // after one idle second. When the queue is full and the maximum thread count is busy,
        // DiscardPolicy drops the task without error.
        workerExecutor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveTime,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(256),
                threadFactory,
                new ThreadPoolExecutor.DiscardPolicy()
        );
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor(
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, Base64DecryptUtils.decrypt(new byte[0], 62));
                        thread.setPriority(1);
                        return thread;
                    }
                }
        );
    }

}
