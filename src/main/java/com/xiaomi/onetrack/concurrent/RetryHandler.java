/*
 * Drives uploads through messages whose codes are priority levels: handling one asks UploadManager
 * to upload that level once the config checks pass. A failed upload starts a single backoff retry
 * under a separate code, which re-uploads level 2 and doubles its delay until a success resets it.
 * scheduleMessage queues levels for later or immediate upload. Construction registers a
 * ConnectivityReceiver holding this handler, and its broadcasts are delivered on this handler's
 * looper.
 */
package com.xiaomi.onetrack.concurrent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContextHolder;
import com.xiaomi.onetrack.database2.ConfigManager2;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryHandler extends Handler {

    private static final int SHORT_DELAY = 5 * 1000;
    private static final int MEDIUM_DELAY = 15 * 1000;
    private static final int LONG_DELAY = 20 * 60 * 1000;

    private static final String logTag = null;
    /**
     * Code of the backoff message, kept apart from the priority codes used as message codes.
     */
    private final int retryWhat = 1000;
    private final int baseDelay = 10 * 1000;
    private final int maxDelay = LONG_DELAY;
    /**
     * Backoff state starts at 10000 ms and is changed only by retryWithBackoff, so it persists
     * across failures until an upload succeeds.
     */
    private int currentDelay = baseDelay;
    private AtomicBoolean receiverRegistered = new AtomicBoolean(false);
    private BroadcastReceiver networkReceiver = new ConnectivityReceiver(this);

    public RetryHandler(Looper looper) {
        super(looper);
        registerReceiver(AppContextHolder.getContext());
    }

    /**
     * Returns the handler's flag object itself, so callers can both read and change it.
     */
    public static AtomicBoolean getReceiverRegistered(RetryHandler handler) {
        return handler.receiverRegistered;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Work proceeds only if shouldUpload and checkPolicy are true and getEnabled is false;
        // otherwise the three values are logged and the message is dropped without being requeued.
        if (!(ConfigManager2.shouldUpload()
                && ConfigManager2.checkPolicy()
                && !ConfigManager2.getEnabled())) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 159),
                    HexDecryptUtils.decrypt(new byte[]{}, 154)
                    + ConfigManager2.shouldUpload() + HexDecryptUtils.decrypt(new byte[]{}, 85)
                    + ConfigManager2.checkPolicy()
                    + HexDecryptUtils.decrypt(new byte[]{}, 204) + ConfigManager2.getEnabled());
            return;
        }
        int priority = msg.what;
        if (priority == retryWhat) {
            retryWithBackoff();
        } else {
            boolean uploadResult = UploadManager.getInstance().uploadTask(priority);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 51),
                    HexDecryptUtils.decrypt(new byte[]{}, 144) + uploadResult
                    + HexDecryptUtils.decrypt(new byte[]{}, 28) + priority);
            if (!uploadResult) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 212),
                        Base64DecryptUtils.decrypt(new byte[]{}, 36));
                // Only one backoff message is kept pending, and it uses the current backoff delay,
                // which is not reset here.
                if (!hasMessages(retryWhat)) {
                    sendEmptyMessageDelayed(retryWhat, currentDelay);
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 13),
                            HexDecryptUtils.decrypt(new byte[]{}, 228) + currentDelay);
                }
            }
        }
    }


    public void scheduleMessage(int priority, boolean isImmediate) {
        // While a backoff retry is pending, all scheduling is skipped, immediate requests
        // included.
        if (hasMessages(retryWhat)) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 79),
                    Base64DecryptUtils.decrypt(new byte[]{}, 28) + priority);
            return;
        }

        if (isImmediate) {
            // Without removing the pending message first, the hasMessages check below would skip
            // the immediate send.
            removeMessages(priority);
        }

        if (!hasMessages(priority)) {
            long delay = isImmediate ? 0 : ConfigManager2.getIntervalForLevel(priority);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 77),
                    Base64DecryptUtils.decrypt(new byte[]{}, 18) + priority
                    + Base64DecryptUtils.decrypt(new byte[]{}, 17) + delay);
            sendDelayed(priority, delay);
        }
    }

    // Doubles the retry delay up to maxDelay while the upload keeps failing.
    private void retryWithBackoff() {
        // The retry always uploads level 2, whatever level failed.
        boolean uploadResult = UploadManager.getInstance().uploadTask(2);

        if (!uploadResult) {
            removeMessages(retryWhat);
            // From 10000 ms the delay goes 20000, 40000, 80000, 160000, 320000, 640000; then
            // 1280000 is capped to 1200000 and stays there.
            currentDelay *= 2;
            if (currentDelay > maxDelay) {
                currentDelay = maxDelay;
            }
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 72),
                    HexDecryptUtils.decrypt(new byte[]{}, 247) + currentDelay);
            sendEmptyMessageDelayed(retryWhat, currentDelay);
        } else {
            // No retry is posted on success, so the next failure in handleMessage starts again
            // from 10000 ms.
            currentDelay = baseDelay;
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 219),
                    HexDecryptUtils.decrypt(new byte[]{}, 10));
        }
    }

    private void sendDelayed(int priority, long delayMillis) {
        // Clearing first keeps at most one pending message per priority.
        removeMessages(priority);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 189),
                HexDecryptUtils.decrypt(new byte[]{}, 75) + priority
                + HexDecryptUtils.decrypt(new byte[]{}, 5) + delayMillis);
        sendEmptyMessageDelayed(priority, delayMillis);
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 121));
            // Passing this handler as scheduler makes the receiver's onReceive run on this
            // handler's looper, and a null permission lets any sender deliver.
            context.registerReceiver(networkReceiver, filter, null, this);
        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 51),
                    Base64DecryptUtils.decrypt(new byte[]{}, 127) + e);
        }
    }

    public void runInBackground() {
        // InitRetryTask calls this before it checks the network.
        RetryHandlerTask task = new RetryHandlerTask(this);
        TaskExecutor.execute(task);
    }

}
