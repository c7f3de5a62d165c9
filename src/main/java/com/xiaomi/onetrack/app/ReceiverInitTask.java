/*
 * Runnable that, when run, registers the receivers through the static ReceiverManager.register,
 * using the context captured at construction, on whichever thread executes it.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;

/**
 * Registers the screen and network receivers of {@link ReceiverManager} off the caller's thread.
 */
public class ReceiverInitTask implements Runnable {
    public final ReceiverManager manager;
    public final Context context;

    public ReceiverInitTask(ReceiverManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverManager.register(context);
    }
}
