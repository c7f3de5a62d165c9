/*
 * Public facade that forwards event configuration and tracking to the EventDispatcher singleton
 * and reads stored per-key values from KvStore. Each getter prefixes the caller's key with its own
 * decrypted string, so the same sharedKey maps to four distinct stored entries.
 */
package app.analytics.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.config.KvStore;

import java.util.ArrayList;
import java.util.HashMap;

public class EventRouter {

    public static EventRouter instance;

    public static EventRouter getInstance() {
        if (instance == null) {
            instance = new EventRouter();
        }
        return instance;
    }

    // 设置跟踪事件的方法
    public void setTrackedEvents(ArrayList<String> events) {
        EventDispatcher.getInstance().setTrackedEvents(events);
    }

    // 设置监听器的方法
    public void setListener(EventCallback listener) {
        EventDispatcher.getInstance().setListener(listener);
    }

    public void track(String event, HashMap<String,String> extra) {
        EventDispatcher.getInstance().track(event,extra);
    }

    /**
     * Defaults when nothing is stored: false here, 0 for both counts, and -1 for the timestamp.
     */
    public boolean getFlag(String sharedKey) {
        return KvStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 3) + sharedKey, false);
    }

    public int getSessionCount(String sharedKey) {
        return KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 235) + sharedKey, 0);
    }

    public int getTotalCount(String sharedKey) {
        return KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 42) + sharedKey, 0);
    }

    public long getTimestamp(String sharedKey) {
        return KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 190) + sharedKey, -1L);
    }

    /**
     * Invoked by EventDispatcher.track for a matched, tracked event, receiving the same extras
     * map.
     */
    public interface EventCallback {
        void onEvent(String event, HashMap<String,String> extra);
    }
}
