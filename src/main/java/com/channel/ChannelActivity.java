/*
 * Shows the startpay_channel layout and closes itself when its ok view is tapped; the back key
 * also closes it as usual.
 */
package com.channel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yh.qhdzz.mi.R;

/**
 * The channel notice that LaunchController opens for some channels: a message and a button that closes it.
 */
public class ChannelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startpay_channel);
        // The cast assumes the startpay_channel_ok view is a TextView; if the layout lacks the
        // view, a NullPointerException follows.
        TextView ok = (TextView) findViewById(R.id.startpay_channel_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
