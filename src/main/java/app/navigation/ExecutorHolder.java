/*
 * Holds one static single-thread executor, so its tasks run one at a time, in order, on a daemon
 * thread named download-events that does not keep the process alive.
 */
package app.navigation;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background executor of the download receivers.
 */
public final class ExecutorHolder {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "download-events");
        t.setDaemon(true);
        return t;
    });

    private ExecutorHolder() {
    }
}
