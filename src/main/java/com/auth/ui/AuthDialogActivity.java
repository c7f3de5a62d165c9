/*
 * Shows a centered, full-width confirmation panel that closes only when its confirm button is
 * tapped, because back presses and touches outside the panel are swallowed.
 */
package com.auth.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.yh.qhdzz.mi.R;

import app.config.xml.SplashAd2;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Not calling super means the back key never finishes this activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false skips the default Activity handling, which would finish a dialog-styled
        // window on an outside touch.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vivo_auth_confirm) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Orientation and full-screen settings are applied before super.onCreate and before the
        // layout is inflated.
        setRequestedOrientation(SplashAd2.getInstance().getOrientation());

        SplashAd2.getInstance().applyFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfz);
        View confirmButton = findViewById(R.id.vivo_auth_confirm);
        confirmButton.setOnClickListener(this);
        Window window = getWindow();
        // Set after setContentView so the width fills the screen, the height wraps the layout, and
        // the panel sits centered.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

}
