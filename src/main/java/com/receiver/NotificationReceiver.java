/*
 * Handles a broadcast from a download notification. It takes the download key from the intent
 * extras, asks NotificationHelper for that download's file and opens it with FileOpenUtils. The
 * notification is cancelled by its tag only after an existing file has been opened, so a click
 * while nothing is on disk leaves it in place.
 */
package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.asset.config.FileOpenUtils;
import app.core.utils.support.notification.NotificationHelper;

import java.io.File;

/**
 * Click on a download notification of {@link NotificationHelper}: once the file is downloaded,
 * the click opens it and clears the notification; while it downloads, the click does nothing.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // the download's key is the one text extra NotificationHelper puts (type and id are numbers)
        String key = null;
        // When several text extras exist, the last one met in keySet order wins.
        for (String name : extras.keySet()) {
            Object value = extras.get(name);
            if (value instanceof String) {
                key = (String) value;
            }
        }
        // An intent without any text extra carries no key and is ignored.
        if (key == null) {
            return;
        }
        NotificationHelper helper = NotificationHelper.getInstance(context.getApplicationContext());
        File file = helper.getFile(key);
        if (file != null && file.exists()) {
            FileOpenUtils.openFile(context, file);
            helper.cancelByTag(key);
        }
    }
}
