/*
 * Runnable that turns one event into rows of the EventStore. For an EventBatch, each contained
 * record becomes one database EventRecord, inserted through EventStore.insertRecord; any other
 * event type, or a null list, inserts nothing.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.app.AppContextHolder;
import com.xiaomi.onetrack.events.model.EventBatch;
import com.xiaomi.onetrack.database.model.EventRecord;

import java.util.List;

/**
 * Stores the tracking URLs of an event (an {@link EventBatch}) as rows of the ping queue;
 * other events carry no URLs.
 */
public class InsertTask implements Runnable {
    public final EventStore store;
    /**
     * This is the app-level EventRecord type, distinct from the imported database model with the
     * same simple name.
     */
    public final com.xiaomi.onetrack.app.EventRecord event;

    public InsertTask(EventStore store, com.xiaomi.onetrack.app.EventRecord event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        if (!(event instanceof EventBatch)) {
            return;
        }
        List<com.xiaomi.onetrack.events.model.EventRecord> urls = ((EventBatch) event).getEvents();
        if (urls == null) {
            return;
        }
        for (com.xiaomi.onetrack.events.model.EventRecord url : urls) {
            EventRecord row = new EventRecord();
            // Fields are mapped across by position, not by name: the session id becomes appId, and
            // the record's package name becomes the row content.
            row.setAppId(url.getSessionId());
            // Every row gets the host app's package name, read from the context at insert time.
            row.setPackageName(AppContextHolder.getContext().getPackageName());
            row.setEventName(url.getEventId());
            row.setTimestamp(url.getTimestamp());
            row.setContent(url.getPackageName());
            EventStore.insertRecord(store, row);
        }
    }
}
