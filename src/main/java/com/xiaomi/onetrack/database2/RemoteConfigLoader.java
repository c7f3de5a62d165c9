/*
 * Fetches remote configuration entries for a list of keys over HTTP and stores the results as
 * StoredEvent records through ConfigManager. Requests enter through requestConfig, which first
 * checks the network and cache expiry in needsRefresh, or through requestConfigs, which skips that
 * check. sendRequest lets one request run at a time through the loading flag, posts a form of
 * device and app parameters, and hands the response body to parseResponse. A successful response
 * sets a 30-minute deadline for each key. processItems then sends each returned item to one of
 * three storage paths and can write placeholder entries for requested keys the response left out.
 * Every entry from one batch shares an expiry between 24 and 48 hours ahead.
 */
package com.xiaomi.onetrack.database2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and static methods, so the flags and maps below are shared by every
 * caller in the process.
 */
public class RemoteConfigLoader {
    /**
     * Set to 172800000 ms (48 hours) in the static block. Half of it is the base expiry in
     * processItems, and needsRefresh treats any expiry lying further ahead than the whole value as
     * stale.
     */
    private static final long cacheExpiryMs;
    public static final String cacheKeyPrefix;
    public static final String deviceKeyName;
    /**
     * Action codes read from each response item in handleItem. 0 and 1 take the same path, 2 takes
     * another, and any other value is only logged.
     */
    private static final int ACTION_NORMAL = 0;
    private static final int ACTION_FULL = 1;
    private static final int ACTION_DELAYED = 2;
    /**
     * Result state used when handleItem receives no item object.
     */
    private static final int DEFAULT_VALUE = 0;
    /**
     * compareAndSet at the start of sendRequest raises this flag, and the finally block clears it.
     * A call made while a request is in flight returns at once, and its keys are dropped rather
     * than queued.
     */
    private static AtomicBoolean loading;
    /**
     * 30 minutes, which is 1,800,000 ms.
     */
    private static final long throttleWindowMs;
    /**
     * Upper bound and fallback in parsePercent, and the rate given to placeholder entries in
     * storeAll.
     */
    private static final int MAX_PERCENT = 100;
    /**
     * Maps each key to a deadline timestamp (now plus throttleWindowMs), which markThrottled
     * writes after a response with status 0.
     */
    private static ConcurrentHashMap<String, Long> lastRequestTimes;
    /**
     * Single handler built on the main looper in the static block.
     */
    private static ConfigHandler handler;
    private static ConcurrentHashMap<String, Boolean> keyStates;
    private static final String logTag;
    public static final String regionKeyName;
    public static final String requestKeyName;
    public static final String sdkKeyName;
    public static final String successValue;
    public static final String timeKeyName;
    public static final String versionKeyName;
    private static final String itemsKeyName;
    private static final String cacheKeyName;
    private static final String expireKeyName;
    private static final String nameKey;
    private static final String typeKey;
    private static final String dataKey;
    private static final String statusKey;

    static {
        byte[] decl_key = {};
        logTag = Base64DecryptUtils.decrypt(decl_key, 173);
        cacheKeyPrefix = HexDecryptUtils.decrypt(decl_key, 56);
        requestKeyName = Base64DecryptUtils.decrypt(decl_key, 86);
        timeKeyName = Base64DecryptUtils.decrypt(decl_key, 86);
        versionKeyName = Base64DecryptUtils.decrypt(decl_key, 33);
        regionKeyName = HexDecryptUtils.decrypt(decl_key, 100);
        deviceKeyName = Base64DecryptUtils.decrypt(decl_key, 3);
        sdkKeyName = HexDecryptUtils.decrypt(decl_key, 111);

        itemsKeyName = HexDecryptUtils.decrypt(decl_key, 234);
        cacheKeyName = HexDecryptUtils.decrypt(decl_key, 207);
        expireKeyName = Base64DecryptUtils.decrypt(decl_key, 3);
        // 172800000 ms = 2 × 86,400,000 ms, i.e. 48 hours.
        cacheExpiryMs = 172800000L;
        nameKey = Base64DecryptUtils.decrypt(decl_key, 110);
        typeKey = Base64DecryptUtils.decrypt(decl_key, 176);
        dataKey = Base64DecryptUtils.decrypt(decl_key, 126);
        successValue = Base64DecryptUtils.decrypt(decl_key, 237);
        statusKey = Base64DecryptUtils.decrypt(decl_key, 170);
        loading = new AtomicBoolean(false);
        lastRequestTimes = new ConcurrentHashMap<String, Long>();
        handler = new ConfigHandler(Looper.getMainLooper());
        throttleWindowMs = 30L * 60L * 1000L;
        keyStates = new ConcurrentHashMap<>();
    }

