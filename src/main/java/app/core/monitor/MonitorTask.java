/*
 * Runs on a repeating schedule whose future is handed in through setFuture. Other threads set the
 * stop flag and the callback, which is why every field is volatile.
 */
package app.core.monitor;

import java.util.concurrent.ScheduledFuture;

/**
 * A polling task: each run checks whether it was stopped; once stopped it fires its callback
 * (once) and cancels its own schedule.
 */
public class MonitorTask implements Runnable {

    private volatile boolean stopped;
    private volatile boolean finished;
    private volatile FinishCallback callback;
    private volatile ScheduledFuture<?> future;

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setCallback(FinishCallback callback) {
        this.callback = callback;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    @Override
    public void run() {
        // Runs before stop is set, or after it already finished, do nothing.
        if (!stopped || finished) {
            return;
        }
        // Marked before cancelling and calling back, so an execution already queued finds it
        // finished and returns.
        finished = true;
        ScheduledFuture<?> f = future;
        if (f != null) {
            // False lets the current run complete instead of interrupting it.
            f.cancel(false);
        }
        FinishCallback cb = callback;
        if (cb != null) {
            cb.onFinished();
        }
    }
}
