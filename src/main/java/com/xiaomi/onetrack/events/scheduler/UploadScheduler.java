/*
 * Schedules event uploads on a dedicated background thread. A lazily created singleton owns a
 * HandlerThread, an UploadHandler bound to its looper, and a broadcast receiver registered on the
 * application context. triggerUpload and scheduleMessage post delayed messages whose delay comes
 * from ConfigManager2. When message 10 arrives it checks the network and queues message 0 a second
 * later, and any other message runs EventUploader.uploadEvents on the handler thread.
 */
package com.xiaomi.onetrack.events.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContextHolder;
import com.xiaomi.onetrack.database2.ConfigManager2;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class UploadScheduler
{

    private static final String TAG = null;
    /**
     * Same value as the literal 10 that handleMessage treats as a network check.
     */
    private final static int MSG_UPLOAD = 10;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UploadScheduler instance = null;
    private BroadcastReceiver receiver;
    private UploadHandler handler;

    private UploadScheduler()
    {
        receiver = new UploadReceiver(this);
        HandlerThread handlerthread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 34));
        // The thread must be started before getLooper, which otherwise returns null instead of
        // waiting for the looper.
        handlerthread.start();
        handler = new UploadHandler(handlerthread.getLooper());
        // If no application context is available yet, the receiver is left unregistered without a
        // log.
        registerNetworkReceiver(AppContextHolder.getContext());
    }

    public static UploadHandler getHandler(UploadScheduler uploadscheduler)
    {
        return uploadscheduler.handler;
    }

    public void triggerUpload()
    {
        // Level 0 is scheduled with the delay ConfigManager2 gives for that level; an already
        // pending level-0 message is kept instead.
        handler.scheduleMessage(0);
    }

    public static UploadScheduler getInstance()
    {
        if (instance == null)
        {
            synchronized (UploadScheduler.class)
            {
                if (instance == null)
                {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    private void registerNetworkReceiver(Context context)
    {
        if (context == null)
        {
            return;
        }
        try
        {
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 88));
            // Without a Handler argument, broadcasts are delivered on the main thread, not on the
            // upload thread.
            context.registerReceiver(receiver, intentfilter);
            return;
        }
        catch (Exception exception)
        {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 144) + exception);
        }
    }

    public static final class UploadHandler extends Handler
    {

        public UploadHandler(Looper looper)
        {
            super(looper);
        }

        public void scheduleMessage(int i)
        {
            // A message with this what that is already queued is left alone, so repeated triggers
            // collapse into one pending upload and its delay is not restarted.
            if (!hasMessages(i))
            {
                long l = ConfigManager2.getIntervalForLevel(i);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[0], 0xed), Base64DecryptUtils.decrypt(new byte[0], 7) + i + HexDecryptUtils.decrypt(new byte[0], 0x5e) + l);
                sendMessageWithDelay(i, l);
                return;
            } else
            {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[0], 208), Base64DecryptUtils.decrypt(new byte[0], 76) + i);
                return;
            }
        }

        @Override
        public void handleMessage(Message message)
        {
            super.handleMessage(message);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[0], 135), Base64DecryptUtils.decrypt(new byte[0], 218) + message.what);
            // Example: message 10 with the network up queues message 0 after 1000 ms, which then
            // runs uploadEvents; with no network nothing is queued.
            if (message.what == 10)
            {
                boolean flag = NetworkUtils.isNetworkConnected();
                Logger2.debug(HexDecryptUtils.decrypt(new byte[0], 156), HexDecryptUtils.decrypt(new byte[0], 202) + flag);
                if (flag)
                {
                    sendMessageWithDelay(0, 1000L);
                }
                return;
            } else
            {
                // Runs on the HandlerThread, so uploads happen off the caller's thread.
                EventUploader.uploadEvents();
                return;
            }
        }

        public void cancelAll()
        {
            // A null token removes every pending message and callback, whatever its what.
            removeCallbacksAndMessages(null);
        }

        private void sendMessageWithDelay(int i, long l)
        {
            // Removes any queued message with the same what first, so at most one of it is pending
            // and the new delay replaces the old one.
            removeMessages(i);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[0], 21), Base64DecryptUtils.decrypt(new byte[0], 61) + i + Base64DecryptUtils.decrypt(new byte[0], 97) + l);
            sendEmptyMessageDelayed(i, l);
        }
    }

}
