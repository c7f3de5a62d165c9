/*
 * Builds a batch record from a JSON string and splits one nested string array into per-item
 * EventRecord objects. The constructor copies its arguments and the current time onto the
 * inherited fields, parses the JSON and looks up a priority from ConfigManager. It then calls
 * parseEvents on a nested object, and afterwards removeEventsField drops the array from that
 * object. Each child record reuses the batch's name, category, time and id, so those setters must
 * run before parseEvents.
 */
package com.xiaomi.onetrack.events.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database2.ConfigManager;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends com.xiaomi.onetrack.app.EventRecord
{
    private static final String TAG = null;

    /**
     * Stays null unless parseEvents finds a non-empty array, so callers of getEvents must handle
     * null.
     */
    private List<EventRecord> events;

    public EventBatch(String s, String s1, String s2, String s3)
    {
        events = null;
        // Any failure, such as malformed JSON in s3, is logged and leaves the batch partly filled,
        // with events still null.
        try
        {
            setName(s);
            setCategory(s2);
            setId(s1);
            setDuration(System.currentTimeMillis());
            JSONObject json = new JSONObject(s3);
            // optJSONObject returns null when the key is missing or is not an object; parseEvents
            // and removeEventsField both return early on null.
            JSONObject jsonobject = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 61));
            setPayload(json);
            // Priority defaults to 0 when the config has no entry for this name and category.
            setPriority(ConfigManager.getInstance().getIntConfig(s, s2, HexDecryptUtils.decrypt(new byte[]{}, 161), 0));
            parseEvents(jsonobject);
            // Runs after parseEvents so the array is read before its key is removed from the
            // nested object.
            removeEventsField(jsonobject);
        }
        catch (Exception exception)
        {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 14) + exception.toString());
        }
    }

    private void removeEventsField(JSONObject jsonobject)
    {
        if (jsonobject == null)
        {
            return;
        }
        if (jsonobject.has(com.xiaomi.onetrack.app.EventRecord.EventKeys.reserved))
        {
            jsonobject.remove(com.xiaomi.onetrack.app.EventRecord.EventKeys.reserved);
        }
    }

    public List<EventRecord> getEvents()
    {
        return events;
    }

    public void parseEvents(JSONObject jsonobject)
    {
        if (jsonobject == null)
        {
            return;
        }
        try
        {
            // optJSONArray yields null for a missing or non-array value, which leaves events
            // unchanged.
            JSONArray jsonarray = jsonobject.optJSONArray(com.xiaomi.onetrack.app.EventRecord.EventKeys.reserved);
            if (jsonarray != null && jsonarray.length() > 0)
            {
                ArrayList<EventRecord> arraylist = new ArrayList<>();
                int i = 0;
                while (i < jsonarray.length())
                {
                    EventRecord eventrecord;
                    String item = jsonarray.optString(i);
                    // Empty entries are skipped, so the list can be shorter than the array.
                    if (!TextUtils.isEmpty(item))
                    {
                        String s;
                        // Matching entries are made unique by appending a random UUID
                        if (item.contains(Base64DecryptUtils.decrypt(new byte[]{}, 250)) && !item.contains(HexDecryptUtils.decrypt(new byte[]{}, 60)))
                        {
                            if (item.contains(HexDecryptUtils.decrypt(new byte[]{}, 214)))
                            {
                                s = HexDecryptUtils.decrypt(new byte[]{}, 116);
                            } else
                            {
                                s = Base64DecryptUtils.decrypt(new byte[]{}, 73);
                            }
                            // Example: a matching entry "abc" becomes "abc", then the chosen
                            // separator, then a 36-character random UUID, so each parse gives a
                            // different value.
                            s = item + s + UUID.randomUUID().toString();
                        } else
                        {
                            s = item;
                        }
                        eventrecord = new EventRecord();
                        eventrecord.setEventId(getName());
                        // The batch's category is stored as each child's payload, and its duration
                        // value becomes the child's timestamp.
                        eventrecord.setPayload(getCategory());
                        eventrecord.setTimestamp(getDuration());
                        eventrecord.setSessionId(getId());
                        eventrecord.setPackageName(s);
                        arraylist.add(eventrecord);
                    }
                    i++;
                }
                // Assigned only after the loop completes, so an exception part way through leaves
                // events as it was.
                events = arraylist;
            }
        }
        catch (Throwable throwable)
        {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 254) + throwable.getMessage());
        }
        return;
    }
}
