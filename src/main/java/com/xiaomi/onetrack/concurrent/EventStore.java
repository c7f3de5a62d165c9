/*
 * Stores event records in a local SQLite table with AES-encrypted payloads, then reads them back
 * in batches so the caller can delete them by id. One lazily created instance owns a single open
 * helper, and its constructor posts a cleanup task to a worker thread. enqueueInsert posts each
 * record to that worker, which ends in doInsert. Inserts and deleteByIds both lock on the helper,
 * so their writes never interleave. queryBatch decrypts rows into a JSON array until a size limit
 * is reached, and the ids it returns are meant for deleteByIds, which re-enables a config flag
 * only once the table is empty.
 */
package com.xiaomi.onetrack.concurrent;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.ActionReceiver;
import com.xiaomi.onetrack.app.AppContextHolder;
import com.xiaomi.onetrack.app.EventRecord;
import com.xiaomi.onetrack.config.AesUtils;
import com.xiaomi.onetrack.config.CodecUtils;
import com.xiaomi.onetrack.config.DigestUtils;
import com.xiaomi.onetrack.database2.ConfigManager2;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventStore {
    private static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 48);

    private static final boolean DEBUG = false;

    /**
     * Opened once in the constructor. It is also the lock for doInsert and deleteByIds, which
     * serializes their writes.
     */
    private DatabaseHelper dbHelper;
    private static EventStore instance;

    private static final String KEY_NAME = HexDecryptUtils.decrypt(new byte[]{}, 163);

    /**
     * The null check is unsynchronized. When no instance exists it falls through to init, which
     * creates the instance under a class lock and also registers the broadcast receiver.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContextHolder.getApplicationContext());
        }
        return instance;
    }

    private static final int MAX_RECORD_COUNT = 300;
    private static final int RETENTION_DAYS = 7;

    /**
     * 200 * 1024 = 204800 bytes of encrypted payload per row. A payload that encrypts to 205000
     * bytes is not inserted at all.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;
    /**
     * Counted in characters of decrypted text across one batch. The row that reaches this total is
     * still included in the batch.
     */
    private static final int MAX_TOTAL_SIZE = 300 * 1024;

    /**
     * A single shared receiver instance, which is registered again on every init call.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();

    /**
     * The helper is built from AppContextHolder.getContext(), not from the context passed to init.
     * The expired-record cleaner is queued right after the helper exists.
     */
    private EventStore() {
        Context context = AppContextHolder.getContext();
        dbHelper = new DatabaseHelper(context);
        postInit();
    }

    public static DatabaseHelper getDbHelper(EventStore store) {
        return store.dbHelper;
    }

    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 112));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 121));
        context.registerReceiver(receiver, filter);
    }

    /**
     * A delete with null where-clause arguments removes every row. Failures are only printed, so
     * the caller continues either way.
     */
    private void clearAll() {
        try {
            dbHelper.getWritableDatabase().delete(
                    HexDecryptUtils.decrypt(new byte[]{}, 93),
                    null, null);
            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[]{}, 159),
                    Base64DecryptUtils.decrypt(new byte[]{}, 15));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs without taking the helper lock, so the count can change while an insert or delete is in
     * progress.
     */
    public long getCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 218));
    }

    /**
     * Static bridge that lets the save task reach the private insert.
     */
    public static void insertRecord(EventStore store, EventRecord record) {
        store.doInsert(record);
    }

    private void doInsert(EventRecord record) {
        synchronized (dbHelper) {
            // Invalid records are logged together with their category and skipped, leaving the
            // database untouched.
            if (!record.isValid()) {
                Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 6),
                        Base64DecryptUtils.decrypt(new byte[]{}, 53) + record.getCategory());
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 180), record.getName());
            values.put(Base64DecryptUtils.decrypt(new byte[]{},
                    213), record.getId());

            values.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            18), record.getCategory());
            values.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            197), record.getPriority());
            // The stored timestamp is the insert time on the worker thread, not the time
            // enqueueInsert was called.
            values.put(
                    HexDecryptUtils.decrypt(new byte[]{}, 225),
                    System.currentTimeMillis());

            // The payload is stored AES-encrypted; oversized rows are dropped.
            byte[] encryptedPayload = encryptToBytes(record.getPayload().toString());
            // The size check happens after encryption, so it limits the stored blob, not the
            // original JSON text.
            if (encryptedPayload.length > MAX_BLOB_SIZE) {
                Logger2.error(
                        HexDecryptUtils.decrypt(new byte[]{},
                                234), HexDecryptUtils.decrypt(new byte[]{}, 36));
                return;
            }

            values.put(
                    Base64DecryptUtils.decrypt(new byte[]{}, 82), encryptedPayload);

            // SQLiteDatabase.insert returns -1 on failure. In that case none of the follow-up
            // steps below run.
            long id = db.insert(
                    HexDecryptUtils.decrypt(new byte[]{}, 179), null, values);

            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[]{},
                            193), Base64DecryptUtils.decrypt(new byte[]{}, 184) + id);

            if (id != -1) {
                if (Logger2.debugEnabled) {
                    Logger2.debug(
                            HexDecryptUtils.decrypt(new byte[]{},
                                    54), HexDecryptUtils.decrypt(new byte[]{}, 146) + getCount());
                }
                long time = System.currentTimeMillis();
                // Only records of one fixed category update the saved event time.
                if (Base64DecryptUtils.decrypt(new byte[]{}, 59)
                        .equals(record.getCategory())) {
                    PrefUtils.saveEventTime(time);
                }
                // Turned off after every successful insert. deleteByIds turns it back on only when
                // the table ends up empty.
                ConfigManager2.setEnabled(false);

            }
        }
    }

    /**
     * Double-checked creation under the class lock. registerReceiver runs on every call, even when
     * the instance already exists.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * The lock covers only posting the task. The database write happens later, on the worker
     * thread, through RecordSaveTask.
     */
    public synchronized void enqueueInsert(final EventRecord record) {
        WorkerThread.post(new RecordSaveTask(this, record));
    }

    /**
     * Reads stored events in order until the size limit is reached.
     * Returns null when the first row's priority is above maxPriority, nothing was read or reading failed.
     */
    public QueryResult queryBatch(int maxPriority) {
        QueryResult result = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The arguments are table, columns, selection, selectionArgs, groupBy, having and
            // orderBy. So every column of every row is read in the order set by the last argument.
            cursor = db.query(HexDecryptUtils.decrypt(new byte[]{},
                            177),
                    null, null,
                    null, null, null,
                    Base64DecryptUtils.decrypt(new byte[]{}, 142));


            int idColumnIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 125));
            int tagColumnIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 159));
            int typeColumnIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 216));
            int extraColumnIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 134));
            int priorityColumnIndex = cursor.getColumnIndex(
                    HexDecryptUtils.decrypt(new byte[]{},
                            33));
            int dataColumnIndex = cursor.getColumnIndex(
                    Base64DecryptUtils.decrypt(new byte[]{}, 245));
            int timestampColumnIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 57));

            // Only the first row's priority is compared. Once it passes, later rows are taken
            // whatever their priority.
            boolean shouldCheckPriority = true;
            JSONArray events = new JSONArray();
            ArrayList<Long> idList = new ArrayList<>();
            int totalSize = 0;
            int recordCount = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumnIndex);
                long timestamp = cursor.getLong(timestampColumnIndex);
                String tag = cursor.getString(tagColumnIndex);
                byte[] data = cursor.getBlob(dataColumnIndex);
                // Rows with a null blob leave dataStr null.
                String dataStr = data != null ? decryptToString(data) : null;
                if (shouldCheckPriority) {
                    int priority = cursor.getInt(priorityColumnIndex);
                    if (priority <= maxPriority) {
                        shouldCheckPriority = false;
                    } else {
                        Logger2.debug(
                                Base64DecryptUtils.decrypt(new byte[]{},
                                        83), Base64DecryptUtils.decrypt(new byte[]{}, 98) + maxPriority + Base64DecryptUtils.decrypt(new byte[]{}, 152) + priority);
                        return null;
                    }
                }

                // Parsing happens outside the inner try, so a parse failure goes to the outer
                // catch and the whole batch returns null.
                JSONObject json = new JSONObject(dataStr);
                try {
                    // If adding fails, the id is not collected, so a later deleteByIds keeps that
                    // row.
                    events.put(json);
                    idList.add(id);
                    recordCount++;
                } catch (Exception e) {
                    Logger2.error(
                            HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 27), e);
                }

                // For rows of 100000 characters each: after three rows the total is 300000, below
                // 307200. The fourth row brings it to 400000 and the loop stops with four rows
                // included.
                totalSize += dataStr.length();
                if (totalSize >= MAX_TOTAL_SIZE) {
                    Logger2.debug(
                            Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 210) + totalSize);
                    break;
                }
            }

            // If no id was collected, result stays null, the same value as for an error.
            if (idList.size() > 0) {
                boolean hasMore;
                // When the loop ran out of rows, the cursor is past the end and hasMore is set
                // true. When it stopped on the size limit, the cursor still sits on the last
                // included row, and that row's priority decides hasMore.
                if (cursor.isAfterLast()) {
                    hasMore = true;
                    Logger2.debug(
                            Base64DecryptUtils.decrypt(new byte[]{},
                                    67), HexDecryptUtils.decrypt(new byte[]{}, 250));
                } else {
                    int priority = cursor.getInt(priorityColumnIndex);
                    if (priority > maxPriority) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                }
                result = new QueryResult(events, recordCount, idList, hasMore);
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(
                    HexDecryptUtils.decrypt(new byte[]{},
                            17), HexDecryptUtils.decrypt(new byte[]{}, 49),
                    e);
            clearAll();
        } catch (Exception e) {
            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[]{}, 10), "",
                    e);
        } finally {
            // Runs on every path, including the early return on priority, so the cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public void postInit() {
        // Called from the constructor, so cleanup is queued before any insert posted later. Both
        // tasks share WorkerThread.
        WorkerThread.post(new ExpiredRecordCleaner(this));
    }

    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (dbHelper) {
            // An empty or null list returns 0 before the database is opened.
            if (ids == null || ids.size() == 0) {
                return 0;
            }

            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // Capacity hint: 16, plus the first id's digit count plus one per id. For three
                // ids where the first is 1234 that gives 16 + 3 * 5 = 31. The builder still grows
                // if longer ids follow.
                int expectedSize = 16 + ids.size() * (Long.toString(ids.get(0)).length() + 1);
                StringBuilder idsStr = new StringBuilder(expectedSize);
                // The where clause is built as a prefix, then the first id, then a separator
                // before each further id, then a closing suffix. This is why the list must be
                // non-empty.
                idsStr.append(HexDecryptUtils.decrypt(new byte[]{}, 87));
                idsStr.append(Base64DecryptUtils.decrypt(new byte[]{}, 202))
                        .append(ids.get(0));
                for (int i = 1, size = ids.size(); i < size; i++) {
                    idsStr.append(Base64DecryptUtils.decrypt(new byte[]{}, 242)).append(ids.get(i));
                }
                idsStr.append(HexDecryptUtils.decrypt(new byte[]{}, 147));

                int deleteCount = db.delete(
                        Base64DecryptUtils.decrypt(new byte[]{},
                                34), idsStr.toString(), null);

                Logger2.debug(
                        Base64DecryptUtils.decrypt(new byte[]{},
                                81), Base64DecryptUtils.decrypt(new byte[]{}, 79)
                                + deleteCount);

                // Counts through the singleton, not this instance. It matters only if another
                // instance exists.
                long count = EventStore.getInstance().getCount();
                boolean isEmpty = count == 0;
                // The flag is true only when no rows remain, the reverse of what doInsert sets.
                ConfigManager2.setEnabled(isEmpty);
                Logger2.debug(
                        HexDecryptUtils.decrypt(new byte[]{},
                                215), HexDecryptUtils.decrypt(new byte[]{},
                                118) + count);

                return deleteCount;

            } catch (Exception e) {
                // Any failure while building the clause or deleting returns 0, so the caller
                // cannot tell an error from nothing deleted.
                Logger2.error(
                        Base64DecryptUtils.decrypt(new byte[]{},
                                233), Base64DecryptUtils.decrypt(new byte[]{}, 187) + e);
                return 0;
            }
        }
    }


    /**
     * The key is CodecUtils.getKey() turned into a hex string, and that string's bytes are used as
     * the AES key. getBytes() and new String() both use the platform default charset, so
     * encryption and decryption must run with the same charset.
     */
    public static byte[] encryptToBytes(String content) {
        String keyHex = DigestUtils.toHexString(CodecUtils.getKey(), true);
        return AesUtils.aesEncrypt(content.getBytes(), keyHex.getBytes());
    }

    public static String decryptToString(byte[] encrypted) {
        String keyHex = DigestUtils.toHexString(CodecUtils.getKey(), true);
        byte[] decrypted = AesUtils.aesDecrypt(encrypted, keyHex.getBytes());
        return new String(decrypted);
    }

    /**
     * The schema is created by one statement in onCreate.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String TABLE_NAME = null;
        public static final String COLUMN_ROW_ID = null;
        public static final String COLUMN_NAME = null;
        public static final String COLUMN_KEY = null;
        public static final String COLUMN_CATEGORY = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_TIMESTAMP = null;
        private static final int DB_VERSION = 1;
        private static final String CREATE_TABLE_SQL = null;

        public DatabaseHelper(Context context) {
            // A null cursor factory is passed, and the version is the literal 1, matching
            // DB_VERSION.
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 161), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 105));
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}
    }

}
