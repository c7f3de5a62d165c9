/*
 * Hands a list of events to ConfigManager.saveEntries for the storage it was built with, so an
 * executor can run the write off the caller's thread.
 */
package com.xiaomi.onetrack.database2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

public class BatchInsertTask implements Runnable {
    public final ConfigManager storage;
    public final List events;

    public BatchInsertTask(final ConfigManager storage, final List events) {
        this.storage = storage;
        this.events = events;
    }

    @Override
    public void run() {
        // Builds the log message, which joins the whole event list, only when debug logging is on.
        if (Logger2.debugEnabled) {
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 127)+events);
        }
        ConfigManager.saveEntries(this.storage, this.events);
    }
}
