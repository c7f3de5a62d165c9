/*
 * Broadcast receiver that turns every received intent, whatever its action, into message 10 on the
 * UploadScheduler's handler.
 */
package com.xiaomi.onetrack.events.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a network change, asks the scheduler's handler to check the network and ping the queue (message 10).
 */
public class UploadReceiver extends BroadcastReceiver {
    public final UploadScheduler scheduler;

    public UploadReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.UploadHandler handler = UploadScheduler.getHandler(scheduler);
        // Removing any pending message 10 before sending a new one collapses a burst of broadcasts
        // into a single queued message, so the check runs once rather than once per broadcast.
        handler.removeMessages(10);
        handler.sendEmptyMessage(10);
    }
}
