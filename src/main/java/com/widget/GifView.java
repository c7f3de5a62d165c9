/*
 * Plays an animated image decoded as a Movie, stretching each axis to the size the parent allows.
 * onMeasure computes the scale factors and scaled size, onLayout centers the scaled frame from
 * them, and onDraw picks the frame from elapsed uptime and keeps redrawing. Callers set the public
 * movie field and the playing flag; nothing is drawn until playing is true.
 */
package com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {

    /**
     * Scale and offsets are computed only in onMeasure and onLayout, so a new movie needs a new
     * layout pass before they match it.
     */
    public Movie movie;
    public Paint paint;
    /**
     * Zero means not yet started; the first frame drawn while playing stores the current uptime
     * here, and elapsed time is measured from it.
     */
    public long startTime;
    public float scaleX;
    public float scaleY;
    public float offsetX;
    public float offsetY;
    public int scaledWidth;
    public int scaledHeight;
    public boolean playing;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!playing) {
            return;
        }

        final long curTime = SystemClock.uptimeMillis();

        if (startTime == 0L) {
            startTime = curTime;
        }

        if (movie == null) {
            return;
        }

        paint.setAntiAlias(true);

        int duration = movie.duration();
        // A zero duration would make the modulo below divide by zero, so one second is used
        // instead.
        if (duration == 0) {
            duration = 1000;
        }

        // Wraps elapsed time into one loop: 2500 ms elapsed over a 1000 ms animation gives frame
        // time 500.
        int relTime = (int) ((curTime - startTime) % duration);
        movie.setTime(relTime);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
        } else {
            canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        }

        canvas.scale(scaleX, scaleY);
        // Offsets are in view pixels while drawing happens in scaled space, so they are divided by
        // the scale to land at the same place.
        movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
        canvas.restore();

        // Requesting another draw each frame keeps the animation running; once playing turns false
        // the early return stops the loop.
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centers the scaled frame: a 500 px wide view with a 400 px scaled width gives offsetX
        // 50.
        offsetX = (getWidth() - scaledWidth) / 2f;
        offsetY = (getHeight() - scaledHeight) / 2f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float scaleFactorX = 1;
        float scaleFactorY = 1;
        int movieWidth;
        int movieHeight;

        if (movie != null) {
            movieWidth = movie.width();
            movieHeight = movie.height();

            int specModeW = MeasureSpec.getMode(widthMeasureSpec);
            // Each axis scales to the given size whether the image is larger or smaller: a 200 px
            // wide image in a 400 px spec gets scaleX 2 and scaledWidth 400. Under UNSPECIFIED the
            // factor stays 1.
            if (specModeW != MeasureSpec.UNSPECIFIED) {
                int maxW = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maxW) {
                    scaleFactorX = (float) maxW / movieWidth;
                } else {
                    scaleFactorX = (float) maxW / movieWidth;
                }
            }

            int specModeH = MeasureSpec.getMode(heightMeasureSpec);
            if (specModeH != MeasureSpec.UNSPECIFIED) {
                int maxH = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maxH) {
                    scaleFactorY = (float) maxH / movieHeight;
                } else {
                    scaleFactorY = (float) maxH / movieHeight;
                }
            }

            scaleY = scaleFactorY;
            scaleX = scaleFactorX;
            movieWidth = (int) (movieWidth * scaleFactorX);
            scaledWidth = movieWidth;
            movieHeight = (int) (movieHeight * scaleFactorY);
            scaledHeight = movieHeight;

        } else {
            // Without a movie the scale fields keep their earlier values and the view takes its
            // suggested minimum size.
            movieWidth = getSuggestedMinimumWidth();
            movieHeight = getSuggestedMinimumHeight();
        }

        setMeasuredDimension(movieWidth, movieHeight);
    }
}
