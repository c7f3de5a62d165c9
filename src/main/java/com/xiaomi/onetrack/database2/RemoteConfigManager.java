/*
 * Fetches remote configuration over HTTP, keeps it in preferences and turns it into a
 * priority-to-interval map. fetchIfNeeded checks connectivity and the stored expiry, then calls
 * fetchConfig. fetchConfig posts device and app fields as a form to HostProvider's current host
 * and hands the reply to parseConfig. parseConfig stores the payload, its version and a randomized
 * expiry, and may replace the hosts. getIntervalMap later reads the stored payload into a static
 * cache and falls back to fixed defaults.
 */
package com.xiaomi.onetrack.database2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContextHolder;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.HostProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.PrefUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {
    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 193);
    public static final String configFile = HexDecryptUtils.decrypt(new byte[]{}, 29);
    private static final String lastFetchKey = Base64DecryptUtils.decrypt(new byte[]{}, 28);
    private static final String expireKey = Base64DecryptUtils.decrypt(new byte[]{}, 67);
    private static final String timestampKey = Base64DecryptUtils.decrypt(new byte[]{}, 182);
    private static final long expireIntervalMs = 172800000;
    /**
     * Filled by getIntervalMap only while empty and never cleared in this class, so a later fetch
     * does not change intervals already cached.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache;

    static {
        RemoteConfigManager.intervalCache = new ConcurrentHashMap<Integer, Integer>();
    }

    private static void fetchConfig() {
        if (DeviceInfo.isSkipped(Base64DecryptUtils.decrypt(new byte[]{}, 216))) {
            return;
        }
        final Map<String, String> config = new HashMap<String, String>();
        try {
            final Context context = AppContextHolder.getContext();
            config.put(HexDecryptUtils.decrypt(new byte[]{}, 243), OaidManager.getInstance().getOaid(context));
            config.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), DeviceInfo.getDeviceId());
            config.put(HexDecryptUtils.decrypt(new byte[]{}, 199), DeviceInfo.getRegion());
            config.put(HexDecryptUtils.decrypt(new byte[]{}, 251), DeviceInfo.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 14) : Base64DecryptUtils.decrypt(new byte[]{}, 138));
            config.put(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 80));
            config.put(Base64DecryptUtils.decrypt(new byte[]{}, 34), AppContextHolder.getChannel());
            config.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), DeviceInfo.getDeviceName());
            config.put(HexDecryptUtils.decrypt(new byte[]{}, 30), DeviceUtil.getDeviceToken());
            config.put(HexDecryptUtils.decrypt(new byte[]{}, 154), DeviceInfo.getDeviceModel());
            config.put(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 150));
            final String previousHost = HostProvider.getInstance().getHost();
            // Uses whatever host HostProvider holds now; a successful parse may replace the hosts
            // for later fetches.
            final String result = HttpUtil.sendForm(previousHost, config, true);
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 116) + previousHost + HexDecryptUtils.decrypt(new byte[]{}, 21) + result);
            parseConfig(result);
        } catch (final IOException e) {
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 156) + e.toString());
        }
    }

    /**
     * Used when nothing valid is cached: priorities 1, 2 and 3 map to 1000, 15000 and 900000. A
     * new map is built on each call, so callers cannot change the defaults.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        final HashMap<Integer, Integer> result = new HashMap<Integer, Integer>();
        result.put(1, 1000);
        result.put(2, 15000);
        result.put(3, 900000);
        return result;
    }

    public static void fetchIfNeeded() {
        if (isFetchDue()) {
            fetchConfig();
        }
        else {
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 133));
        }
    }

    /**
     * Skips isFetchDue, so it fetches even offline or before expiry; fetchConfig still honours
     * isSkipped.
     */
    public static void forceFetch() {
        fetchConfig();
    }

    public static Map<Integer, Integer> getIntervalMap() {
        try {
            if (!RemoteConfigManager.intervalCache.isEmpty()) {
                return RemoteConfigManager.intervalCache;
            }
            final String configData = PrefUtils.getRemoteConfig();
            if (!TextUtils.isEmpty(configData)) {
                final JSONArray intervals = new JSONObject(configData).optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 4));
                // If the stored payload lacks this array, intervals is null and length throws. The
                // catch logs it, and the defaults are returned.
                for (int i = 0; i < intervals.length(); ++i) {
                    final JSONObject item = intervals.getJSONObject(i);
                    final int priority = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 238));
                    final int interval = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 178));
                    // optInt gives 0 for a missing value, so an entry such as priority 2 with no
                    // interval is dropped.
                    if (priority > 0 && interval > 0) {
                        RemoteConfigManager.intervalCache.put(priority, interval);
                    }
                }
            }
        }
        catch (final Exception ex) {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 166) + ex.toString());
        }
        // An exception partway through the loop can leave some entries cached. Those are returned,
        // and the defaults are used only when the cache is empty.
        if (RemoteConfigManager.intervalCache.isEmpty()) {
            return defaultIntervals();
        }
        return RemoteConfigManager.intervalCache;
    }

    private static boolean isFetchDue() {

        if(!NetworkUtils.isNetworkConnected()){
            Logger2.w(Base64DecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 219));
            return false;
        }

        if (TextUtils.isEmpty(PrefUtils.getRemoteConfig())) {
            return true;
        }
        // Due when the stored expiry has passed or lies more than two days ahead
        final long lastFetch = PrefUtils.getConfigExpiry();
        final long now = System.currentTimeMillis();
        // With now = 1,000,000 and a stored expiry of 900,000, a fetch is due. An expiry more than
        // 172,800,000 ms ahead of now is also treated as due.
        return lastFetch < now || lastFetch - now > 172800000;
    }

    private static void parseConfig(final String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            final JSONObject root = new JSONObject(result);
            // Only a zero status leads to any writes; other values and malformed JSON leave the
            // preferences unchanged.
            if (root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 200)) == 0) {
                final String version = root.optString(Base64DecryptUtils.decrypt(new byte[]{}, 240));
                final JSONObject payload = root.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 255));
                // Without a payload nothing is stored, yet the expiry below still advances.
                if (payload != null) {
                    final JSONObject domains = payload.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 164));
                    if (domains != null) {
                        HostProvider.getInstance().updateHosts(domains);
                    }
                    PrefUtils.setRemoteConfig(payload.toString());
                    PrefUtils.setConfigVersion(version);
                }
                // Next expiry falls randomly between one and two days from now
                PrefUtils.setConfigExpiry(System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000));
            }
        }
        catch (final JSONException e) {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 170) + e.toString());
        }
    }

    /**
     * Queues a ConfigFetchTask on TaskExecutor so the caller does not wait for the fetch.
     */
    public static void scheduleFetch() {
        TaskExecutor.execute(new ConfigFetchTask());
    }
}
