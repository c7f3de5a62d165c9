/*
 * Has the receiver's retry handler start its background task, then checks whether a network is
 * connected and logs the result. When connected, it queues one delayed upload message for each
 * priority level 0, 1 and 2, using the configured interval for that level. A level that already
 * has a message pending is left as it is, so its deadline is not pushed back. Any exception is
 * caught and logged.
 */
package com.xiaomi.onetrack.concurrent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database2.ConfigManager2;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class InitRetryTask implements Runnable {
    public final ConnectivityReceiver receiver;

    public InitRetryTask(ConnectivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.retryHandler.runInBackground();

        try {
            boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
            byte[] tagBytes = new byte[11];
            tagBytes[0] = 30;
            tagBytes[1] = 110;
            tagBytes[2] = 2;
            tagBytes[3] = 109;
            tagBytes[4] = 12;
            tagBytes[5] = 104;
            tagBytes[6] = 60;
            tagBytes[7] = 85;
            tagBytes[8] = 56;
            tagBytes[9] = 93;
            tagBytes[10] = 47;
            Logger2.log(HexDecryptUtils.decrypt(tagBytes, 75),
                    Base64DecryptUtils.decrypt(new byte[]{}, 137) + isNetworkConnected);
            if (isNetworkConnected) {
                // Priority values double as the Handler message codes, so hasMessages is checked
                // per level.
                for (int priority : new int[]{0, 1, 2}) {
                    final int delay = ConfigManager2.getIntervalForLevel(priority);
                    if (!receiver.retryHandler.hasMessages(priority)) {
                        receiver.retryHandler.sendEmptyMessageDelayed(priority, delay);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 38),
                    HexDecryptUtils.decrypt(new byte[]{}, 94) + e);
        }
    }
}
