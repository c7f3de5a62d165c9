/*
 * Meant to be scheduled as a repeating Runnable: each run asks SdkManager for the active activity
 * and stores whether one is in front. The caller hands in the schedule's future through setFuture
 * so that cancelWatch can stop the repeats; before that, cancelWatch does nothing.
 */
package app.core.monitor;

import android.app.Activity;

import java.util.concurrent.ScheduledFuture;

import app.boot.SdkManager;

/**
 * A periodic watch on whether one of the app's activities is in front.
 */
public class ForegroundWatcher implements Runnable {

    private volatile ScheduledFuture<?> future;
    private volatile boolean foreground;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void cancelWatch(boolean interrupt) {
        ScheduledFuture<?> f = future;
        if (f != null) {
            f.cancel(interrupt);
        }
    }

    @Override
    public void run() {
        Activity activity = SdkManager.getInstance().getActiveActivity();
        // An activity that is finishing counts as not in front, as does having no activity.
        foreground = activity != null && !activity.isFinishing();
    }
}
