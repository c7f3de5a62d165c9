/*
 * Persists one EventRecord in the background. It inserts the record through this package's
 * EventStore, then hands it to the database package's EventStore via insertAsync. It then logs the
 * category and payload and asks UploadManager to post a message at the record's own priority. An
 * exception at any step is logged and dropped, and the later steps are skipped.
 */
package com.xiaomi.onetrack.concurrent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.EventRecord;
import com.xiaomi.onetrack.util.Logger2;

public class RecordSaveTask implements Runnable {

    public final EventStore store;
    public final EventRecord record;

    public RecordSaveTask(EventStore store, EventRecord record) {
        this.store = store;
        this.record = record;
    }

    @Override
    public void run() {
        try {
            // insertRecord is static and receives the store instance explicitly.
            EventStore.insertRecord(store, record);
            com.xiaomi.onetrack.database.EventStore.getInstance().insertAsync(record);

            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 67),
                    Base64DecryptUtils.decrypt(new byte[]{}, 21) +
                    record.getCategory() +
                    HexDecryptUtils.decrypt(new byte[]{}, 213) + record.getPayload().toString());

            int priority = record.getPriority();

            // Uses the record's own priority, not a fixed value like ActionReceiverTask's 2 or 0.
            UploadManager.getInstance().postMessage(priority, false);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 3), e);
        }
    }
}
