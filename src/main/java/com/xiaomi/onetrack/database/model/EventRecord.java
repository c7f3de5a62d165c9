/*
 * Mutable row object for the queue. Its strings default to empty rather than null, and id,
 * timestamp and retryCount default to 0 until set.
 */
package com.xiaomi.onetrack.database.model;

import android.text.TextUtils;

/**
 * One row of the tracking-URL queue: the URL to ping (content), the event and app it belongs to,
 * when it was queued and how often it was retried.
 */
public class EventRecord {
    private int id;
    private String appId = "";
    private String packageName = "";
    private String eventName = "";
    private String content = "";
    private long timestamp;
    private int retryCount;

    /**
     * A row counts as valid only when content, eventName and appId are all non-empty. Setters
     * store null as given, and TextUtils.isEmpty treats null like empty. packageName and the
     * numeric fields are not checked, so a row with an empty packageName still passes.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(content) && !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(appId);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
