/*
 * Counts down on the view's own message queue. start shows the value at once and posts a tick one
 * second later; each tick decrements the count and posts itself again while time is left.
 * Detaching from the window removes any pending tick.
 */
package com.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A countdown text: shows the seconds left and counts down once a second until 0. */
public class CountdownView extends TextView {
    public long timeLength;
    public long secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                secondsLeft--;
                show();
                if (secondsLeft > 0) {
                    postDelayed(this, 1000L);
                }
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The whole countdown in ms. */
    public void setTimeLength(long millis) {
        this.timeLength = millis;
    }

    /** Starts counting down from the given seconds (or the time length when 0). */
    public void start(long seconds) {
        // Dropping a pending tick first keeps a restart from running two chains, which would count
        // at double speed.
        removeCallbacks(tick);
        // Example: start(0) with a length of 5500 ms shows 5, because the division truncates.
        secondsLeft = seconds > 0 ? seconds : timeLength / 1000L;
        show();
        postDelayed(tick, 1000L);
    }

    private void show() {
        setText(String.valueOf(secondsLeft));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
