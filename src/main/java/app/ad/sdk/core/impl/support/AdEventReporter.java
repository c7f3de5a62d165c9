/*
 * Process-wide map from ad id to ad info, filled before an ad screen opens and read there by id.
 */
package app.ad.sdk.core.impl.support;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps ads by id, so that a screen opened for an ad (landing page, reward video) finds it again.
 */
public class AdEventReporter {
    public static final ConcurrentHashMap<Long, BaseAdInfo> ADS = new ConcurrentHashMap<>();

    public static void save(long id, BaseAdInfo adInfo) {
        // ConcurrentHashMap rejects null values, so a null ad is skipped rather than throwing. A
        // repeated id replaces the earlier ad.
        if (adInfo != null) {
            ADS.put(id, adInfo);
        }
    }

    public static BaseAdInfo get(long id) {
        return ADS.get(id);
    }

    /**
     * Entries stay until removed here, and this returns null for an unknown id.
     */
    public static BaseAdInfo remove(long id) {
        return ADS.remove(id);
    }
}
