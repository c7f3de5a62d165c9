/*
 * Takes the place of ApiRequestHandler.instance so the SDK's slot requests come to handle().
 * handle() records each CacheRecord and answers it on a new thread from the list set for that
 * slot. Static helpers let tests seed the creative cache and pump the main looper while waiting
 * for async callbacks. install must come before any load, and uninstall sets the instance back to
 * null.
 */
package app.ad;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import org.robolectric.Shadows;

import java.time.Duration;

import app.ad.net.listener.ApiRequestHandler;
import app.ad.sdk.core.module.loader.model.CacheRecord;
import app.ad.util.error.AdError;
import app.download.cache2.CacheConfig;
import app.download.cache2.CacheManager;

/**
 * Test stand-in for the ad server at the SDK's request seam (ApiRequestHandler): answers each slot's
 * request, on a worker thread like the real queue, with the ads the test gave for that slot, or with "no ad".
 */
public class AdServerStandIn extends ApiRequestHandler {
    /**
     * Keyed by the slot, as compared with CacheRecord.key; answer() replaces any earlier list for
     * the same slot.
     */
    public final Map<String, List<BaseAdInfo>> answers = new HashMap<>();
    /**
     * Every handled record in arrival order, appended on the thread that called handle().
     */
    public final List<CacheRecord> requests = new ArrayList<>();

    public static AdServerStandIn install() {
        AdServerStandIn server = new AdServerStandIn();
        ApiRequestHandler.instance = server;
        return server;
    }

    public static void uninstall() {
        ApiRequestHandler.instance = null;
    }

    public AdServerStandIn answer(String slot, BaseAdInfo... ads) {
        List<BaseAdInfo> list = new ArrayList<>();
        for (BaseAdInfo ad : ads) {
            list.add(ad);
        }
        answers.put(slot, list);
        return this;
    }

    @Override
    public void handle(final CacheRecord record) {
        requests.add(record);
        // Looked up on the calling thread before the worker starts, so a later answer() call does
        // not change this request's reply.
        final List<BaseAdInfo> ads = answers.get(record.key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ads == null) {
                    // A slot with no answer gets an AdError built from ERROR_2001.
                    record.entry.onLoadError(new AdError(MimoAdError.ERROR_2001));
                } else {
                    // A fresh copy goes to the callback, so the callback cannot alter the stored
                    // answer.
                    record.entry.onAdsLoaded(new ArrayList<>(ads));
                }
            }
        }).start();
    }

    /** Puts a creative into the app's creative cache as an earlier download would have (editor path, commit). */
    public static String cacheCreative(String url, byte[] bytes) throws Exception {
        CacheConfig cache = CacheManager.getInstance().cache;
        String path = cache.getConfigUrl(url);
        // The bytes are written to the file path the cache gives for the URL before the flag call,
        // so the file is complete when the entry is flagged.
        FileOutputStream out = new FileOutputStream(new File(path));
        out.write(bytes);
        out.close();
        cache.getConfigFlag(url, true);
        // Returns the path the cache now reports for the URL.
        return CacheManager.getInstance().getCachedPath(url, false);
    }

    /** Runs the main looper (and lets worker threads run) until the condition holds, at most about 5 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds, each advancing the main looper by 50 ms of looper time and sleeping 10
        // ms of real time. It returns quietly when time runs out, so callers must assert
        // afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
