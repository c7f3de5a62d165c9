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
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchInfo.downX = (int) event.getX();
            touchInfo.downY = (int) event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            touchInfo.upX = (int) event.getX();
            touchInfo.upY = (int) event.getY();
        }
        touchInfo.width = getWidth();
        touchInfo.height = getHeight();
        return super.onInterceptTouchEvent(event);
    }
}
