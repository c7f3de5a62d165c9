/*
 * Replays cached fallback records to an EventCallback on a worker thread. It reads today's records
 * from LocalRecordStore, passes two string fields of each to onEvent, then deletes every cache
 * file. The loading flag, which loadCachedRecords set before scheduling this task, is cleared at
 * the end, so the next replay can be scheduled.
 */
package com.xiaomi.onetrack.concurrent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

public final class CacheUploadTask implements Runnable {
    public final EventCallback callback;

    public CacheUploadTask(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // readRecords returns null when today's file is missing, and otherwise at most the
            // last 100 records.
            List<JSONObject> list = LocalRecordStore.readRecords();
            if (list != null && list.size() > 0) {
                for (JSONObject obj : list) {
                    String category = obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 146));
                    String data = obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 252));
                    callback.onEvent(category, data);
                }
            }
            // This runs even for a null or empty list. If reading or onEvent throws, it is skipped
            // and the files stay for a later replay.
            LocalRecordStore.clearCache(true);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 143) + e.toString());
        }
        // This sits outside the try, so it runs on success and failure alike. If it were skipped,
        // isAvailable would stay false and loadCachedRecords would never schedule again.
        LocalRecordStore.setLoading(false);
    }
}