    /**
     * Returns the shared map itself, so callers read and write live state.
     */
    public static ConcurrentHashMap getKeyStates() {
        return keyStates;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * 该key没有节流记录，或节流截止时间已过期/超出30分钟窗口时返回true
     */
    public static boolean isKeyThrottled(String key) {
        return isThrottled(key);
    }
    /**
     * Returns false with no network, so nothing is requested offline. Returns true when no entry
     * exists, when the entry has expired, or when its expiry lies more than 48 hours ahead.
     */
    private static boolean needsRefresh(String key) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 62),
                    HexDecryptUtils.decrypt(new byte[]{}, 131));
            return false;
        }
        StoredEvent event = ConfigManager.getInstance().getEntry(key);
        if (event == null) {
            return true;
        }
        long exp = event.expiredTime;
        if (exp < System.currentTimeMillis()) {
            return true;
        }
        // processItems writes expiries at most now + 86,400,000 + 86,399,999 ms, so a fresh entry
        // passes this test. Example: an expiry 50 hours ahead gives 180,000,000 > 172,800,000, and
        // the entry is refreshed.
        if (exp - System.currentTimeMillis() > cacheExpiryMs) {
            return true;
        }
        return false;
    }

    /**
     * 无记录、截止时间已过或超出30分钟窗口时返回true
     */
    private static boolean isThrottled(String key) {
        // Worked example: markThrottled at time T stores T + 1,800,000. At T + 600,000 the delta
        // is 1,200,000, so the method returns false. At T + 1,860,000 the delta is negative, so it
        // returns true.
        Long lastTime = lastRequestTimes.get(key);
        if (lastTime == null) {
            return true;
        }
        long delta = lastTime - System.currentTimeMillis();
        if (delta < 0) {
            return true;
        }
        // Catches a deadline more than 30 minutes ahead of the current clock. A fresh
        // markThrottled entry never does that at the moment it is written.
        if (delta > throttleWindowMs) {
            return true;
        }
        return false;
    }

    /**
     * Skips needsRefresh and the throttle map, and calls sendRequest, including its HTTP call, on
     * the calling thread.
     */
    public static void requestConfigs(List keys) {
        sendRequest(keys);
    }

    public static void requestConfig(String key) {
        // Wraps the single key in a fresh list only when needsRefresh approves. Otherwise it only
        // logs.
        boolean needRequest = needsRefresh(key);
        if (needRequest) {
            List<String> keys = new ArrayList<>();
            keys.add(key);
            sendRequest(keys);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 230),
                    HexDecryptUtils.decrypt(new byte[]{}, 158));
        }
    }

    /**
     * Builds JSON array text with one object per key, holding the key and ConfigManager's current
     * text value for it. An empty list gives "[]". If an exception stops the loop, the rows built
     * so far are still returned.
     */
    private static String buildRequestItems(List<String> keys) {
        byte[] decl_key = {};
        JSONArray rows = new JSONArray();
        try {
            for (int i = 0; i < keys.size(); i++) {
                JSONObject row = new JSONObject();
                String key = keys.get(i);
                row.put(Base64DecryptUtils.decrypt(decl_key, 158), key);
                row.put(Base64DecryptUtils.decrypt(decl_key, 91),
                        ConfigManager.getInstance().getTextValue(key));
                rows.put(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows.toString();
    }

    /**
     * Only wraps itemName in a LoadConfigTask and gives it to TaskExecutor.
     */
    public static void postRequest(String itemName) {
        TaskExecutor.execute(new LoadConfigTask(itemName));
    }

    /**
     * A null or empty body is ignored. Any parsing exception is logged here and not rethrown to
     * sendRequest.
     */
    public static void parseResponse(String content, List<String> keys) {
        byte[] decl_key = {};
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(content);
            // optInt yields 0 when the field is absent or not numeric, so such a body also takes
            // this path.
            if (root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 122)) == 0) {
                // Deadlines are recorded before the items are processed, so the keys stay marked
                // even if processing throws.
                markThrottled(keys);
                JSONObject value = root.optJSONObject(
                        HexDecryptUtils.decrypt(new byte[]{}, 32));
                JSONArray items = value.optJSONArray(
                        HexDecryptUtils.decrypt(new byte[]{}, 24));
                processItems(items, keys);
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 52),
                    Base64DecryptUtils.decrypt(decl_key, 15) + e.toString());
        }
    }

    /**
     * 为每个key记录节流截止时间（当前时间 + 30分钟）
     */
    private static void markThrottled(List<String> keys) {
        // A null or empty list records nothing.
        if (keys == null || keys.size() == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            lastRequestTimes.put(k, now + throttleWindowMs);
        }
    }

    /**
     * Logs keys with toString before any check, so it expects a non-null list.
     */
    private static void sendRequest(List<String> keys) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 174),
                Base64DecryptUtils.decrypt(new byte[]{}, 111) + keys.toString());
        // The disabled check comes before the loading flag, so a disabled call leaves the flag
        // untouched.
        boolean disabled = DeviceInfo.isDisabled(
                Base64DecryptUtils.decrypt(new byte[]{}, 224));
        if (disabled) {
            return;
        }
        // Only the caller that moves the flag from false to true continues. Every concurrent
        // caller returns without sending.
        if (!loading.compareAndSet(false, true)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        try {
            Context ctx = AppContextHolder.getContext();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 164),
                    OaidManager.getInstance().getOaid(ctx));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 133),
                    DeviceInfo.getDeviceModel());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                    DeviceInfo.getDeviceBrand());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 101),
                    DeviceInfo.isGlobalBuild() ? HexDecryptUtils.decrypt(new byte[]{}, 124) : HexDecryptUtils.decrypt(new byte[]{}, 98));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 234),
                    Base64DecryptUtils.decrypt(new byte[]{}, 158));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 69),
                    AppContextHolder.getAppId());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 24),
                    DeviceInfo.getRegion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 40),
                    DeviceUtil.getDeviceId());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 75),
                    DeviceInfo.getSystemVersion());
            // The item list built from the same keys goes into the form alongside the device and
            // app fields.
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 36),
                    buildRequestItems(keys));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 80),
                    AppContextHolder.getAppVersion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 35),
                    Base64DecryptUtils.decrypt(new byte[]{},  255));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 78),
                    Base64DecryptUtils.decrypt(new byte[]{}, 10));
            String url = HostProvider.getInstance().getConfigUrl();
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 178),
                    HexDecryptUtils.decrypt(new byte[]{}, 104) + url);

            boolean zip = true;
            String response = HttpUtil.sendForm(url, params, zip);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 37),
                    Base64DecryptUtils.decrypt(new byte[]{},  1) + response);
            // The response is parsed on this same thread, before the finally block clears the
            // loading flag.
            parseResponse(response, keys);
        } catch (Exception e){
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 121),
                    Base64DecryptUtils.decrypt(new byte[]{}, 88) + e.getMessage());
        } finally {
            // Runs on success and on failure, so an exception cannot leave the flag raised and
            // block all later requests.
            loading.set(false);
        }
    }

    /**
     * Gives every entry written from one response a single shared expiry. The entries come from
     * the returned items and, where needed, from placeholders for keys the response did not name.
     */
    private static void processItems(JSONArray items, List<String> keys) throws JSONException {
        byte[] decl_key = {};
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 221),
                HexDecryptUtils.decrypt(new byte[]{}, 168));
        // 过期时间：1天 + 最多1天的随机偏移
        long randomOffsetMs = new Random().nextInt(86400000);
        // Worked example: with now = T and an offset of 3,600,000, expiry = T + 86,400,000 +
        // 3,600,000 = T + 90,000,000 (25 hours). The offset spreads expiries across 24 to 48 hours
        // ahead.
        long expireTime = System.currentTimeMillis() + cacheExpiryMs / 2 + randomOffsetMs;
        // With no items, every requested key gets a placeholder entry at rate 100, so needsRefresh
        // treats them as fresh until the expiry.
        if (items == null || items.length() <= 0) {
            storeAll(keys, expireTime);
            return;
        }

        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject info = items.optJSONObject(i);
            String key_name = "";
            if (info != null) {
                // optString returns "" for a missing field. An item without a name is skipped and
                // not counted in names.
                key_name = info.optString(HexDecryptUtils.decrypt(new byte[]{}, 133));
            }
            Logger2.debug(Base64DecryptUtils.decrypt(decl_key, 244),
                    Base64DecryptUtils.decrypt(new byte[]{}, 188) + key_name);

            if (!TextUtils.isEmpty(key_name)) {
                names.add(key_name);
                handleItem(key_name, info, expireTime);
            }
        }
        // Requested keys the response did not name may get placeholders; see removeStale for when
        // this happens.
        removeStale(keys, expireTime, names);
    }

    /**
     * processItems calls this only with a non-null item, because the name was read from it. When
     * ConfigManager's priority is positive and the item's result state does not exceed it, a bare
     * entry is stored. Otherwise the action code picks the storage path.
     */
    private static void handleItem(String itemName,
                                   JSONObject item, long expiryTime) throws JSONException {
        byte[] decl_key = {};
        int resultState;
        if (item == null) {
            resultState = DEFAULT_VALUE;
        } else {
            resultState = item.optInt(
                    HexDecryptUtils.decrypt(new byte[]{}, 57));
        }

        // Worked example: priority 5 with result state 3 stores a bare entry. Priority 5 with
        // state 8, or priority 0 with any state, falls through to the action code.
        int metaPercent = ConfigManager.getInstance().getPriority(itemName);
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 20),
                Base64DecryptUtils.decrypt(decl_key, 91)
                        + metaPercent + Base64DecryptUtils.decrypt(new byte[]{}, 186)
                        + resultState);

        if (metaPercent > 0 && resultState <= metaPercent) {
            storeDefaultItem(item, expiryTime);
            return;
        }
        // -1 marks a missing item, and it matches none of the action codes.
        int action = -1;
        if (item != null) {
            action = item.optInt(
                    Base64DecryptUtils.decrypt(new byte[]{}, 16));
        }
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 99),
                HexDecryptUtils.decrypt(new byte[]{}, 53) + action);

        if (action == ACTION_NORMAL || action == ACTION_FULL) {
            cacheItemWithDefault(item, expiryTime, resultState);
        } else if (action == ACTION_DELAYED) {
            storeConfigItem(item, expiryTime);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 152),
                    Base64DecryptUtils.decrypt(decl_key, 52));
        }
    }

    /**
     * Stores at most one entry, and only if the item has a required field. The entry's extras are
     * the item after mergeItem has combined its array with the stored one.
     */
    private static void storeConfigItem(JSONObject item, long expiryTime) {
        byte[] decl_key = {};
        List<StoredEvent> dataList = new ArrayList<StoredEvent>();
        if (item == null || !item.has(Base64DecryptUtils.decrypt(new byte[]{}, 245))) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 96),
                    HexDecryptUtils.decrypt(new byte[]{}, 11));
        } else {
            StoredEvent eventInfo = new StoredEvent();
            eventInfo.payload = item.optString(
                    Base64DecryptUtils.decrypt(new byte[]{}, 166));
            String configKey = item.optString(
                    HexDecryptUtils.decrypt(new byte[]{}, 211));
            eventInfo.key = configKey;
            eventInfo.rate = parsePercent(item);
            eventInfo.expiredTime = expiryTime;
            // mergeItem returns null on failure, and the entry is then saved with null extras.
            JSONObject copy = mergeItem(configKey, item);
            eventInfo.extras = copy;
            dataList.add(eventInfo);
        }

        if (!dataList.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(dataList);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 51),
                    Base64DecryptUtils.decrypt(decl_key, 71));
        }
    }

    /**
     * Saves an entry carrying only the key and expiry. Its payload, rate and extras are not set.
     */
    private static void storeDefaultItem(JSONObject item, long expiryTime) {
        List<StoredEvent> dataList = new ArrayList<StoredEvent>();
        if (item != null) {
            StoredEvent eventInfo = new StoredEvent();
            String configKey = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 163));
            eventInfo.key = configKey;
            eventInfo.expiredTime = expiryTime;
            dataList.add(eventInfo);
        }
        if (!dataList.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(dataList);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 203),
                    HexDecryptUtils.decrypt(new byte[]{}, 103));
        }
    }


    /**
     * Stores the item itself as extras with its payload, rate and expiry. Unlike storeConfigItem,
     * it does not merge arrays element by element.
     */
    private static void cacheItemWithDefault(JSONObject item, long expiryTime,
                                             int resultState) throws JSONException {
        List<StoredEvent> dataList = new ArrayList<StoredEvent>();
        if (item != null) {
            StoredEvent eventInfo = new StoredEvent();
            eventInfo.payload = item.optString(
                    HexDecryptUtils.decrypt(new byte[]{}, 208));
            String configKey = item.optString(
                    HexDecryptUtils.decrypt(new byte[]{}, 97));
            eventInfo.key = configKey;
            eventInfo.rate = parsePercent(item);
            eventInfo.expiredTime = expiryTime;
            // When the item lacks a certain field, an array held in the existing entry's extras is
            // copied into the item, so overwriting the entry keeps that data. This mutates the
            // caller's JSONObject.
            if (!item.has(Base64DecryptUtils.decrypt(
                    new byte[]{}, 38))) {
                StoredEvent existing = ConfigManager.getInstance().getEntry(eventInfo.key);
                if (existing != null && existing.extras != null
                        && existing.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 128)) != null) {
                    JSONArray existList = existing.extras.optJSONArray(
                            Base64DecryptUtils.decrypt(new byte[]{}, 8));
                    item.put(Base64DecryptUtils.decrypt(new byte[]{}, 49), existList);
                }
            }
            eventInfo.extras = item;
            dataList.add(eventInfo);
        }
        if (!dataList.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(dataList);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 178),
                    HexDecryptUtils.decrypt(new byte[]{}, 232));
        }
    }


    /**
     * optInt returns the default 100 for a missing or non-numeric value, and any value outside
     * 0..100 is reset to 100. Examples: 40 stays 40, while 150 and -1 both become 100.
     */
    private static int parsePercent(JSONObject item) {
        int percent = MAX_PERCENT;
        try {
            percent = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 33), MAX_PERCENT);
            if (percent < 0 || percent > MAX_PERCENT) {
                percent = MAX_PERCENT;
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 210),
                    HexDecryptUtils.decrypt(new byte[]{}, 88) + e.getMessage());
        }
        return percent;
    }

    /**
     * Reads the existing entry's array, merges the item's incoming array into it, writes the
     * result back onto the same item and returns it. Any exception gives null.
     */
    private static JSONObject mergeItem(String key, JSONObject item) {
        try {
            JSONArray merged = null;
            StoredEvent exist = ConfigManager.getInstance().getEntry(key);
            if (exist != null && exist.extras != null) {
                merged = exist.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 109));
            }
            JSONArray incoming = item.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 145));
            merged = mergeArrays(merged, incoming);
            // org.json's put with a null value removes the name, so when both arrays are absent
            // the item ends up without that field.
            item.put(HexDecryptUtils.decrypt(new byte[]{}, 60), merged);
            return item;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 155),
                    HexDecryptUtils.decrypt(new byte[]{}, 221) + e.toString());
            return null;
        }
    }

    /**
     * Works on the current array in place. For each incoming element, the first stored element
     * with the same identifying string is removed, and the incoming element is appended unless it
     * is marked disabled. Example: stored [a, b] plus incoming [a'] gives [b, a'], so replaced
     * elements move to the end.
     */
    private static JSONArray mergeArrays(JSONArray current, JSONArray incoming) {
        byte[] decl_key = {};
        JSONArray merged = current;
        try {
            if (incoming == null) {
                return merged;
            }
            for (int i = 0; i < incoming.length(); i++) {
                JSONObject incomingItem = incoming.optJSONObject(i);
                String incomingKey = incomingItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 6));

                // The null check lets a missing stored array skip the search. The array is then
                // created only when an element is appended.
                for (int j = 0; merged != null && j < merged.length(); j++) {
                    JSONObject existingItem = merged.optJSONObject(j);
                    if (TextUtils.equals(incomingKey,
                            existingItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 9)))) {
                        // Breaks after the first match, so only one duplicate is removed for each
                        // incoming element.
                        merged.remove(j);
                        break;
                    }
                }

                // An element carrying the marker field counts as disabled when it lacks the second
                // field or its compared string equals a fixed value. A disabled element is
                // dropped, so removing the match above deletes it.
                boolean enabled = true;
                if (incomingItem.has(Base64DecryptUtils.decrypt(new byte[]{}, 165))
                        && (!incomingItem.has(HexDecryptUtils.decrypt(new byte[]{}, 95))
                        || TextUtils.equals(incomingItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 9)),
                        Base64DecryptUtils.decrypt(decl_key, 244)))) {
                    enabled = false;
                }

                if (enabled) {
                    if (merged == null) {
                        merged = new JSONArray();
                    }
                    merged.put(incomingItem);
                }
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 125),
                    HexDecryptUtils.decrypt(new byte[]{}, 93) + e.toString());
        }
        // On an exception, returns the array as far as the merge got.
        return merged;
    }

    /**
     * Compares only the counts. When they match, no placeholders are written, even if the names
     * differ from the requested keys. Example: keys [a, b, c] and names [a] leave [b, c] for
     * storeAll.
     */
    private static void removeStale(List<String> original, long expireTime,
                                    List<String> updated) {
        try {
            if (original.size() != updated.size()) {
                // removeAll mutates the caller's key list in place and drops every occurrence of
                // each returned name.
                original.removeAll(updated);
                storeAll(original, expireTime);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 178),
                    HexDecryptUtils.decrypt(new byte[]{}, 25) + e.toString());
        }
    }

    /**
     * Writes placeholder entries with rate 100 and the shared expiry in one saveEntriesAsync call.
     * An empty list is still passed through, and a null list ends in the catch block.
     */
    private static void storeAll(List<String> keys, long expiryTime) {
        try {
            List<StoredEvent> dataList = new ArrayList<StoredEvent>();
            for (int i = 0; i < keys.size(); i++) {
                StoredEvent eventInfo = new StoredEvent();
                eventInfo.key = keys.get(i);
                eventInfo.rate = MAX_PERCENT;
                eventInfo.expiredTime = expiryTime;
                dataList.add(eventInfo);
            }
            ConfigManager.getInstance().saveEntriesAsync(dataList);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 81),
                    Base64DecryptUtils.decrypt(new byte[]{}, 229) + e.toString());
        }
    }

    /**
     * 投递处理
     */
    public static void postResponse(JSONObject payload) {
        // Only wraps the payload in a PendingEventTask and gives it to TaskExecutor.
        TaskExecutor.execute(new PendingEventTask(payload));
    }

    public static class ConfigHandler extends Handler {
        /**
         * The constructor is private, so the static block creates the only instance, which runs on
         * the main looper.
         */
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        /**
         * Acts only on what == 0 with a non-null obj. The string is handed to a HandlerTask on
         * TaskExecutor, so work does not stay on the main thread.
         */
        @Override
        public void handleMessage(Message msg) {
            byte[] decl_key = {};
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 2),
                    HexDecryptUtils.decrypt(new byte[]{}, 73) + msg.what);
            if (msg.what != 0) {
                return;
            }
            if (msg.obj == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(decl_key, 102),
                        HexDecryptUtils.decrypt(new byte[]{}, 165));
                return;
            }
            try {
                // A non-String obj throws ClassCastException, which the catch below logs.
                String cfgStr = (String) msg.obj;
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 227),
                        HexDecryptUtils.decrypt(new byte[]{}, 27) + cfgStr);
                TaskExecutor.execute(new HandlerTask(this, cfgStr));
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 3),
                        Base64DecryptUtils.decrypt(new byte[]{}, 209) + e.getMessage());
            }
        }
    }
}
