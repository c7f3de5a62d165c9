/*
 * Shows the startpay_exit layout as a prompt that cannot be dismissed. Touches outside it and the
 * back key do nothing, so the exit button is the only way out.
 */
package com.exit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yh.qhdzz.mi.R;

import app.util.device.ProcessKiller;

/**
 * The exit notice that LaunchController opens for some channels: a message and a button that ends the game.
 */
public class ExitPromptActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startpay_exit);
        setFinishOnTouchOutside(false);
        TextView exit = (TextView) findViewById(R.id.startpay_exit_button);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the app through ProcessKiller instead of finishing this activity.
                ProcessKiller.exitApp(ExitPromptActivity.this);
            }
        });
    }

    /**
     * Left empty, so the back key does not finish the prompt.
     */
    @Override
    public void onBackPressed() {
    }
}
