/*
 * Runnable base whose run calls execute and swallows any Throwable after passing it, with tag and
 * name, to Logger2. A failing task therefore never escapes to the thread or handler running it.
 */
package app.ad.util.task;

import app.ad.util.Logger2;

/**
 * A named Runnable whose work may throw: a failure is logged under the task's tag and name.
 */
public abstract class DelayedTask implements Runnable {
    public final String tag;
    public final String name;

    public DelayedTask(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public abstract void execute() throws Exception;

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable e) {
            Logger2.logErrorThrowable(tag, name, e);
        }
    }
}
