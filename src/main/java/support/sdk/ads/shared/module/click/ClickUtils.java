/*
 * Wraps the given listener in one with its own timestamp, so throttling applies per view.
 */
package support.sdk.ads.shared.module.click;

import android.view.View;

/**
 * Sets click listeners that ignore a second click within half a second.
 */
public class ClickUtils {
    public static final long MIN_INTERVAL_MILLIS = 500L;

    public static void setOnClickListener(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Starts at 0, so the first click always passes. It moves only on accepted clicks:
            // clicks at 1000, 1400 and 1500 ms pass, drop (400 < 500), then pass.
            long last;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - last < MIN_INTERVAL_MILLIS) {
                    return;
                }
                last = now;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
