package app.ad.util;

import app.device.info.DeviceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程调度工具类，提供主线程/后台线程任务切换能力。
 *
 * <p>业务可在任意线程调用 {@link #runOnMainThread(Runnable)}，
 * 方法会自动判断当前线程是否主线程，非主线程则通过 Handler Post 到主线程执行。</p>
 */
public final class ThreadUtils {

    /**
     * 无界缓存线程池。
     */
    public static final ExecutorService cachedPool = Executors.newCachedThreadPool();

    // 创建但未保存引用的执行器
    static {
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * 在主线程执行传入任务。
     *
     * <p>如果当前已经在主线程，直接执行；否则使用应用主 Handler Post。</p>
     *
     * @param task 需要执行的 Runnable，为 null 时直接返回
     */
    public static void runOnMainThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (DeviceInfo.isMainThread()) {
            task.run();
        } else {
            AppContext.getMainHandler().post(task);
        }
    }
}
