/*
 * Holds one API event. The name, app id and channel are fixed at construction, which also stamps
 * the wall-clock time in milliseconds; the two extras stay null until setExtra is called.
 */
package com.xiaomi.onetrack.api;

/**
 * An event tracked through the API, with the app it belongs to.
 */
public class Event {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final long eventTime;
    private String extraFirst;
    private String extraSecond;

    public Event(String eventName, String appId, String channel) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        // The time is taken when the object is built, so it records when the event was created,
        // not when a later step handles it.
        this.eventTime = System.currentTimeMillis();
    }

    /**
     * Both extras are overwritten together; passing null for one clears it.
     */
    public void setExtra(String first, String second) {
        this.extraFirst = first;
        this.extraSecond = second;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getExtraFirst() {
        return extraFirst;
    }

    public String getExtraSecond() {
        return extraSecond;
    }
}
