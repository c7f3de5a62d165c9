/*
 * Listens for broadcasts and hands matching ones to background work. onReceive accepts an intent
 * only when its action equals one of two decoded action strings. It then logs a message picked by
 * a third comparison and submits an ActionReceiverTask, holding this receiver and the intent, to
 * TaskExecutor. The task runs off the broadcast thread.
 */
package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.concurrent.ActionReceiverTask;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

public final class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action falls through with no log and no task; a null action would throw here,
        // since equals is called on it.
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 45))
                || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
            String msg = null;
            // This check only selects which log message is written; both branches go on to
            // schedule the same task.
            if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 133))) {
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 88);
            } else {
                msg = HexDecryptUtils.decrypt(new byte[]{}, 137);
            }
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 176), msg);
            TaskExecutor.execute(new ActionReceiverTask(this, intent));
        }
    }
}
