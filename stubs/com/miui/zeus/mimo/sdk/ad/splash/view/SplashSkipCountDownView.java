// Stand-in for the ad SDK's splash skip/countdown label (com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView).
package com.miui.zeus.mimo.sdk.ad.splash.view;

import android.content.Context;
import android.util.AttributeSet;

public class SplashSkipCountDownView extends android.widget.TextView {
    public SplashSkipCountDownView(Context context) {
        super(context);
    }

    public SplashSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDown(String seconds) {
        setText(seconds);
    }
}
