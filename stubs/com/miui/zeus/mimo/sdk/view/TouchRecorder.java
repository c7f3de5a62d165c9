// Part of the ad SDK stand-in (com.miui.zeus.mimo.sdk.view): records the down/up points of a touch on an ad layout.
package com.miui.zeus.mimo.sdk.view;

import android.view.MotionEvent;
import android.view.View;

import ad.tracking.TouchInfo;

final class TouchRecorder {
    private TouchRecorder() {
    }

    static void record(TouchInfo touchInfo, MotionEvent event, View view) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchInfo.downX = (int) event.getX();
            touchInfo.downY = (int) event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            touchInfo.upX = (int) event.getX();
            touchInfo.upY = (int) event.getY();
        }
        touchInfo.width = view.getWidth();
        touchInfo.height = view.getHeight();
    }
}
