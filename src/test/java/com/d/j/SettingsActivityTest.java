package com.d.j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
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

    /** The debug panel asks for its unlock code; a wrong code is refused and the panel stays locked. */
    @Test
    public void wrongUnlockCodeKeepsThePanelLocked() {
        DatabaseInitializer.unlocked = false;
        SettingsActivity panel = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AlertDialog gate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(gate.isShowing());

        ((EditText) gate.findViewById(R.id.dxk)).setText("1234");
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DatabaseInitializer.unlocked);
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.c4k).getVisibility());
        assertEquals(1, ShadowToast.shownToastCount());

    }

    /** Declining the code closes the panel. */
    @Test
    public void cancellingTheCodeClosesThePanel() {
        DatabaseInitializer.unlocked = false;
        SettingsActivity panel = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AlertDialog gate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        gate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isFinishing());
        assertFalse(DatabaseInitializer.unlocked);
    }
}
