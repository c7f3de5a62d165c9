// Stand-in for the ad SDK's relative layout that records touch events (com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ad.tracking.TouchInfo;

public class EventRecordRelativeLayout extends android.widget.RelativeLayout {
    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
