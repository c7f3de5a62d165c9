/*
 * Singleton owning three thread pools that routes BackgroundTasks to one of them by a numeric pool
 * type. execute always uses the cached pool; executeDelayed and executeNow wrap a plain Runnable
 * in a BackgroundTask that sleeps for the delay on a pool thread and then runs it.
 */
package app.task.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.asset.config.Logger2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    public ExecutorService fixedExecutor = null;    // 固定线程池队列
    public ExecutorService cachedExecutor = null;   // 缓存线程池队列
    public ExecutorService singleExecutor = null;   // 单线程线程池

    // 获取实例(单例)
    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public TaskExecutor() {
        fixedExecutor = Executors.newFixedThreadPool(2);
        cachedExecutor = Executors.newCachedThreadPool();
        singleExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * 提交任务到队列（默认进入缓存线程池）
     *
     * @param task
     */
    public void execute(BackgroundTask task) {
        this.executeInPool(task, 2);
    }




    // 提交任务到指定线程池队列
    public void executeInPool(BackgroundTask task, int poolType) {
        ExecutorService targetExecutor = null;
        switch (poolType) {
            case 1:
                targetExecutor = singleExecutor;
                break;
            case 2:
                targetExecutor = cachedExecutor;
                break;
            case 3:
                targetExecutor = fixedExecutor;
                break;
            default:
                return;
        }
        targetExecutor.execute(task);
    }

    // 延时 ms 执行任务
    public void executeDelayed(final Runnable runnable, final long delayMillis) {
        if (runnable == null) {
            return;
        }

        // The delay is spent sleeping on a cached-pool thread, so each pending delayed task holds
        // one thread; an interrupt ends the sleep early and the runnable still runs.
        BackgroundTask task = new BackgroundTask() {
            @Override
            public void doWork() {

                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The priority, set below to the epoch seconds as an int, is only logged here.
                String tag = Base64DecryptUtils.decrypt(new byte[]{}, 243) + getPriority();
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 113), tag);
                runnable.run();
            }
        };

        // 任务设置优先级
        task.setPriority(new Long(System.currentTimeMillis() / 1000).intValue());
        this.execute(task);
    }

    // 立即执行任务
    public void executeNow(Runnable runnable) {
        this.executeDelayed(runnable, 0);
    }

    // 创建单例实例
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialised, which the JVM does once; the public
         * constructor still allows separate instances.
         */
        public static final TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return InstanceHolder.instance;
        }
    }
}
