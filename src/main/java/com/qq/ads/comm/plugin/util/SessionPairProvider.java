/*
 * Caches a (device id, Android id) pair in static volatile fields shared across threads.
 * WorkerTask fills the pair off the caller's thread and raises running around process. getPair
 * computes the pair on the calling thread only when nothing is cached and no worker is busy.
 * process overwrites the pair every time it runs.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Pair;

import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.device.DeviceIdType;

/**
 * The (device id, Android id) pair sent with ad requests, worked out in the background
 * ({@link WorkerTask}) or on first use.
 */
public class SessionPairProvider {
    private static volatile boolean running;
    private static volatile Pair<String, String> pair;

    public static void setRunning(boolean isRunning) {
        running = isRunning;
    }

    public static void process() {
        pair = new Pair<>(SdkInfoProvider.getDeviceId(),
                DeviceIdType.ANDROIDID.getValue(SdkContext.getInstance().getContext()));
    }

    public static Pair<String, String> getPair() {
        // While a WorkerTask is between setRunning(true) and setRunning(false), a first call skips
        // computing and returns null until process stores the pair.
        if (pair == null && !running) {
            process();
        }
        return pair;
    }

    public static final class WorkerTask implements Runnable {
        @Override
        public void run() {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 58), new Object[]{Thread.currentThread().getName()});
            // The flag is raised before process so that concurrent getPair callers leave the
            // reading to this worker rather than repeating it.
            SessionPairProvider.setRunning(true);
            SessionPairProvider.process();
            SessionPairProvider.setRunning(false);
        }
    }
}
