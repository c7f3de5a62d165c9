/*
 * Counts occurrences of one specific event in KvStore and optionally forwards that event to a
 * callback. track compares the event name against a decrypted target. Only on a match with
 * non-null extras does it bump a source counter and a user counter, each keyed by a prefix plus a
 * value taken from the extras. The callback fires only if setTrackedEvents and setListener were
 * called beforehand and the tracked list contains the event.
 */
package app.analytics.core;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.config.KvStore;
import app.asset.config.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

public class EventDispatcher {

    /**
     * Created lazily by getInstance; track and both setters share this one object's state.
     */
    public static EventDispatcher instance;
    public ArrayList<String> trackedEvents;
    public EventRouter.EventCallback listener;

    // 获取单例实例的方法
    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    // 跟踪事件的方法
    public void track(String eventName, HashMap<String, String> extra) {
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 179) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 227) + extra);
        String targetEvent = Base64DecryptUtils.decrypt(new byte[]{}, 21);
        // Calling equals on the decrypted target means a null eventName simply fails the match.
        if (targetEvent.equals(eventName)) {
            if (extra != null) {
                // Both counters are updated before the callback check, so they advance even when
                // no listener or tracked list is set.
                recordSourceCount(extra);
                recordUserCount(extra);
                if (trackedEvents != null && trackedEvents.contains(eventName)) {
                    EventRouter.EventCallback de = this.listener; // 使用接口类型
                    if (de != null) {
                        de.onEvent(eventName, extra);
                    }
                }
            }
        }
    }

    public final void recordUserCount(HashMap<String, String> extra) {
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 100) + extra);
        String suffixField = Base64DecryptUtils.decrypt(new byte[]{}, 85);
        String counterSuffix = extra.get(suffixField);
        String filterField = Base64DecryptUtils.decrypt(new byte[]{}, 80);
        String filterValue = extra.get(filterField);
        String skipValue = Base64DecryptUtils.decrypt(new byte[]{}, 249);
        // Counts only when the filter field is present, non-empty and differs from the skip value;
        // otherwise the call only logs.
        if (!TextUtils.isEmpty(filterValue) && !skipValue.equals(filterValue)) {
            String writePrefix = Base64DecryptUtils.decrypt(new byte[]{}, 166);
            String readPrefix = HexDecryptUtils.decrypt(new byte[]{}, 229);
            // Example: if the read key holds 3, the write key receives 4. A missing suffix field
            // is concatenated as the text null.
            KvStore.putInt(writePrefix + counterSuffix, KvStore.getInt(readPrefix + counterSuffix, 0) + 1);
        }
    }

    public final void recordSourceCount(HashMap<String, String> extra) {
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 228) + extra);
        String suffixField = HexDecryptUtils.decrypt(new byte[]{}, 243);
        String counterSuffix = extra.get(suffixField);
        String readPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 53);
        String writePrefix = HexDecryptUtils.decrypt(new byte[]{}, 148);
        // Unconditional increment; a missing field still yields a key ending in null. The read and
        // write keys use separately decrypted prefixes.
        KvStore.putInt(writePrefix + counterSuffix, KvStore.getInt(readPrefix + counterSuffix, 0) + 1);
    }

    // 设置跟踪事件的方法
    public void setTrackedEvents(ArrayList<String> events) {
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 75) + events);
        // Null or empty lists are ignored, so any earlier list is kept. The given list is stored
        // by reference, so later changes by the caller affect matching.
        if (events != null) {
            if (events.size() > 0) {
                trackedEvents = events;
            }
        }
    }

    // 设置监听器的方法
    public void setListener(EventRouter.EventCallback listener) {
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 42) + listener);
        // Null is ignored, so once a listener is set it cannot be cleared through this method.
        if (listener != null) {
            this.listener = listener;
        }
    }
}
