/*
 * Runs a repeating task on the main looper. start first stops any earlier chain, so at most one
 * chain is live, and stop ends it before its next run.
 */
package app.ad.sdk.core.impl.support;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread after a delay and then at a fixed period until stopped.
 */
public class CountDownHelper {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable tick;

    public void start(long delayMillis, final long periodMillis, final Runnable task) {
        stop();
        tick = new Runnable() {
            @Override
            public void run() {
                task.run();
                // Reschedules only while this runnable is still current, so stop or a newer start
                // ends the chain even mid-run. start(1000, 500, t) runs t at 1000 ms, then 500 ms
                // after each run ends.
                if (tick == this) {
                    handler.postDelayed(this, periodMillis);
                }
            }
        };
        handler.postDelayed(tick, delayMillis);
    }

    public void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
