/*
 * Deletes rows from the storage's writable database that match a fixed condition, passing the
 * given event id as the only selection argument.
 */
package com.xiaomi.onetrack.database2;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteEventTask implements Runnable {
    public final ConfigManager storage;
    public final String eventId;

    public DeleteEventTask(final ConfigManager storage, final String eventId) {
        this.storage = storage;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        // Any exception, including a failure to open the database, is printed and swallowed, so
        // none escape run to the thread running the task.
        try {
            final SQLiteDatabase db = ConfigManager.getDbHelper(this.storage).getWritableDatabase();
            final String condition = HexDecryptUtils.decrypt(new byte[]{}, 90);
            db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 73), condition, new String[]{this.eventId});
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
