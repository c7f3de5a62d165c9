/*
 * Runnable that, when run, sets to true the flag that RetryHandler.getReceiverRegistered returns
 * for the given handler.
 */
package com.xiaomi.onetrack.concurrent;

/**
 * Notes that the handler's network receiver has seen its first broadcast.
 */
public class RetryHandlerTask implements Runnable {
    public final RetryHandler handler;

    public RetryHandlerTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        RetryHandler.getReceiverRegistered(handler).set(true);
    }
}
