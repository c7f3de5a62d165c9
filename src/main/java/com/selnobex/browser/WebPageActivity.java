/*
 * An activity with no layout of its own. onCreate takes the ShareMessage found among the intent
 * extras, builds one plain-text body from it and offers it through the system chooser. It finishes
 * in the same call whether or not a message was found.
 */
package com.selnobex.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.message.model.ShareMessage;

/**
 * The share page that {@code MessageLauncher.postShare} starts: hands the {@link ShareMessage} it is given
 * (text and link) to the system's share chooser, then closes.
 */
public class WebPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareMessage message = null;
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            // The bundle must know the app's class loader before its values are read, or the
            // ShareMessage parcelable cannot be rebuilt from the extras.
            extras.setClassLoader(ShareMessage.class.getClassLoader());
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof ShareMessage) {
                    message = (ShareMessage) value;
                }
            }
        }
        if (message != null) {
            // Text and link are joined by a newline when both are present, so "Hi" and "u" give
            // "Hi\nu". With an empty link the text alone is sent, even if it is empty.
            String text = TextUtils.isEmpty(message.link) ? message.text
                    : (TextUtils.isEmpty(message.text) ? message.link : message.text + "\n" + message.link);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text);
            // A null title leaves the chooser's heading to the system.
            startActivity(Intent.createChooser(send, null));
        }
        finish();
    }
}
