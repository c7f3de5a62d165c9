/*
 * init records the app context and configuration on every call but starts the subsystems only on
 * the first call, under the class lock. track reads the configuration once, builds the event JSON
 * through EventRecord with the shared SESSION config and merges the caller's parameters on top. It
 * then hands an AnalyticsEvent to EventStore's insert queue, while events tracked before init are
 * logged and dropped.
 */
package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.app.AppContextHolder;
import com.xiaomi.onetrack.app.EventRecord;
import com.xiaomi.onetrack.app.ReceiverManager;
import com.xiaomi.onetrack.concurrent.EventStore;
import com.xiaomi.onetrack.concurrent.UploadManager;
import com.xiaomi.onetrack.database2.RemoteConfigManager;
import com.xiaomi.onetrack.event.AnalyticsEvent;
import com.xiaomi.onetrack.events.scheduler.UploadScheduler;
import com.xiaomi.onetrack.util.EventConfig;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import java.util.Map;

/**
 * The entry of the OneTrack pipeline: {@link #init} starts the event store, the uploader, the
 * screen/network triggers, the remote config and the tracking-URL queue; {@link #track} queues an event.
 */
public class OneTrack {
    private static final String TAG = "OneTrack";
    private static volatile Configuration configuration;
    private static volatile boolean restrictedMode;
    /**
     * The flag is read and written only inside synchronized init, so it needs no volatile.
     */
    private static boolean started;
    private static final EventConfig SESSION = new EventConfig();

    /** Decides which events carry the recommended id on international builds. */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum Mode {
        /**
         * The only mode, whose type text is "app".
         */
        APP("app");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public static synchronized void init(Context context, Configuration config) {
        // This runs before the starts below because they take their context from AppContextHolder.
        AppContextHolder.init(context);
        // The configuration is set before the started check, so a later init replaces the one
        // track uses without restarting anything.
        configuration = config;
        if (started) {
            return;
        }
        started = true;
        EventStore.init(AppContextHolder.getContext());
        UploadManager.getInstance();
        ReceiverManager.init(AppContextHolder.getContext());
        UploadScheduler.getInstance();
        RemoteConfigManager.scheduleFetch();
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    /** While on, no part of OneTrack goes on the network. */
    public static boolean isRestrictedMode() {
        return restrictedMode;
    }

    /** Queues one event with its parameters; it is stored, then uploaded by priority. */
    public static void track(String eventName, Map<String, Object> params) {
        // The configuration is copied to a local so that one event uses one configuration even if
        // init replaces it meanwhile.
        Configuration config = configuration;
        if (config == null) {
            Logger2.warn(TAG, "track before init: " + eventName);
            return;
        }
        try {
            JSONObject payload = EventRecord.buildEventJson(eventName, config, null, SESSION, false, false);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // A caller key overrides the same key from EventRecord, and with org.json a
                    // null value removes that key.
                    payload.put(entry.getKey(), entry.getValue());
                }
            }
            EventStore.getInstance().enqueueInsert(
                    new AnalyticsEvent(config.getAppId(), eventName, eventName, payload.toString()));
        } catch (Exception e) {
            Logger2.error(TAG, "track " + eventName, e);
        }
    }
}
