/*
 * Turns the plain native card into a full-screen splash: a white background, a skip text at the
 * top end and a timer that releases the view 5000 ms after it is attached to a window. The skip
 * button, the close image and the timer all end in release, which cancels the timer before the
 * superclass release, so whichever fires first, the view is released the same way.
 */
package ad.splash.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yh.qhdzz.mi.R;

import app.ads.nativeview.NativeAdViewImpl;

/**
 * The native splash: the message ad's view over the whole screen with a skip button; it closes
 * itself after {@link #SHOW_MILLIS} or on the skip button.
 */
public class SplashAdView2 extends NativeAdView {
    public static final long SHOW_MILLIS = 5000L;
    public TextView skipView;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            release();
        }
    };

    public SplashAdView2(@NonNull Context context, NativeAdViewImpl adData) {
        super(context, adData);
    }

    @Override
    public void getDescription() {
        // The parent's card and close image are built first; the skip text shares the close
        // image's top-end spot and, being added later, draws over it.
        super.getDescription();
        setBackgroundColor(Color.WHITE);
        skipView = new TextView(getContext());
        skipView.setId(R.id.cl4);
        skipView.setText("Skip");
        skipView.setTextColor(Color.WHITE);
        // Alpha 0x99 is 153 of 255, so the black backing is about 60% opaque behind the white
        // text.
        skipView.setBackgroundColor(0x99000000);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        addView(skipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Fills the parent in both directions, replacing any layout params set before
        // getDescription ran.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The countdown starts on attach, not on creation, and each attach posts a new 5000 ms
        // timeout.
        postDelayed(timeout, SHOW_MILLIS);
    }

    @Override
    public void release() {
        // Cancelling first keeps a pending timeout from calling release again after a skip or
        // close.
        removeCallbacks(timeout);
        super.release();
    }
}
