// Stand-in for the ad mediation SDK's entry point (com.xiaomi.ad.mediation.mimonew.MiMoNewSdk).
// init succeeds for a non-empty app key and fails (code -1) for an empty one; the answer comes on the main thread.
package com.xiaomi.ad.mediation.mimonew;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static volatile boolean initialized;

    public static void init(Application application, final String key, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(key)) {
                    if (listener != null) {
                        listener.onFailed(-1);
                    }
                    return;
                }
                initialized = true;
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
