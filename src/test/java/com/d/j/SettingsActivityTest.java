/*
 * Opens the settings activity with the static unlocked flag cleared and checks its unlock dialog.
 * A wrong code and an empty code each show a toast, leave the flag false and finish the panel, and
 * the negative button also finishes it without unlocking.
 */
package com.d.j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.yh.qhdzz.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.db.DatabaseInitializer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity panel;

    private AlertDialog openGate() {
        // unlocked is static, so it is cleared before each build, making every round start locked
        // and show its dialog.
        DatabaseInitializer.unlocked = false;
        panel = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * The debug panel asks for its unlock code: a wrong code and an empty one are refused and, the gate having
     * closed while locked, end the panel; cancelling closes the panel.
     */
    @Test
    public void unlockCodeGatesThePanel() {
        // Each code gets a fresh activity and dialog, because the previous round finished its
        // panel.
        for (String code : new String[]{"1234", ""}) {
            AlertDialog gate = openGate();
            ((EditText) gate.findViewById(R.id.dxk)).setText(code);
            gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(DatabaseInitializer.unlocked);
            assertTrue(panel.isFinishing());
        }
        // Toasts add up across the loop, one per refused code.
        assertEquals(2, ShadowToast.shownToastCount());

        AlertDialog gate = openGate();
        gate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isFinishing());
        assertFalse(DatabaseInitializer.unlocked);
    }
}
