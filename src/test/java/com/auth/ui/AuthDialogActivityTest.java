/*
 * Checks that the notice screen ignores the back key and closes only on its confirm button, with
 * isFinishing showing the result of each.
 */
package com.auth.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yh.qhdzz.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogActivityTest {

    @Test
    public void onlyTheConfirmButtonClosesTheNotice() {
        Activity activity = Robolectric.buildActivity(AuthDialogActivity.class).setup().get();

        // Back is pressed before the click, so any finish it caused would already show.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
