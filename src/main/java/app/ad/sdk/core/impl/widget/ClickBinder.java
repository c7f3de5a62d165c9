/*
 * Pulses a bound view by scaling it around its centre. bind must come before start, and unbind
 * stops the pulse and drops the view.
 */
package app.ad.sdk.core.impl.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Draws attention to an ad's call-to-action view with a gentle pulse (once, or repeating).
 */
public class ClickBinder {
    public final boolean once;
    public View view;

    public ClickBinder(boolean once) {
        this.once = once;
    }

    public boolean isBound() {
        return view != null;
    }

    public void bind(View view) {
        this.view = view;
    }

    public void unbind() {
        if (view != null) {
            view.clearAnimation();
            view = null;
        }
    }

    public void start() {
        // Without a bound view there is nothing to animate, so start does nothing.
        if (view == null) {
            return;
        }
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.08f, 1f, 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600L);
        pulse.setRepeatMode(Animation.REVERSE);
        // REVERSE with one repeat plays grow then shrink once, 1200 ms in all. INFINITE keeps
        // pulsing until unbind clears the animation.
        pulse.setRepeatCount(once ? 1 : Animation.INFINITE);
        view.startAnimation(pulse);
    }
}
