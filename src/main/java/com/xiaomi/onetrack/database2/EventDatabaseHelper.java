/*
 * Opens the event database through SQLiteOpenHelper. The constructor names the file and fixes
 * schema version 1, and onCreate runs one SQL statement and logs a message the first time the file
 * is created. onUpgrade does nothing, so the existing schema stays as it is.
 */
package com.xiaomi.onetrack.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class EventDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Passed to the superclass; raising it makes SQLiteOpenHelper call onUpgrade, which is empty,
     * so the old table would remain unchanged.
     */
    private static final int DB_VERSION = 1;
    public static final String TABLE_EVENTS = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_TIME = null;
    public static final String COLUMN_DATA = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_STATE = null;
    public static final String COLUMN_PRIORITY = null;
    public static final String COLUMN_EXTRA = null;
    private static final String CREATE_TABLE_SQL = null;

    public EventDatabaseHelper(final Context context) {
        super(context, Base64DecryptUtils.decrypt(new byte[]{}, 65), null, DB_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Runs only when the database file does not yet exist, inside the transaction
        // SQLiteOpenHelper opens for creation.
        db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 208));
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 21));
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }
}
