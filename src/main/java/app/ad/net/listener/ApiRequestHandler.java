/*
 * Sends an ad cache record toward the network. handle checks connectivity through the application
 * context. When offline, it reports a load error to the record's entry; otherwise it puts the
 * record on a request queue. The queue is owned by a lazily created singleton reached through
 * getInstance, so every caller that goes through getInstance shares that one queue.
 */
package app.ad.net.listener;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import app.loader.task.AdRequestQueue;
import app.ad.sdk.core.module.loader.model.CacheRecord;
import app.ad.util.AppContext;
import app.ad.util.Logger2;
import app.net.util.NetUtils;
import app.ad.util.error.AdError;

public class ApiRequestHandler implements RequestListener {
    public static ApiRequestHandler instance;
    public AdRequestQueue client = new AdRequestQueue();

    /**
     * The second null test inside the lock stops two threads that both passed the first test from
     * each building an instance.
     */
    public static RequestListener getInstance() {
        if (instance == null) {
            synchronized (ApiRequestHandler.class) {
                if (instance == null) {
                    instance = new ApiRequestHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void handle(CacheRecord record) {
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 1));

        try {
            Context context = AppContext.getAppContext();
            if (!NetUtils.checkNetState(context)) {
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 191));
                AdError error = new AdError();
                error.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 86));
                // The offline path returns here, so the record is never enqueued and its entry
                // learns of the failure only through onLoadError.
                record.entry.onLoadError(error);
                return;
            }

            // Only a warning: the request is still enqueued on other network types
            boolean allowed = NetUtils.isNetTypeAllowed(context, AdNetType.NETWORK_WIFI.value())
                    || NetUtils.isNetTypeAllowed(context, AdNetType.NETWORK_4G.value());
            if (!allowed) {
                Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 124));
            }

            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 170));
            this.client.enqueue(record);
        } catch (Exception e) {
            // An exception from the checks or from enqueue is logged and swallowed here, and the
            // record's entry gets no error callback in that case.
            Logger2.logErrorThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 177), e);
        }
    }
}
