/*
 * Reads an array of event entries from the given config JSON and, for each named event that
 * qualifies, queues one delayed message on RemoteConfigLoader's handler. Priority comes from the
 * ConfigManager singleton. RemoteConfigLoader's shared key-state map holds TRUE for an event once
 * a message is queued, so later runs skip that event.
 */
package com.xiaomi.onetrack.database2;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PendingEventTask implements Runnable {
    public final JSONObject eventConfig;

    public PendingEventTask(JSONObject eventConfig) {
        this.eventConfig = eventConfig;
    }

    @Override
    public void run() {
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 175));
        JSONArray eventsArray = this.eventConfig.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 92));
        if (eventsArray != null) {
            // A non-object entry or one without a name yields an empty string and is skipped.
            for (int i = 0; i < eventsArray.length(); i++) {
                JSONObject eventObj = eventsArray.optJSONObject(i);
                String event = eventObj == null ? "" : eventObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 34));
                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 214) + event);
                if (!TextUtils.isEmpty(event)) {
                    // A missing threshold reads as 0 and fails the first check below, so that
                    // event is never scheduled.
                    int thresholdMinutes = eventObj == null ? 0 : eventObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 38));
                    int configPriority = ConfigManager.getInstance().getPriority(event);
                    boolean isKeyThrottled = RemoteConfigLoader.isKeyThrottled(event);
                    // True when a delayed message for this event is already pending
                    boolean alreadyScheduled = RemoteConfigLoader.getKeyStates().containsKey(event) && ((Boolean) RemoteConfigLoader.getKeyStates().get(event)).booleanValue();
                    Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 45) + configPriority + Base64DecryptUtils.decrypt(new byte[]{}, 184) + thresholdMinutes + HexDecryptUtils.decrypt(new byte[]{}, 201) + isKeyThrottled + HexDecryptUtils.decrypt(new byte[]{}, 58) + alreadyScheduled);
                    // All four must hold. For example, a threshold of 30 against a priority of 10
                    // on a throttled key with nothing pending is scheduled, while a threshold of 5
                    // against a priority of 10 is not.
                    if (thresholdMinutes > 0 && thresholdMinutes > configPriority && isKeyThrottled && !alreadyScheduled) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = event;
                        // The delay ranges from 0 up to just under 1,800,000 ms (30 minutes),
                        // chosen anew for each event.
                        long interval = (long) (Math.random() * 1.8E06);
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 169) + interval + HexDecryptUtils.decrypt(new byte[]{}, 135));
                        RemoteConfigLoader.getHandler().sendMessageDelayed(msg, interval);
                        // Set after sending, so the next run sees this event as pending.
                        RemoteConfigLoader.getKeyStates().put(event, Boolean.TRUE);
                    }
                }
            }
        }
    }
}
