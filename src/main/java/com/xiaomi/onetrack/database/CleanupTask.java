/*
 * Deletes rows that match a selection whose only argument is the millisecond time of midnight
 * seven days ago, then logs how many rows remain when debug logging is on. The work holds the lock
 * of the object returned by EventStore.getHelper, so it cannot overlap other code synchronized on
 * that object. A query with the same selection and argument runs first, and the delete runs only
 * if that query returns rows. Errors are logged and not rethrown, and the cursor is closed in
 * finally.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class CleanupTask implements Runnable {
    public final EventStore eventStore;

    public CleanupTask(EventStore eventStore) {
        this.eventStore = eventStore;
    }

    @Override
    public void run() {
        synchronized (EventStore.getHelper(eventStore)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase database = EventStore.getHelper(eventStore).getWritableDatabase();
                // start of the day seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // The default lenient Calendar carries a negative day back into the previous year:
                // on January 3, day 3 minus 7 is -4, which normalizes to December 27.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // MILLISECOND is not reset, so the cutoff is midnight plus the current time's
                // millisecond part, between 0 and 999 ms.
                long cutoff = calendar.getTimeInMillis();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 49);
                String[] selectionArgs = {Long.toString(cutoff)};
                cursor = database.query(Base64DecryptUtils.decrypt(new byte[]{}, 102),
                        new String[]{}, selection, selectionArgs, null, null,
                        HexDecryptUtils.decrypt(new byte[]{}, 199));
                // The delete and its log run only when the query returned rows.
                if (cursor.getCount() != 0) {
                    int deleted = database.delete(HexDecryptUtils.decrypt(new byte[]{}, 228), selection, selectionArgs);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 169),
                            Base64DecryptUtils.decrypt(new byte[]{}, 228) + deleted);
                }
                if (Logger2.debugEnabled) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 21),
                            Base64DecryptUtils.decrypt(new byte[]{}, 29) + eventStore.getCount());
                }
            } catch (Exception e) {
                // Every Exception is caught here, so run returns normally and the thread that runs
                // the task keeps going after a failure.
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                        Base64DecryptUtils.decrypt(new byte[]{}, 14) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
