/*
 * Immutable holder for one read from the event store, so that the caller gets the events, their
 * count, their row ids and the last-batch flag together.
 */
package com.xiaomi.onetrack.concurrent;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One batch read from the event store: the events, their row ids, and whether it is the last batch
 * of the priority asked for.
 */
public class QueryResult {
    public final JSONArray events;
    /**
     * Stored as given by the caller rather than derived from events.length().
     */
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean lastBatch;

    public QueryResult(JSONArray events, int count, ArrayList<Long> ids, boolean lastBatch) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.lastBatch = lastBatch;
    }
}
