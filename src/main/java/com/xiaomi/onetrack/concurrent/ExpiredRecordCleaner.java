/*
 * Deletes event rows older than a cutoff from the store's SQLite database, then enables
 * ConfigManager2 only if the store is left empty. The cutoff is midnight seven days back. A query
 * with the same selection runs first, only to learn whether any row matches before the delete. All
 * of this runs while holding the store's database helper as a monitor, so it cannot overlap other
 * blocks that synchronize on that helper.
 */
package com.xiaomi.onetrack.concurrent;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database2.ConfigManager2;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class ExpiredRecordCleaner implements Runnable {
    public final EventStore store;

    public ExpiredRecordCleaner(EventStore store) {
        this.store = store;
    }

    /**
     * Any exception is logged as a warning and swallowed; the finally block closes the cursor
     * either way.
     */
    private void cleanup7DaysAgo() {
        synchronized (EventStore.getDbHelper(store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getDbHelper(store).getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so subtracting across a year start rolls back
                // into the prior year. For example, run at 15:30 on day 20, this gives day 13 at
                // 00:00:00. The millisecond field is not reset and keeps its current value.
                calendar.set(calendar.DAY_OF_YEAR, calendar.get(calendar.DAY_OF_YEAR) - 7);
                calendar.set(calendar.HOUR_OF_DAY, 0);
                calendar.set(calendar.MINUTE, 0);
                calendar.set(calendar.SECOND, 0);
                final long expiredUploadTime = calendar.getTimeInMillis();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 143);
                // The cutoff is passed as a decimal string in the single selection argument, and
                // the delete below reuses it.
                String[] selectArgs = {Long.toString(expiredUploadTime)};
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 36), new String[]{}, selection, selectArgs, null, null,
                        Base64DecryptUtils.decrypt(new byte[]{}, 158));
                // The delete happens only when the query found rows; c is the number of rows it
                // removed.
                if (cursor.getCount() != 0) {
                    int c = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 26), selection, selectArgs);
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{78, 85, 77, 109, 83, 68, 120, 120, 69, 72, 52, 102, 101, 66, 49, 118, 10}, 112),
                            Base64DecryptUtils.decrypt(new byte[]{}, 131) + c);
                }
                // The count comes from EventStore.getInstance(), not the store field. The enabled
                // flag becomes true only when zero rows remain.
                long count = EventStore.getInstance().getCount();
                ConfigManager2.setEnabled(count == 0);
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 227) + count);
            } catch (Exception e) {
                Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 178) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void run() {
        cleanup7DaysAgo();
    }
}
