/*
 * Immutable result of one read from the URL queue, bundling the rows, their count and the isLast
 * flag, which callers read together.
 */
package com.xiaomi.onetrack.events.scheduler;

import com.xiaomi.onetrack.database.model.EventRecord;

import java.util.ArrayList;

/**
 * One batch of the tracking-URL queue and whether no rows are left after it.
 */
public class UploadBatch {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean isLast;

    public UploadBatch(int count, ArrayList<EventRecord> events, boolean isLast) {
        this.count = count;
        this.events = events;
        this.isLast = isLast;
    }
}
