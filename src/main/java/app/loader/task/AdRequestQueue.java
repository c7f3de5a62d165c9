/*
 * Runs ad resource loads for CacheRecord objects, letting a fixed number run together and queuing
 * the rest in arrival order. Each load runs on a pooled thread. A valid response is turned into
 * BaseAdInfo objects and passed to the record's entry callback; otherwise an AdError is built and
 * reported instead. Whatever the outcome, the finally block frees the record's slot and starts the
 * next pending record. The two deques are shared state, changed under the instance lock by enqueue
 * and onRequestFinished.
 */
package app.loader.task;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.ad.util.AppContext;
import app.ad.util.Logger2;
import app.ad.util.ThreadUtils;
import app.ad.util.error.AdError;
import app.ad.sdk.core.module.loader.model.CacheRecord;
import app.ad.sdk.core.module.loader.model.ResourceInfo;
import app.ad.net.request.Result;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestQueue {

    /**
     * Records waiting for a free slot; they are polled from the head, so the oldest starts first.
     */
    public final Deque<CacheRecord> pendingRequests =
            new ArrayDeque<>();
    /**
     * Records currently loading; enqueue checks its size against the cap, and onRequestFinished
     * removes from it.
     */
    public final Deque<CacheRecord> activeRequests =
            new ArrayDeque<>();

    // At most 10 requests run at once; the rest wait until one finishes.
    public synchronized void enqueue(CacheRecord record) {
        if (activeRequests.size() < 10) {
            activeRequests.add(record);
            executeRequest(record);
        } else {
            pendingRequests.add(record);
        }
    }

    /**
     * Only submits work and returns at once, so both callbacks run on a pool thread, never on the
     * caller's thread.
     */
    public final void executeRequest(final CacheRecord record) {
        ThreadUtils.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Result<ResourceInfo> response =
                            TaskFactory.create().load(AppContext.getAppContext(), record);

                    // Ads are parsed only when the response exists, reports success and carries
                    // valid data. Even then the list can be empty if every item fails to parse.
                    if (response != null && response.isSuccessful() &&
                            response.getData().isValid()) {
                        ResourceInfo resourceInfo = response.getData();
                        List<BaseAdInfo> adInfoList = parseAds(resourceInfo);
                        record.entry.onAdsLoaded(adInfoList);
                        return;
                    }

                    AdError adError = new AdError();
                    String tag;
                    StringBuilder logMessage;
                    int code;

                    // With no response at all, the error keeps AdError's default code and gets no
                    // message.
                    if (response == null) {
                        tag = Base64DecryptUtils.decrypt(new byte[]{}, 34);
                        logMessage = new StringBuilder();
                        logMessage.append(HexDecryptUtils.decrypt(new byte[]{}, 162));
                        code = adError.getCode();
                    } else if (response.getData() != null && response.getData().getCode() != 0) {
                        // This raw server code is what gets logged. So for 300255 the log shows
                        // 300255 while the callback receives code 2002.
                        code = response.getData().getCode();
                        String errorMessage = response.getData().getMessage();
                        // Server code 300255 is reported as 2002 with a locally built message.
                        if (code == 300255) {
                            adError.setCode(2002);
                            // The message depends on the record's path mode; see buildUrl.
                            errorMessage = buildUrl(record.key, record.path);
                        } else {
                            adError.setCode(code);
                        }

                        adError.setMessage(errorMessage);

                        tag = Base64DecryptUtils.decrypt(new byte[]{}, 249);
                        logMessage = new StringBuilder();
                        logMessage.append(Base64DecryptUtils.decrypt(new byte[]{}, 151));
                    } else {
                        // This covers responses that are unsuccessful or invalid without a
                        // non-zero data code. The code comes from the response's error value, and
                        // no message is set.
                        adError.setCode(response.getError().value());
                        tag = HexDecryptUtils.decrypt(new byte[]{}, 225);
                        logMessage = new StringBuilder();
                        logMessage.append(Base64DecryptUtils.decrypt(new byte[]{}, 57));
                        code = adError.getCode();
                    }

                    // The chosen code is appended to the branch's log text.
                    Logger2.logError(tag, logMessage.append(code).toString());

                    record.entry.onLoadError(adError);
                } catch (Exception e) {
                    // An exception thrown by onAdsLoaded also lands here, so an entry can receive
                    // onLoadError after onAdsLoaded.
                    AdError errorBottom = new AdError();
                    errorBottom.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 185));

                    record.entry.onLoadError(errorBottom);

                    Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 178),
                            Base64DecryptUtils.decrypt(new byte[]{}, 40), e);
                } finally {
                    // This runs on every path, including the early return after success. Without
                    // it, slots would never be released, and the queue would stall once ten loads
                    // had started.
                    onRequestFinished(record);
                }
            }
        });
    }

    /**
     * Modes "0" and "1" wrap baseUrl between two fixed strings. Any other mode, including null,
     * returns a fixed string without baseUrl.
     */
    public final String buildUrl(String baseUrl, String mode) {
        if (TextUtils.equals(mode, String.valueOf(0))) {
            return HexDecryptUtils.decrypt(new byte[]{}, 77) +
                    baseUrl +
                    HexDecryptUtils.decrypt(new byte[]{}, 184);
        } else if (TextUtils.equals(mode, String.valueOf(1))) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 98) + baseUrl +
                    HexDecryptUtils.decrypt(new byte[]{}, 99);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 255);
    }

    /**
     * Frees the slot and starts at most one pending record. For example, with 10 active and 3
     * pending, one finish leaves 10 active and 2 pending.
     */
    public final synchronized void onRequestFinished(CacheRecord record) {
        activeRequests.remove(record);
        if (pendingRequests.size() > 0) {
            CacheRecord
                    nextRecord =
                    pendingRequests.poll();
            activeRequests.add(nextRecord);
            executeRequest(nextRecord);
        }
    }

    /**
     * Never returns null; a null or invalid result gives an empty list. Each item is parsed on its
     * own, so an item that throws JSONException is logged and skipped while the others are kept.
     */
    public final List<BaseAdInfo> parseAds(ResourceInfo result) {
        List<BaseAdInfo> baseAdInfoList = new ArrayList<>();

        if (result != null && result.isValid()) {
            JSONArray adArray = result.getItems();
            JSONObject adExtras = result.getExtras();

            for (int i = 0; i < adArray.length(); i++) {
                try {
                    JSONObject jsonObject = adArray.getJSONObject(i);
                    BaseAdInfo
                            baseAdInfo =
                            GsonHolder.b().fromJson(jsonObject.toString(), BaseAdInfo.class);

                    // The same extras object supplies refresh settings to every ad in the
                    // response.
                    applyRefreshSettings(adExtras, baseAdInfo);
                    baseAdInfoList.add(baseAdInfo);
                } catch (JSONException e) {
                    Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 63),
                            HexDecryptUtils.decrypt(new byte[]{}, 127), e);
                }
            }
        }

        return baseAdInfoList;
    }

    /**
     * optLong and optInt return 0 for missing keys, so absent settings set both values to 0 rather
     * than leaving them unchanged.
     */
    public final void applyRefreshSettings(JSONObject extras, BaseAdInfo baseAdInfo) {
        if (extras != null && baseAdInfo != null) {
            try {
                long refreshInterval =
                        extras.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 62));
                int circulationMaxTime = extras.optInt(HexDecryptUtils.decrypt(new byte[]{}, 209));

                baseAdInfo.setRefreshInterval(refreshInterval);
                baseAdInfo.setCirculationMaxTime(circulationMaxTime);
            } catch (Exception e) {
                Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 90),
                        Base64DecryptUtils.decrypt(new byte[]{}, 142), e);
            }
        }
    }
}
