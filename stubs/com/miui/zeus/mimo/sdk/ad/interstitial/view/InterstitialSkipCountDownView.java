// Stand-in for the ad SDK's interstitial skip/countdown label (com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView).
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.util.AttributeSet;

public class InterstitialSkipCountDownView extends android.widget.TextView {
    public InterstitialSkipCountDownView(Context context) {
        super(context);
    }

    public InterstitialSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDown(String seconds) {
        setText(seconds);
    }
}
