/*
 * Gives a view a rounded-rectangle outline covering its current bounds. The outline only clips the
 * content when the view's clipToOutline is set.
 */
package app.ad.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-rectangle outline of the given corner radius (px), for clipping ad images.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Uses the view's size at the time the outline is requested, so it follows resizes when
        // the outline is invalidated.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
