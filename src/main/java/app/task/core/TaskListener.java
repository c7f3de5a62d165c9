/*
 * Callbacks BackgroundTask.run makes on the pool thread around doWork.
 */
package app.task.core;

public interface TaskListener {

    // 开始任务回调
    void onStart(BackgroundTask bgTask);

    // 结束任务回调
    void onFinish(BackgroundTask bgTask);
}
