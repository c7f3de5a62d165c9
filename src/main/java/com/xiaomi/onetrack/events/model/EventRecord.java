/*
 * Holds one event's identifiers, payload, timestamp, upload status and retry count as plain
 * mutable fields with no validation on set.
 */
package com.xiaomi.onetrack.events.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public class EventRecord
{

    /**
     * Status codes; a new record's status is the int default 0, which equals TYPE_PENDING.
     */
    public static final int TYPE_FAILED = 2;
    public static final int TYPE_PENDING = 0;
    public static final int TYPE_SENT = 1;
    private static final String TAG = null;
    private String payload;
    private String eventId;
    private String packageName;
    private String sessionId;
    private long timestamp;
    private int status;
    private int retryCount;

    /**
     * packageName is left null while the other strings start empty, so a fresh record fails
     * isValid.
     */
    public EventRecord()
    {
        eventId = "";
        sessionId = "";
        payload = "";
        retryCount = 0;
    }

    public String getPayload()
    {
        return payload;
    }

    public int getStatus()
    {
        return status;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public String getEventId()
    {
        return eventId;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public int getRetryCount()
    {
        return retryCount;
    }

    /**
     * Requires a non-empty packageName, eventId and sessionId; payload, timestamp and status are
     * not checked. TextUtils.isEmpty treats null as empty, so any unset field returns false.
     */
    public boolean isValid()
    {
        try
        {
            return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(sessionId);
        }
        catch (Exception exception)
        {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 37) + exception.getMessage());
        }
        return false;
    }

    public void setPayload(String s)
    {
        payload = s;
    }

    public void setPackageName(String s)
    {
        packageName = s;
    }

    public void setEventId(String s)
    {
        eventId = s;
    }

    public void setSessionId(String s)
    {
        sessionId = s;
    }

    public void setStatus(int i)
    {
        status = i;
    }

    public void setRetryCount(int i)
    {
        retryCount = i;
    }

    public void setTimestamp(long l)
    {
        timestamp = l;
    }
}
