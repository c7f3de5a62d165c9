/*
 * Robolectric test of NoticeActivity, which is opened with its text in an intent extra. It shows
 * the text in tzh and finishes either when zrm is clicked or when it receives an ACTION_OUTSIDE
 * touch; other touches leave it open.
 */
package com.selnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.yh.qhdzz.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    /**
     * Creates, starts and resumes the activity with the text extra, so its view is ready to read.
     */
    private static NoticeActivity open(String text) {
        // the extra's key is a hidden string: it reads ""
        Intent intent = new Intent().putExtra("", text);
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheNoticeAndClosesOnItsButtonOrOutside() {
        NoticeActivity notice = open("Server maintenance at 10:00");
        assertEquals("Server maintenance at 10:00", ((TextView) notice.findViewById(R.id.tzh)).getText().toString());
        assertFalse(notice.isFinishing());
        notice.findViewById(R.id.zrm).performClick();
        assertTrue(notice.isFinishing());

        // a touch outside the window closes it, other touches do not
        notice = open("x");
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN at (1, 1) with meta state 0, an ordinary touch inside the window, must
        // not finish the activity.
        notice.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(notice.isFinishing());
        // The same touch as ACTION_OUTSIDE, which a window receives for touches beyond its bounds,
        // finishes the activity.
        notice.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 1, 1, 0));
        assertTrue(notice.isFinishing());
    }
}
