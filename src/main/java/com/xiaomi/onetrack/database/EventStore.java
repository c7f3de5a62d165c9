/*
 * Stores event records in a SQLite database opened through the nested DatabaseHelper, hands them
 * out as batches, and deletes or updates rows by id. A lazily created singleton owns the helper.
 * The query, insert, delete and update methods each lock on that helper, so they run one at a
 * time. queryEvents walks the rows, keeps only those isRetryDue accepts, and wraps up to 100 of
 * them in an UploadBatch; callers can then pass ids to deleteByIds or updateUploadStatus.
 * deleteOldEvents drops rows matched by a selection bound to the retry limit, and a blob too large
 * to read causes the whole table to be cleared.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContextHolder;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.events.scheduler.UploadBatch;
import com.xiaomi.onetrack.database.model.EventRecord;
import com.xiaomi.onetrack.database.worker.TaskRunner;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class EventStore {
    private static final String LOG_TAG = null;
    /**
     * Upper bound on rows per UploadBatch; queryEvents stops reading the cursor once this many due
     * rows are collected.
     */
    private static final int MAX_BATCH_SIZE = 100;
    private static final int MAX_CACHE_BYTES = 204800;
    private static final int CACHE_EXPIRE_SECONDS = 300;
    private static final String KEY_NAME = null;
    /**
     * Retry ceiling: isRetryDue rejects rows whose retry count has reached it, and deleteOldEvents
     * binds it as the argument of its selection.
     */
    private static final int MAX_RETRY_COUNT = 4;
    private static final int MAX_ROWS_PER_SEND = 7;
    /**
     * Created by init; getInstance reads it without locking and takes the class lock only while it
     * is still null.
     */
    private static EventStore instance;
    /**
     * Shared open helper; it is also the monitor that the database methods synchronize on.
     */
    private final DatabaseHelper helper;

    /**
     * Private so the instance comes only from init; building it also posts a CleanupTask to
     * TaskRunner.
     */
    private EventStore() {
        Context context = AppContextHolder.getContext();
        this.helper = new DatabaseHelper(context);
        registerCallback();
    }

    /**
     * Static accessor to the private insert, returning its row id or -1.
     */
    public static long insertRecord(EventStore eventStore, EventRecord record) {
        return eventStore.insert(record);
    }

    /**
     * Removes all rows of the named table, because the where-clause is null; failures are only
     * printed, so callers continue even if nothing was removed.
     */
    private void clearTable() {
        try {
            this.helper.getWritableDatabase().delete(Base64DecryptUtils.decrypt(new byte[]{}, 132), null, null);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 62));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads rows in the query's sort order, filters them through isRetryDue against a single clock
     * reading, and returns up to MAX_BATCH_SIZE of them, or null when reading fails.
     */
    public UploadBatch queryEvents() {
        synchronized (this.helper) {
            Cursor cursor = null;
            try {
                // No projection, selection or grouping is given, so every column of every row is
                // read, ordered by the last argument.
                cursor = this.helper.getReadableDatabase().query(HexDecryptUtils.decrypt(new byte[]{}, 196), null, null, null, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 243));
                int idIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 64));
                // These three lookups have their results discarded; only the id, timestamp,
                // content and retry-count indexes are used below.
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 147));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 71));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 176));
                int timestampIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 158));
                int contentIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 96));
                int retryCountIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 68));
                ArrayList<EventRecord> records = new ArrayList<>();
                int count = 0;
                // True when no rows are left behind in the cursor after this batch
                boolean reachedEnd = true;
                // Taken once so every row in this pass is judged against the same time.
                long currentTimeMillis = System.currentTimeMillis();
                while (true) {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    int retryCount = cursor.getInt(retryCountIndex);
                    long timestamp = cursor.getLong(timestampIndex);
                    // Rows that are not due are skipped without counting toward the limit, so a
                    // batch of 100 may come after many skipped rows.
                    if (isRetryDue(currentTimeMillis, timestamp, retryCount)) {
                        int id = cursor.getInt(idIndex);
                        String content = cursor.getString(contentIndex);
                        EventRecord record = new EventRecord();
                        record.setContent(content);
                        record.setId(id);
                        record.setTimestamp(timestamp);
                        record.setRetryCount(retryCount);
                        records.add(record);
                        count++;
                        // Example: with 250 due rows the loop stops at the 100th, leaving the
                        // cursor on that row.
                        if (count >= MAX_BATCH_SIZE) {
                            break;
                        }
                    }
                }
                if (records.size() > 0) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 100) + records.size());
                    // isAfterLast is true only when moveToNext ran out of rows; if the loop broke
                    // at the limit, the cursor still sits on a row, so reachedEnd becomes false
                    // even when that row was the last one.
                    if (cursor.isAfterLast()) {
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 121));
                    } else {
                        reachedEnd = false;
                    }
                }
                // With no records collected, reachedEnd stays true; count rises exactly when a
                // record is added, so it equals records.size().
                UploadBatch eventBatch = new UploadBatch(count, records, reachedEnd);
                if (cursor != null) {
                    cursor.close();
                }
                return eventBatch;
            } catch (SQLiteBlobTooBigException e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 87), e);
                clearTable();
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            } catch (Exception e2) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 218), "", e2);
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
    }

    /**
     * Posts a new CleanupTask on every call; the constructor already calls it once.
     */
    public void registerCallback() {
        TaskRunner.post(new CleanupTask(this));
    }

    /**
     * Runs a query with the selection first and deletes with the same selection and argument only
     * when that query returns at least one row.
     */
    public void deleteOldEvents() {
        synchronized (this.helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 131);
                // The retry limit 4 is bound as a string argument to the selection.
                String[] selectionArgs = {Long.toString(MAX_RETRY_COUNT)};
                cursor = writableDatabase.query(HexDecryptUtils.decrypt(new byte[]{}, 18), new String[0], selection, selectionArgs, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 223));
                if (cursor.getCount() != 0) {
                    int delete = writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 44), selection, selectionArgs);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 203) + delete);
                }
                // The extra full count query runs only when debug logging is on.
                if (Logger2.debugEnabled) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 182) + getCount());
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                // Failures are logged at info level and swallowed; the cursor is still closed.
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 179) + e);
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
    }

    /**
     * Counts rows with a separate query and takes no lock of its own; the calls inside this class
     * happen within methods that already hold the helper lock.
     */
    public long getCount() {
        return DatabaseUtils.queryNumEntries(this.helper.getReadableDatabase(), Base64DecryptUtils.decrypt(new byte[]{}, 209));
    }

    /**
     * Static accessor to the helper, which is also the store's lock object.
     */
    public static DatabaseHelper getHelper(EventStore eventStore) {
        return eventStore.helper;
    }

    /**
     * Creates the store on first use, with the context from AppContextHolder.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContextHolder.getContext());
        }
        return instance;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build only one
     * store; the context argument is not used here, because the constructor fetches its own from
     * AppContextHolder.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
    }

    /**
     * Takes the app-level EventRecord, not the database model, and hands it to an InsertTask on
     * TaskRunner; any Throwable while posting is logged and dropped, so the caller never sees it.
     */
    public void insertAsync(com.xiaomi.onetrack.app.EventRecord event) {
        try {
            TaskRunner.post(new InsertTask(this, event));
        } catch (Throwable th) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 195) + th.getMessage());
        }
    }

    /**
     * Returns the new row id, or -1 when the record fails isValid, when SQLite's insert reports an
     * error, or when anything throws.
     */
    private long insert(EventRecord record) {
        synchronized (this.helper) {
            try {
                if (!record.isValid()) {
                    Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 119) + record.getEventName());
                    return -1;
                }
                SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                // Only app id, package, event name, timestamp and content are set; any other
                // column takes its default from the table definition.
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), record.getAppId());
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 243), record.getPackageName());
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 16), record.getEventName());
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 29), Long.valueOf(record.getTimestamp()));
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 138), record.getContent());
                long insert = writableDatabase.insert(HexDecryptUtils.decrypt(new byte[]{}, 83), null, contentValues);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 254) + insert);
                if (Logger2.debugEnabled) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 108) + getCount());
                }
                return insert;
            } catch (Throwable th) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 165) + th.getMessage());
                return -1;
            }
        }
    }

    /**
     * Deletes the rows whose ids are listed and returns how many SQLite removed; null or empty
     * input returns 0 without touching the database, and an exception is logged and also returns
     * 0.
     */
    public int deleteByIds(ArrayList<Integer> arrayList) {
        synchronized (this.helper) {
            if (arrayList != null) {
                if (arrayList.size() != 0) {
                    try {
                        SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
                        // Capacity estimate sized from the first id's digit count: for [12, 34,
                        // 56] it is (2 + 1) * 3 + 16 = 25 characters; longer ids simply grow the
                        // builder.
                        StringBuilder sb = new StringBuilder((Long.toString(arrayList.get(0).intValue()).length() + 1) * arrayList.size() + 16);
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 178));
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 38));
                        // The first id goes in without a separator and each later id is prefixed
                        // by one, so n ids produce n - 1 separators before the closing piece is
                        // appended.
                        sb.append(arrayList.get(0));
                        int size = arrayList.size();
                        for (int i = 1; i < size; i++) {
                            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 16));
                            sb.append(arrayList.get(i));
                        }
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 168));
                        // The ids are written into the where-clause itself, so no selection
                        // arguments are passed.
                        int delete = writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 216), sb.toString(), null);
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 106) + delete);
                        if (Logger2.debugEnabled) {
                            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{79, 86, 48, 81, 102, 120, 70, 52, 68, 71, 77, 82, 88, 68, 49, 84, 77, 108, 85, 119, 81, 103, 61, 61, 10}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 203) + getCount());
                        }
                        return delete;
                    } catch (Exception e) {
                        Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 180) + e);
                    }
                }
                return 0;
            }
            return 0;
        }
    }

    /**
     * Runs one formatted statement per id inside a single transaction, so either every id is
     * updated or, on an exception, none are; all errors are logged and nothing is thrown to the
     * caller.
     */
    public void updateUploadStatus(ArrayList<Integer> arrayList) {
        synchronized (this.helper) {
            try {
                if (arrayList != null) {
                    if (arrayList.size() > 0) {
                        HexDecryptUtils.decrypt(new byte[]{}, 7);
                        SQLiteDatabase database = null;
                        try {
                            try {
                                database = this.helper.getWritableDatabase();
                                database.beginTransaction();
                                for (Integer id : arrayList) {
                                    int intValue = id;
                                    // Each statement is built with String.format from four fixed
                                    // pieces and the id.
                                    database.execSQL(String.format(HexDecryptUtils.decrypt(new byte[]{}, 188),
                                            HexDecryptUtils.decrypt(new byte[]{}, 62),
                                            HexDecryptUtils.decrypt(new byte[]{}, 118),
                                            HexDecryptUtils.decrypt(new byte[]{}, 244),
                                            HexDecryptUtils.decrypt(new byte[]{}, 95),
                                            Integer.valueOf(intValue)));
                                }
                                // Marked successful only after every statement has run; ending the
                                // transaction afterwards then commits.
                                database.setTransactionSuccessful();
                            } catch (Exception e) {
                                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 61) + e.getMessage());
                                // Ending a transaction that was not marked successful rolls it
                                // back, and the database is closed on this path too.
                                if (database != null) {
                                    try {
                                        database.endTransaction();
                                        database.close();
                                    } catch (Exception e2) {
                                        Logger2.error(HexDecryptUtils.decrypt(new byte[]{84, 48, 125, 18, 124, 21, 97, 14, 124, 49, 80, 62, 95, 56, 93, 47}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 195) + e2.getMessage());
                                    }
                                }
                                return;
                            }
                        } catch (Throwable th) {
                            if (database != null) {
                                try {
                                    database.endTransaction();
                                    database.close();
                                } catch (Exception e2) {
                                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 80) + e2.getMessage());
                                }
                            }
                            // The rethrown Throwable is caught by the outer handler and logged.
                            throw th;
                        }
                        // Success path: ending the transaction commits it, then the database is
                        // closed.
                        if (database != null) {
                            try {
                                database.endTransaction();
                                database.close();
                            } catch (Exception e) {
                                Logger2.error(HexDecryptUtils.decrypt(new byte[]{-25, -125, -50, -95, -49, -90, -46, -67, -49, -126, -29, -115, -20, -117, -18, -100}, 166), HexDecryptUtils.decrypt(new byte[]{}, 197) + e.getMessage());
                            }
                        }
                    }
                }
            } catch (Throwable th2) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 253) + th2.getMessage());
            }
        }
    }

    // A row is due when it has never been retried, or its retry interval has elapsed and the retry limit is not reached
    public boolean isRetryDue(long j, long j2, int i) {
        // A row never retried, or with a negative count, is due at once.
        if (i <= 0) {
            return true;
        }
        if (i >= MAX_RETRY_COUNT) {
            return false;
        }
        // With 1 to 3 retries, the interval for index count - 1 must have passed: for count 2, the
        // gap between now and the stored timestamp must reach getRetryInterval(1). abs makes a
        // timestamp ahead of now count by its distance as well.
        return Math.abs(j - j2) >= ((long) ConfigManager.getRetryInterval(i + -1));
    }

    /**
     * Opens the store's database at schema version 1 with the default cursor factory.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_PACKAGE = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_STATE = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_TYPE = null;
        private static final String DEFAULT_NAME = null;
        private static final int DATABASE_VERSION = 1;
        public static final String TABLE_NAME = null;

        /**
         * Upgrades do nothing, so existing tables stay as they were created.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        }

        public DatabaseHelper(Context context) {
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 170), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sQLiteDatabase) {
            // Creates the schema with a single statement when the database file is first created.
            sQLiteDatabase.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 114));
        }
    }
}
