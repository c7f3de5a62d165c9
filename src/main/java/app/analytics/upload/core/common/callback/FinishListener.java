/*
 * Single callback invoked when a launch step has completed.
 */
package app.analytics.upload.core.common.callback;

/**
 * Told once a launch step has finished.
 */
public interface FinishListener {
    /**
     * Called once the step has completed.
     */
    void onFinish();
}
