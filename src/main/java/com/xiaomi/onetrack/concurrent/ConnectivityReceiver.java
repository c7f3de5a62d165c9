/*
 * Broadcast receiver that hands every intent it receives, whatever its action, to TaskExecutor's
 * single worker as an InitRetryTask built from this receiver.
 */
package com.xiaomi.onetrack.concurrent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * On a connectivity change, schedules the uploads of every priority again (InitRetryTask).
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final RetryHandler retryHandler;

    public ConnectivityReceiver(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive runs on the main thread, so the retry work is queued instead of done inline;
        // the intent itself is never inspected.
        TaskExecutor.execute(new InitRetryTask(this));
    }
}
