// Stand-in for Guava's com.google.common.util.concurrent.ListenableFuture (the one-interface
// artifact com.google.guava:listenablefuture): a Future that runs listeners when it completes.
package com.google.common.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
