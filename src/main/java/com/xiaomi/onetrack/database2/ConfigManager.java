/*
 * Keeps an in-memory cache of StoredEvent rows, keyed by event key and backed by the SQLite
 * database behind EventDatabaseHelper. Reads go through getEntry or findItem, which call loadEntry
 * to fetch the row on the worker thread when the key is not cached or is marked dirty. Writes go
 * through saveEntriesAsync, which posts a BatchInsertTask; that task reaches
 * saveEntriesInTransaction through the static accessors, and each saved key is flagged in dirty so
 * the next read reloads it. The typed getters search a JSON array in an entry's extras for the
 * item matching a config key, and fall back to the caller's default on any miss or error.
 */
package com.xiaomi.onetrack.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContextHolder;
import com.xiaomi.onetrack.concurrent.WorkerThread;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = null;
    private static final int DEFAULT_RATE = 100;
    /**
     * Maps event key to the StoredEvent last returned by loadEntry; loadEntry is the only method
     * that adds to it and refreshEntry the only one that removes from it.
     */
    private ConcurrentHashMap<String, StoredEvent> entryCache = new ConcurrentHashMap<>();
    // Keys whose stored entry changed since it was cached and must be reloaded.
    private ConcurrentHashMap<String, Boolean> dirty = new ConcurrentHashMap<>();
    /**
     * Created once in the constructor and shared with the task classes through getDbHelper, so
     * every read and write uses this one helper.
     */
    private EventDatabaseHelper dbHelper;

    
    /**
     * Runs when SingletonHolder is initialised, which happens on the first getInstance call; the
     * application context is read only at that moment.
     */
    private ConfigManager() {
        Context context = AppContextHolder.getContext();
        dbHelper = new EventDatabaseHelper(context);
    }

    /**
     * Holder idiom: the JVM initialises this class lazily and thread-safely, so INSTANCE is built
     * exactly once without explicit locking.
     */
    public static class SingletonHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private SingletonHolder() {}

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    // Accessors for the task classes of this package.
    public static EventDatabaseHelper getDbHelper(ConfigManager manager) {
        return manager.dbHelper;
    }

    /**
     * The raw List is passed straight into saveEntriesInTransaction, which iterates it as
     * StoredEvent, so callers must pass only StoredEvent elements.
     */
    public static void saveEntries(ConfigManager manager, List list) {
        manager.saveEntriesInTransaction(list);
    }

    public static int extractRate(JSONObject config) {
        return parseRate(config);
    }

    // Falls back to the default when the value lies outside 0..100.
    private static int parseRate(JSONObject config) {
        // Also stays 100 when the key is absent, because optInt then returns the default, or when
        // reading throws; for example 30 gives 30, while 150 or -5 give 100.
        int rate = DEFAULT_RATE;
        try {
            int optInt = config.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 178), DEFAULT_RATE);
            if (optInt >= 0 && optInt <= 100) {
                rate = optInt;
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 64) + e.getMessage());
        }
        return rate;
    }

    /**
     * Blocks with no timeout until the DeleteEventTask finishes. The cache is then cleared even if
     * the task failed, and the dirty flag is left as is; the next getEntry finds no cached object
     * and reloads the key.
     */
    public void refreshEntry(String eventKey) {
        DeleteEventTask task = new DeleteEventTask(this, eventKey);
        FutureTask<Void> futureTask = new FutureTask<>(task, null);
        WorkerThread.post(futureTask);
        try {
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        entryCache.remove(eventKey);
    }

    /**
     * Returns 0 when the entry is missing, has no extras, or lacks the key, since optInt defaults
     * to 0.
     */
    public int getPriority(String eventKey) {
        StoredEvent event = getEntry(eventKey);
        if (event != null && event.extras != null) {
            return event.extras.optInt(HexDecryptUtils.decrypt(new byte[]{}, 250));
        }
        return 0;
    }

    /**
     * Fire and forget: reads made before the worker runs the task still see the old cached object,
     * because dirty is only set during the save.
     */
    public void saveEntriesAsync(List<StoredEvent> entries) {
        BatchInsertTask task = new BatchInsertTask(this, entries);
        WorkerThread.post(task);
    }
    
    /**
     * Upserts each entry inside one transaction: it counts rows matching the key, then updates if
     * any exist and inserts otherwise. If any step throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back the whole batch. Dirty flags already set before the failure stay
     * set, so those keys are simply reloaded on their next read.
     */
    private void saveEntriesInTransaction(List<StoredEvent> entries) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 241);
            for (StoredEvent event : entries) {
                ContentValues values = new ContentValues();
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 105), event.key);
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 199), event.expiredTime);
                // Extras and payload are put only when non-null, so on an update a null field
                // leaves the stored column unchanged rather than clearing it.
                if (event.extras != null) {
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 200), event.extras.toString());
                }
                if (event.payload != null) {
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 40), event.payload);
                }
                long count = DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 95), whereClause, new String[]{event.key});
                if (count > 0) {
                    int rows = db.update(HexDecryptUtils.decrypt(new byte[]{}, 237), values, whereClause, new String[]{event.key});
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 52) + rows);
                } else {
                    long id = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 28), null, values);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 104) + id);
                }

                // Without this flag, getEntry and findItem would keep returning the cached object
                // from before the save.
                dirty.put(event.key, Boolean.TRUE);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 21), e);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 255) + e);
                }
            }
        }
    }
    
    /**
     * A null or empty key returns null. A load is triggered when the key is uncached or its dirty
     * flag is true. If the load fails or finds nothing, this returns whatever was cached before,
     * which may be the stale object or null.
     */
    public StoredEvent getEntry(String eventKey) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 170) + eventKey);
        if (TextUtils.isEmpty(eventKey)) {
            return null;
        }
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 137) + dirty + Base64DecryptUtils.decrypt(new byte[]{}, 95) + entryCache.get(eventKey));
        try {
            if (entryCache.get(eventKey) == null) {
                loadEntry(eventKey);
            } else {
                if (dirty.containsKey(eventKey) && dirty.get(eventKey).booleanValue()) {
                    loadEntry(eventKey);
                }
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 106) + e.getMessage());
        }
        return entryCache.get(eventKey);
    }

    /**
     * Yields "" both when the entry or extras are missing and, through optString, when the key is
     * absent.
     */
    public String getString(String eventKey) {
        StoredEvent event = getEntry(eventKey);
        if (event != null && event.extras != null) {
            return event.extras.optString(HexDecryptUtils.decrypt(new byte[]{}, 96));
        }
        return "";
    }

    /**
     * May return null when the entry exists but its payload is null; "" is returned only when no
     * entry could be obtained.
     */
    public String getTextValue(String eventKey) {
        StoredEvent event = getEntry(eventKey);
        if (event != null) {
            return event.payload;
        }
        return "";
    }

    /**
     * Waits at most 5 seconds. On timeout or error, both the cache and the dirty flag are left
     * unchanged, and a late result from the task is discarded. A null result also leaves the cache
     * untouched, so a key with no row is queried again on every read. The dirty flag is cleared
     * only after a successful load.
     */
    public void loadEntry(String eventKey) {
        RecordQueryTask task = new RecordQueryTask(this, eventKey);
        FutureTask<StoredEvent> callable = new FutureTask<>(task);

        WorkerThread.post(callable);
        try {
            StoredEvent retrieved = callable.get(5, TimeUnit.SECONDS);
            if (retrieved != null) {
                entryCache.put(eventKey, retrieved);
                dirty.put(eventKey, Boolean.FALSE);
                if (Logger2.debugEnabled) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 227) + eventKey + Base64DecryptUtils.decrypt(new byte[]{}, 194) + String.valueOf(retrieved));
                }
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 234) + e.toString());
        }
    }

    /**
     * Applies the same reload rule as getEntry, then scans an array inside extras and returns the
     * first item whose field equals configKey. A non-object element makes getJSONObject throw, and
     * that is logged and turned into null.
     */
    private JSONObject findItem(String eventKey, String configKey) {
        if (TextUtils.isEmpty(eventKey) || TextUtils.isEmpty(configKey)) {
            return null;
        }
        try {
            if (entryCache.get(eventKey) == null || (dirty.containsKey(eventKey) && dirty.get(eventKey).booleanValue())) {
                loadEntry(eventKey);
            }
            StoredEvent event = entryCache.get(eventKey);
            if (event != null) {
                JSONObject jobj = event.extras;
                if (jobj != null) {
                    JSONArray fields = jobj.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 107));
                    if (fields != null) {
                        for (int i = 0; i < fields.length(); i++) {
                            JSONObject item = fields.getJSONObject(i);
                            if (TextUtils.equals(configKey, item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 66)))) {
                                if (Logger2.debugEnabled) {
                                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 70) + (item != null ? item.toString() : ""));
                                }
                                return item;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 44) + e.toString());
        }
        return null;
    }
    
    /**
     * Returns the default when no item matches, or when getInt throws because the property is
     * missing or not numeric. org.json coerces numeric strings, so "12" yields 12.
     */
    public int getIntConfig(String eventKey, String configKey, String property, int defaultValue) {
        try {
            JSONObject jobj = findItem(eventKey, configKey);
            if (jobj == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 35));
                return defaultValue;
            }
            return jobj.getInt(property);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 174) + e.toString());
            return defaultValue;
        }
    }
    
    /**
     * Same lookup as getIntConfig; getLong also coerces numeric strings, and any failure yields
     * the default.
     */
    public long getLongConfig(String eventKey, String configKey, String property, long defaultValue) {
        try {
            JSONObject jobj = findItem(eventKey, configKey);
            if (jobj == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 47));
                return defaultValue;
            }
            return jobj.getLong(property);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 219) + e.toString());
            return defaultValue;
        }
    }
    
    /**
     * Same lookup; getDouble coerces numeric strings, and a missing or non-numeric property yields
     * the default.
     */
    public double getDoubleConfig(String eventKey, String configKey, String property, double defaultValue) {
        try {
            JSONObject jobj = findItem(eventKey, configKey);
            if (jobj == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 14));
                return defaultValue;
            }
            return jobj.getDouble(property);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 22) + e.toString());
            return defaultValue;
        }
    }
    
    /**
     * Same lookup; getString coerces non-string values to their string form, so a stored 5 yields
     * "5".
     */
    public String getStringConfig(String eventKey, String configKey, String property, String defaultValue) {
        try {
            JSONObject jobj = findItem(eventKey, configKey);
            if (jobj == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 38));
                return defaultValue;
            }
            return jobj.getString(property);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 194) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Same lookup; getBoolean accepts true/false or the strings "true"/"false", and anything else
     * yields the default.
     */
    public boolean getBooleanConfig(String eventKey, String configKey, String property, boolean defaultValue) {
        try {
            JSONObject jobj = findItem(eventKey, configKey);
            if (jobj == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 52));
                return defaultValue;
            }
            return jobj.getBoolean(property);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 165) + e.toString());
            return defaultValue;
        }
    }
    
    /**
     * Reads configKey directly from the top level of extras, not from the item array. A value that
     * is neither a boolean nor the string "true"/"false" gives false, through optBoolean.
     */
    public boolean getFlag(String eventKey, String configKey) {
        try {
            StoredEvent event = getEntry(eventKey);
            if (event != null) {
                JSONObject ext = event.extras;
                if (ext != null && ext.has(configKey)) {
                    return event.extras.optBoolean(configKey);
                }
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 8) + e.toString());
        }
        return false;
    }
    
    /**
     * An empty key gives 100. The direct load here happens only when the key is uncached, but
     * getIntConfig goes through findItem, which also reloads dirty keys. If the entry still cannot
     * be obtained, the result is 100.
     */
    public long getSampleRate(String eventKey, String configKey) {
        if (TextUtils.isEmpty(eventKey)) {
            return DEFAULT_RATE;
        }
        try {
            if (entryCache.get(eventKey) == null) {
                loadEntry(eventKey);
            }
            if (entryCache.get(eventKey) != null) {
                // -1 marks "no item or no such property", and the code then falls back to the
                // entry's own rate field. Example: an item rate of 30 returns 30; with no matching
                // item and event.rate 50, it returns 50. A stored rate of -1 is treated the same
                // as a missing one.
                int rate = getIntConfig(eventKey, configKey, HexDecryptUtils.decrypt(new byte[]{}, 112), -1);
                if (rate == -1) {
                    StoredEvent event = entryCache.get(eventKey);
                    if (event != null) {
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 230) + event.rate);
                        return event.rate;
                    }
                }
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 117) + rate);
                return rate;
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 170) + e.toString());
        }
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 127));
        return DEFAULT_RATE;
    }
}
