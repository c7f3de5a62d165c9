/*
 * Robolectric tests for PrivicyHelper's consent dialog. check() shows a dialog with a tips text
 * and enter and exit buttons, and the confirm or cancel listener records the answer in a list the
 * test reads. An agreement is stored, so a later check() calls confirm directly without building a
 * new dialog. A refusal stores nothing that stops the next check() from asking again.
 */
package com.landeno.privacyview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.yh.qhdzz.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivicyHelperTest {

    /**
     * Listener calls in the order they happen. JUnit makes a new test object for each test method,
     * so every test starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * A fresh helper on each call, so a second check() can differ from the first only through what
     * the first one stored, not through fields of a reused helper.
     */
    private PrivicyHelper helper(Activity activity) {
        return new PrivicyHelper(activity)
                .setConfirmClickListener(() -> answers.add("confirm"))
                .setCancelClickListener(() -> answers.add("cancel"));
    }

    @Test
    public void consentIsAskedOnceAndRemembered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        helper(activity).check();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText().toString().contains("Privacy Policy"));
        // Clicking enter must both close the dialog and fire the confirm listener, which the next
        // two asserts check.
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[confirm]", answers.toString());

        // agreed for this version: the next check goes on without a dialog
        helper(activity).check();
        // The second confirm came from check() alone; no click happened in between.
        assertEquals("[confirm, confirm]", answers.toString());
        // The latest dialog is still the first one, which shows that the second check() created no
        // dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    /** Exit declines, and the next check asks again. */
    @Test
    public void exitDeclines() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper(activity).check();
        // Clicks exit on the dialog from the first check(); the cancel listener records "cancel".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        helper(activity).check();
        // Only one answer is recorded: the second check() opened a dialog but nothing was clicked
        // on it.
        assertEquals("[cancel]", answers.toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
