/*
 * A FrameLayout that holds one centred TextView and paints an animated ripple behind it. The
 * ripple animator exists only between attach and detach. Each frame stores its fraction and
 * invalidates, and dispatchDraw uses that fraction to size and fade a filled rounded rectangle
 * before the children are drawn.
 */
package com.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A call-to-action button with ripples: the button's text view in the middle and, while the layout is on
 * screen, a ring in the ripple colour that grows out of the button into the padding and fades.
 */
public class AnimButtonLayout extends FrameLayout {
    public static final long RIPPLE_MILLIS = 1200L;
    public final TextView buttonView;
    public final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rippleRect = new RectF();
    public final int spread;
    public ValueAnimator rippleAnimator;
    public float rippleFraction;

    public AnimButtonLayout(Context context) {
        this(context, null);
    }

    public AnimButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // spread is 8 dp in pixels, truncated, so density 2.75 gives 22. The outer padding of one
        // spread leaves room around the button for the distance the ripple grows.
        spread = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(spread, spread, spread, spread);
        ripplePaint.setStyle(Paint.Style.FILL);
        // The paint starts transparent, so dispatchDraw skips the ripple until setRipplesColor
        // gives a colour with non-zero alpha.
        ripplePaint.setColor(Color.TRANSPARENT);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setPadding(spread * 2, spread, spread * 2, spread);
        addView(buttonView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        buttonView.setBackgroundColor(color);
    }

    public void setRipplesColor(int color) {
        ripplePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        rippleAnimator = ValueAnimator.ofFloat(0f, 1f);
        rippleAnimator.setDuration(RIPPLE_MILLIS);
        // The animator repeats without end, restarting from 0 each cycle, until
        // onDetachedFromWindow cancels it.
        rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rippleFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rippleAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
            // The field is cleared so dispatchDraw stops painting once the view is off screen; the
            // next attach builds a new animator.
            rippleAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (rippleAnimator != null && Color.alpha(ripplePaint.getColor()) > 0) {
            // Example: with spread 22 and fraction 0.5 the rectangle extends 11 px past each
            // button edge, has an 11 px corner radius and half the colour's alpha. At fraction 1
            // it reaches one spread out and is fully clear.
            float grow = rippleFraction * spread;
            rippleRect.set(buttonView.getLeft() - grow, buttonView.getTop() - grow,
                    buttonView.getRight() + grow, buttonView.getBottom() + grow);
            int color = ripplePaint.getColor();
            ripplePaint.setAlpha((int) (Color.alpha(color) * (1f - rippleFraction)));
            canvas.drawRoundRect(rippleRect, grow, grow, ripplePaint);
            // setAlpha changed the paint's colour, so the saved colour is put back. Otherwise the
            // fade would compound each frame and drive the alpha towards zero.
            ripplePaint.setColor(color);
        }
        // The children are drawn after the ripple, so the button covers its centre.
        super.dispatchDraw(canvas);
    }
}
