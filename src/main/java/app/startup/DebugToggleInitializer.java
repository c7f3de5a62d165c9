/*
 * Registers a broadcast receiver, once per instance, that turns debug mode on or off while the app
 * runs. init runs on a worker thread and adds two actions to one filter. The receiver compares
 * each incoming action against one string to switch debug off and another to switch it on. Each
 * switch sets ConfigSwitch's flag and MimoSdk's debug mode together, then logs the change.
 */
package app.startup;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.miui.zeus.mimo.sdk.MimoSdk;

import app.ad.util.ConfigSwitch;

@SuppressLint("LongLogTag")
public class DebugToggleInitializer implements Initializer {

    /**
     * Set before registering, so a repeated init on this same instance adds no second receiver; a
     * new instance starts false.
     */
    public boolean registered;

    @Override
    public boolean runsOnMainThread() {
        return false;
    }

    @Override
    public void init(Application application) {
        if (!registered) {
            registered = true;
            IntentFilter debugSwitchIf = new IntentFilter();
            debugSwitchIf.addAction(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 61));
            debugSwitchIf.addAction(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 59));
            application.registerReceiver(new DebugToggleReceiver(), debugSwitchIf);
        }
    }

    public static final class DebugToggleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // With no context or intent there is nothing to compare, so the broadcast is ignored.
            if (context == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.equals(action, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 237))) {
                ConfigSwitch.setFlag(false);
                MimoSdk.setDebugOn(false);
                Log.e(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 133), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 42));
            } else if (TextUtils.equals(action, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 238))) {
                ConfigSwitch.setFlag(true);
                MimoSdk.setDebugOn(true);
                Log.e(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 89), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 237));
            }
        }
    }
}
