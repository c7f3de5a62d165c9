/*
 * Background loop started by LaunchController.startPolling that checks a KvStore flag and
 * ProcessKiller's two flags once a second. When the stored flag is true and both ProcessKiller
 * flags are clear, it posts ShowToastTask to MessageDispatcher's handler and stops. It also stops,
 * without posting, when the stored flag is true but either ProcessKiller flag is set.
 */
package app.startup.flow;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.device.ProcessKiller;
import analytics.upload.MessageDispatcher;
import app.asset.config.KvStore;
import app.asset.config.Logger2;

public class PollingTask implements Runnable {
    public final Activity activity;

    public PollingTask(LaunchController owner, Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        // Checks once a second until the stored flag is set
        while (true) {
            boolean flagged = KvStore.getBoolean(LaunchController.pollFlagKey, false);
            boolean clear = !ProcessKiller.isFlagSet() && !ProcessKiller.isSecondaryFlagSet();
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 29) + flagged + Base64DecryptUtils.decrypt(new byte[]{}, 19) + clear);
            // There are three outcomes. Flagged and clear posts the toast and ends. Not flagged
            // sleeps one second and retries, whatever the other flags are. Flagged but not clear
            // ends with no toast.
            if (flagged && clear) {
                // Posting hands the toast to the handler's thread, because this loop runs on a
                // plain background thread.
                MessageDispatcher.getHandler().post(new ShowToastTask(this));
                return;
            } else if (!flagged || clear) {
                ProcessKiller.sleep(1000);
            } else {
                return;
            }
        }
    }
}
