/*
 * Keeps user, channel, device-token and push identifiers plus a list of keyed records in static
 * fields, copies each change to KvStore, and attaches them to a stats event. Incoming events reach
 * onEventData, which sets the user id or passes the parameters to saveRecord. saveRecord updates
 * the identifiers and updates or appends records in pendingRecords. reportStats prunes past-dated
 * records once per process, merges AppConfigManager's extra parameters and sends the map through
 * SessionTracker. restoreFromPrefs reloads the stored values; until it runs, reports carry only
 * what events have set since start.
 */
package app.config3;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.config.Logger2;
import app.asset.config.ElapsedTimeClock;
import app.asset.config.KvStore;
import app.config.store.AppConfigManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in static fields, so every instance and the static helpers read and write the
 * same values.
 */
public class StatsCache {

    public static StatsCache instance;
    public static String userId = "";
    public static String channelId = "";
    public static String deviceToken = "";
    public static String pushId = "";
    public static JSONArray pendingRecords;
    public static boolean expiredCleaned = false;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static StatsCache getInstance() {
        if (null == instance) {
            instance = new StatsCache();
        }
        return instance;
    }

    /**
     * For one event name, a present key updates userId and stores it. For either of two other
     * names, the whole parameter map goes to saveRecord, which handles identifiers and records
     * itself.
     */
    public void onEventData(String event, Map<String, Object> params) {
        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 224), event)) {
            if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 216))) {
                userId = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 42));
                saveIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{}, 209), userId);
            }
        }
        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 6), event) || TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 123), event)) {
            saveRecord(params);
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing value never clears a stored
     * entry. The previous value stays in KvStore.
     */
    public static void saveIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            KvStore.putString(key, value);
        }

    }

    /**
     * Every lookup casts to String, so a non-String value throws ClassCastException. The catch
     * below absorbs it, and any field already assigned keeps its new value.
     */
    public static void saveRecord(Map<String, Object> params) {
        try {
            if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 106))) {
                userId = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 168));
                saveIfNotEmpty(Base64DecryptUtils.decrypt(new byte[]{}, 166), userId);
            }

            // The type entry picks which one of the three identifier fields receives the value. A
            // type that matches none of them is ignored.
            if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 67))) {
                String type = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 63));
                String value = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 207));
                if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 11), type)) {
                    channelId = value;
                    saveIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{}, 196), channelId);
                } else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 144), type)) {
                    deviceToken = value;
                    saveIfNotEmpty(Base64DecryptUtils.decrypt(new byte[]{}, 137), deviceToken);
                } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 105), type)) {
                    pushId = value;
                    saveIfNotEmpty(Base64DecryptUtils.decrypt(new byte[]{}, 104), pushId);
                }
            }

            if (params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 15))) {
                String recordKey = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 60));
                // Extras absent from the map default to "" rather than null, so every record
                // always holds all four fields.
                String extra1 = "";
                String extra2 = "";
                String extra3 = "";
                if (params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 193))) {
                    extra1 = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 102));
                }

                if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
                    extra3 = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 37));
                }

                if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 53))) {
                    extra2 = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 70));
                }

                // Update the existing record with the same key, otherwise append a new one
                boolean isNew = true;
                JSONObject record;
                int index;
                // A non-null but empty array skips the search, leaving isNew true, so the record
                // is appended to the existing array.
                if (pendingRecords != null && pendingRecords.length() > 0) {
                    index = 0;

                    while (true) {
                        if (index >= pendingRecords.length()) {
                            break;
                        }

                        record = (JSONObject) pendingRecords.get(index);
                        if (record.has(Base64DecryptUtils.decrypt(new byte[]{}, 194)) && TextUtils.equals(record.getString(HexDecryptUtils.decrypt(new byte[]{}, 13)), recordKey)) {
                            record.put(HexDecryptUtils.decrypt(new byte[]{}, 37), recordKey);
                            record.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), extra1);
                            record.put(HexDecryptUtils.decrypt(new byte[]{}, 126), extra3);
                            record.put(HexDecryptUtils.decrypt(new byte[]{}, 152), extra2);
                            isNew = false;
                            break;
                        }

                        ++index;
                    }
                } else if (pendingRecords == null) {
                    pendingRecords = new JSONArray();
                }

                if (isNew) {
                    record = new JSONObject();
                    record.put(Base64DecryptUtils.decrypt(new byte[]{}, 105), recordKey);
                    record.put(HexDecryptUtils.decrypt(new byte[]{}, 73), extra1);
                    record.put(HexDecryptUtils.decrypt(new byte[]{}, 19), extra3);
                    record.put(Base64DecryptUtils.decrypt(new byte[]{}, 248), extra2);
                    pendingRecords.put(record);
                }

                // The whole array is serialised and stored after every change, so KvStore always
                // holds the full current list.
                saveIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{}, 174), pendingRecords.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs at most once per process. The flag is set before the loop, even if nothing is removed.
     * A clock that still reports 0 leaves the flag unset, so a later call can retry.
     */
    public static void removeExpiredRecords() {
        if (ElapsedTimeClock.getInstance().now().getTime() != 0L && !expiredCleaned) {
            expiredCleaned = true;
            if (pendingRecords != null && pendingRecords.length() > 0) {
                // A record whose stored value has too few parts or non-numeric parts throws inside
                // the try. Only that record is skipped, and it is kept.
                for (int index = 0; index < pendingRecords.length(); ++index) {
                    try {
                        JSONObject record = (JSONObject) pendingRecords.get(index);
                        if (record.has(Base64DecryptUtils.decrypt(new byte[]{}, 212))) {
                            String[] recordParts = record.getString(Base64DecryptUtils.decrypt(new byte[]{}, 126)).split(HexDecryptUtils.decrypt(new byte[]{}, 224));
                            Date now = new Date(ElapsedTimeClock.getInstance().now().getTime());
                            SimpleDateFormat format = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 189));
                            String[] nowParts = format.format(now).split(HexDecryptUtils.decrypt(new byte[]{}, 72));
                            // Drop the record when the current date is past the stored one (compared part by part)
                            if (Integer.parseInt(nowParts[0]) > Integer.parseInt(recordParts[0]) || Integer.parseInt(nowParts[0]) == Integer.parseInt(recordParts[0]) && Integer.parseInt(nowParts[1]) > Integer.parseInt(recordParts[1]) || Integer.parseInt(nowParts[0]) == Integer.parseInt(recordParts[0]) && Integer.parseInt(nowParts[1]) == Integer.parseInt(recordParts[1]) && Integer.parseInt(nowParts[2]) > Integer.parseInt(recordParts[2])) {
                                // JSONArray.remove exists only from API 19, so on older devices no
                                // record is ever pruned.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    // Stepping the index back re-examines the slot the next
                                    // element shifted into. Without it, that element would be
                                    // skipped. This changes only the in-memory array; the stored
                                    // copy changes when saveRecord next writes it.
                                    pendingRecords.remove(index);
                                    --index;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Returns a new map with the three arguments under fixed keys. The int stays boxed rather than
     * being turned into a string.
     */
    public HashMap<String, Object> buildParams(int intValue, String firstValue, String secondValue) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), intValue);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 28), firstValue);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 245), secondValue);
        return params;
    }

    public void reportStats(int value) {
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 97));
        HashMap params = new HashMap();
        // The numeric value is sent as a string. Each identifier below is added only when
        // non-empty, so unset ones are left out instead of sent blank.
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), value + "");
        if (!TextUtils.isEmpty(userId)) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 66), userId);
        }

        if (!TextUtils.isEmpty(channelId)) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 116), channelId);
        }

        if (!TextUtils.isEmpty(deviceToken)) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 193), deviceToken);
        }

        if (!TextUtils.isEmpty(pushId)) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 105), pushId);
        }

        // Pruning runs before the length is read again, because removing expired records can leave
        // the array empty. In that case no record entry is added.
        if (pendingRecords != null && pendingRecords.length() > 0) {
            removeExpiredRecords();
            if (pendingRecords.length() > 0) {
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 180), pendingRecords.toString());
            }
        }

        HashMap extraParams = AppConfigManager.getInstance().extraParams;
        if (extraParams != null && extraParams.size() > 0) {
            // putAll copies every extra entry into the map, so an extra key equal to one set above
            // replaces that value.
            params.putAll(extraParams);
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 38) + extraParams.size());
        }

        SessionTracker.getInstance().reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 100), params);
    }

    public void restoreFromPrefs() {
        // Each field falls back to "" when nothing is stored, matching the empty checks in
        // reportStats.
        userId = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 52), "");
        channelId = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 79), "");
        deviceToken = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 100), "");
        pushId = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 145), "");
        String records = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 214), "");
        // An empty string leaves pendingRecords untouched. Malformed JSON is printed and also
        // keeps the previous array, which is null if nothing was loaded before.
        if (records.length() > 0) {
            try {
                pendingRecords = new JSONArray(records);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
