/*
 * Base for pool tasks: run wraps doWork between the listener's onStart and onFinish; if doWork
 * throws, onFinish is skipped. priority is only stored here.
 */
package app.task.core;

public abstract class BackgroundTask implements Runnable {

    public int priority = 0;

    // 任务监听
    public TaskListener listener;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public abstract void doWork();

    @Override
    public void run() {
        if (listener != null) {
            listener.onStart(this);
        }

        doWork();

        if (listener != null) {
            listener.onFinish(this);
        }
    }
}
