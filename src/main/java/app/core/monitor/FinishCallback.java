/*
 * Called by MonitorTask once, on the first run after it was stopped.
 */
package app.core.monitor;

public interface FinishCallback {
    void onFinished();
}
