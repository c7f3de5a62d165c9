/*
 * Routes a report either to a log upload queue or to a native method. Each path first reads a
 * value from the SDK's ad configuration and returns early when it equals a stored constant. The
 * native path also needs the SDK to report ready, and it swallows any throwable.
 */
package com.belviren;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.boot.SdkManager;
import app.tracking.upload.LogUploader;

public class NativeBridge {

    public native static void FkFXhVxsfQ(int type, String data);

    /**
     * With no ad config the check is skipped and the data is always enqueued.
     */
    public static void reportOrSkip(int type, String data) {
        // skipped when the configured value matches
        if (SdkManager.getInstance().getAdConfig() != null
                && SdkManager.getInstance().getAdConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 223), "")
                .equals(Base64DecryptUtils.decrypt(new byte[]{}, 168))) {
            return;
        }
        LogUploader.obtain().enqueue(data);
    }

    public static void reportNative(int type, String data) {
        try {
            // skipped when the configured value matches
            if (SdkManager.getInstance().getAdConfig() != null
                    && SdkManager.getInstance().getAdConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 108), "")
                    .equals(HexDecryptUtils.decrypt(new byte[]{}, 141))) {
                return;
            }
            // Before the SDK is ready the report is dropped, not queued for later.
            if (SdkManager.getInstance().isSdkReady()) {
                FkFXhVxsfQ(type, data);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
