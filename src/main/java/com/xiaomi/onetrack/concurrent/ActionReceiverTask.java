/*
 * Handles one broadcast Intent on a worker thread. When its action matches either of two decrypted
 * action strings, it logs the event, asks UploadManager to post an upload message and triggers
 * UploadScheduler; any other action is ignored.
 */
package com.xiaomi.onetrack.concurrent;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.ActionReceiver;
import com.xiaomi.onetrack.events.scheduler.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

public class ActionReceiverTask implements Runnable {
    public final ActionReceiver dispatcher;
    public final Intent intent;

    public ActionReceiverTask(ActionReceiver dispatcher, Intent intent) {
        this.dispatcher = dispatcher;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 15)) ||
                action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 228));
            // Priority starts at 2 and becomes 0 only when the action also equals the separately
            // decrypted string checked below.
            int priority = 2;
            if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 106))) {
                priority = 0;
            }
            // Every matched action issues both calls: the UploadManager message first, then the
            // scheduler trigger.
            UploadManager.getInstance().postMessage(priority, false);
            UploadScheduler.getInstance().triggerUpload();
        }
    }
}
