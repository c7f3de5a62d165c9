/*
 * Derives the frame's second side from its first before the normal FrameLayout measuring runs. In
 * portrait, or when the parent leaves the height open, the width is kept and the height is set
 * exactly; otherwise the height is kept and the width is set. Changing either field requests a new
 * layout.
 */
package com.adview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The media frame of a native ad view: keeps the width/height ratio it is given (height = width / ratio);
 * with no ratio it measures as a plain frame. The screen orientation (1 = portrait) picks the side that is fixed.
 */
public class MediaView extends FrameLayout {
    public float ratio;
    public int screenOrientation = Configuration.ORIENTATION_PORTRAIT;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero or negative ratio leaves both specs untouched.
        if (ratio > 0) {
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // Example: width 1080 with ratio 1.5 gives an exact height of 720; the cast
                // truncates any fraction.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
            } else {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // Example: height 600 with ratio 1.5 gives an exact width of 900.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
