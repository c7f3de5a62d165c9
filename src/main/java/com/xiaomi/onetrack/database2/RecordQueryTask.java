/*
 * Loads one stored event by key on whatever thread runs this Callable. call queries through the
 * helper obtained from ConfigManager and maps the first matching row into a StoredEvent. It always
 * closes the cursor and returns null when no row matches or when the query or parsing throws.
 */
package com.xiaomi.onetrack.database2;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable<StoredEvent> {

    public final ConfigManager dbHelper;
    public final String recordKey;

    public RecordQueryTask(ConfigManager dbHelper, String recordKey) {
        this.dbHelper = dbHelper;
        this.recordKey = recordKey;
    }


    @Override
    public StoredEvent call() throws Exception {
        StoredEvent event = null;
        Cursor cursor = null;
        // a failed close is logged differently depending on how the query ended
        boolean finished = false;
        boolean failed = false;
        try {
            String selection = Base64DecryptUtils.decrypt(new byte[]{}, 168);
            String table = HexDecryptUtils.decrypt(new byte[]{}, 29);
            // The record key is passed as a selection argument rather than being built into the
            // selection string.
            cursor = ConfigManager.getDbHelper(dbHelper).getWritableDatabase().query(table, null, selection, new String[]{recordKey
            }, null, null, null);

            int keyIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 24));
            int extrasIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 131));
            int payloadIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 107));
            int expiredTime = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 228));

            // Only the first matching row is read; any further rows are ignored.
            if (cursor.moveToNext()) {
                event = new StoredEvent();
                event.key = cursor.getString(keyIndex);

                String extrasStr = cursor.getString(extrasIndex);
                if (!TextUtils.isEmpty(extrasStr)) {
                    JSONObject jsonObject = new JSONObject(extrasStr);
                    event.extras = jsonObject;
                }
                // extractRate receives event.extras even when it stayed null because the extras
                // column was empty.
                event.rate = ConfigManager.extractRate(event.extras);
                event.payload = cursor.getString(payloadIndex);
                event.expiredTime = cursor.getLong(expiredTime);
            }
            // finished marks a read that completed, whether or not a row matched, so a close
            // failure can be logged according to how the query ended.
            finished = true;

        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 141), e.getMessage());
            failed = true;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // A close failure never changes the result; it only chooses a log message. The
                    // four cases are: an Exception was caught, a non-Exception throwable ended the
                    // try, a row was read, or no row matched.
                    if (failed) {
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 28));
                    } else if (!finished) {
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 219));
                    } else if (event != null) {
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 116));
                    } else {
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 0));
                    }
                }
            }
        }
        // failed is set only in the catch, where event may already be partly filled, for example
        // when key was read but the extras JSON is malformed. Returning null discards that partial
        // event.
        return failed ? null : event;
    }


}
