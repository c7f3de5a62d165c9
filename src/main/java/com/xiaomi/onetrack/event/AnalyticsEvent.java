/*
 * Builds an event record from an app name, an event id, a category and a JSON payload string. Its
 * priority comes from a per-app, per-category integer config lookup that defaults to 1.
 */
package com.xiaomi.onetrack.event;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.EventRecord;
import com.xiaomi.onetrack.database2.ConfigManager;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

public class AnalyticsEvent extends EventRecord {

    private static final String TAG = null;
    public AnalyticsEvent(String app, String event, String category, String pay) {
        try {
            setName(app);
            setCategory(category);
            setId(event);
            setDuration(System.currentTimeMillis());
            // A null or malformed payload throws here, skipping the priority setter and leaving a
            // partly filled record.
            setPayload(new JSONObject(pay));
            // The value 1 is used when no configured value exists.
            setPriority(
                    ConfigManager.getInstance().getIntConfig(app, category, HexDecryptUtils.decrypt(new byte[]{},226), 1));
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{},198),
                    Base64DecryptUtils.decrypt(new byte[]{},10) + e.toString());
        }
    }

}
