/*
 * Sets up the broadcast handling once per process. init creates the single instance only when none
 * exists; its constructor passes the application context to a ReceiverInitTask on TaskExecutor.
 * register builds a filter with two actions and registers the shared ActionReceiver for it.
 */
package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

public class ReceiverManager {

    private static ReceiverManager instance;
    /**
     * One receiver object serves every registerActions call, so repeated registrations reuse this
     * same instance.
     */
    private static BroadcastReceiver actionReceiver = new ActionReceiver();

    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 142);

    public static void init(Context context) {
        if (instance == null) {
            instance = new ReceiverManager(context);
        }
    }

    private ReceiverManager(Context context) {
        // Uses the application context so that the background task does not hold a shorter-lived
        // context such as an activity.
        Context applicationContext = context.getApplicationContext();
        TaskExecutor.execute(new ReceiverInitTask(this, applicationContext));
    }

    public static void register(final Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 45));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 173));
        // Each call registers again with the given context; nothing here unregisters the receiver.
        context.registerReceiver(actionReceiver, filter);
    }

}
