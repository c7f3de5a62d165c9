// Stand-in for the ad SDK's frame layout that records touch events (com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ad.tracking.TouchInfo;

public class EventRecordFrameLayout extends android.widget.FrameLayout {
    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final TouchInfo touchInfo = new TouchInfo();

    /** The last touch on this layout, sent with the ad's tracking events. */
    public TouchInfo getViewEventInfo() {
        return touchInfo;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        TouchRecorder.record(touchInfo, event, this);
        return super.onInterceptTouchEvent(event);
    }
}
