/*
 * Runs the action at once when already on the main looper, and otherwise hands it to
 * ThreadUtils.post2.
 */
package app.asset.config;

import android.os.Looper;

public class MainThreadUtils {
    /**
     * 将任务切换到主线程
     *
     * @param action 主线程上执行的任务
     */
    public static void runOnMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            ThreadUtils.post2(action);
        }
    }
}
