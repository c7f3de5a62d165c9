/*
 * Models one recorded event and assembles the JSON body sent for events. EventRecord holds
 * timestamp, name, id, category, priority, duration and a payload, filled through setters or
 * EventRecordBuilder and checked with isValid. The static builders read the EventKeys names and
 * gather values from DeviceUtil, DeviceInfo, PrefUtils, AppContextHolder and the Configuration.
 * The isSilent flag skips the block of identifiers and user info. In international mode a
 * recommended id, approved by the hook, replaces the device id and oaid. buildApiEventJson follows
 * the same layout but takes the name, time, app id, channel and extras from an Event.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.Event;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.EventConfig;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.IdProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefUtils;
import com.xiaomi.onetrack.util.StringUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord {

    private static final String TAG = null;

    private long timestamp;
    private String name;
    private String id;
    private String category;
    /**
     * Defaults to 0, the same value as TYPE_NORMAL, when no priority is set.
     */
    private int priority = 0;
    /**
     * Held by reference: a record built from a builder shares this JSONObject with the builder and
     * with any other record built from it.
     */
    private JSONObject payload;
    private long duration = 0L;

    /**
     * Values meant for the priority field; the setters accept any int and do not check it against
     * these.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIORITY = 1;
    public static final int TYPE_DEBUG = 2;

    /**
     * Leaves every field at its default (null, or 0 for numbers) so that the setters can fill it
     * in step by step.
     */
    public EventRecord() {
    }

    /**
     * Copies each builder field once. Later setter calls on the builder do not change this record,
     * except through the shared payload object.
     */
    private EventRecord(EventRecordBuilder builder) {
        this.timestamp = builder.timestamp;
        this.name = builder.name;
        this.id = builder.id;
        this.category = builder.category;
        this.priority = builder.priority;
        this.payload = builder.payload;
        this.duration = builder.duration;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getName() {
        return this.name;
    }

    public String getId() {
        return this.id;
    }

    public String getCategory() {
        return this.category;
    }

    public int getPriority() {
        return this.priority;
    }

    public JSONObject getPayload() {
        return this.payload;
    }

    public long getDuration() {
        return this.duration;
    }

    /**
     * Returns true only when all four hold: the payload is non-null, it has both required keys,
     * and name and id are non-empty. Example: a payload with both keys but an empty name gives
     * false. Any exception raised during the check is logged and also gives false.
     */
    public boolean isValid() {
        try {
            return this.payload != null && this.payload.has(HexDecryptUtils.decrypt(new byte[]{}, 96)) &&
                    this.payload.has(HexDecryptUtils.decrypt(new byte[]{}, 131)) && !TextUtils.isEmpty(this.name) &&
                    !TextUtils.isEmpty(this.id);
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 154),
                    HexDecryptUtils.decrypt(new byte[]{}, 40), e);
            return false;
        }
    }

    /**
     * JSON key names used by both builders, decoded once when the class is initialized. The fields
     * are public, static and not final, so reassigning one changes the key in every event built
     * afterwards. isValid's first key is computed with the same arguments as sdkType.
     */
    public static class EventKeys {
        public static String eventName = Base64DecryptUtils.decrypt(new byte[]{}, 194);
        public static String deviceId = HexDecryptUtils.decrypt(new byte[]{}, 192);
        public static String oaid = HexDecryptUtils.decrypt(new byte[]{}, 86);
        public static String extraKey = HexDecryptUtils.decrypt(new byte[]{}, 20);
        public static String recommendedId = HexDecryptUtils.decrypt(new byte[]{}, 132);
        public static String region = Base64DecryptUtils.decrypt(new byte[]{}, 238);
        public static String sdkVersion = Base64DecryptUtils.decrypt(new byte[]{}, 109);
        public static String osVersion = Base64DecryptUtils.decrypt(new byte[]{}, 120);
        public static String deviceModel = HexDecryptUtils.decrypt(new byte[]{}, 10);
        public static String sdkType = HexDecryptUtils.decrypt(new byte[]{}, 96);
        public static String packageName = HexDecryptUtils.decrypt(new byte[]{}, 114);
        public static String appVersion = Base64DecryptUtils.decrypt(new byte[]{}, 103);
        public static String appVersionCode = HexDecryptUtils.decrypt(new byte[]{}, 199);
        public static String appId = Base64DecryptUtils.decrypt(new byte[]{}, 35);
        public static String processName = Base64DecryptUtils.decrypt(new byte[]{}, 94);
        public static String processId = HexDecryptUtils.decrypt(new byte[]{}, 182);
        public static String channel = HexDecryptUtils.decrypt(new byte[]{}, 67);
        public static String eventTime = Base64DecryptUtils.decrypt(new byte[]{}, 119);
        public static String networkType = Base64DecryptUtils.decrypt(new byte[]{}, 76);
        public static String sessionInfo = Base64DecryptUtils.decrypt(new byte[]{}, 220);
        public static String locale = HexDecryptUtils.decrypt(new byte[]{}, 50);
        public static String pluginId = Base64DecryptUtils.decrypt(new byte[]{}, 58);
        public static String deviceIdLegacy = HexDecryptUtils.decrypt(new byte[]{}, 255);
        public static String extraFirst = Base64DecryptUtils.decrypt(new byte[]{}, 16);
        public static String extraSecond = Base64DecryptUtils.decrypt(new byte[]{}, 44);
        public static String isInternational = Base64DecryptUtils.decrypt(new byte[]{}, 209);
        public static String mode = HexDecryptUtils.decrypt(new byte[]{}, 79);
        public static String timeZone = HexDecryptUtils.decrypt(new byte[]{}, 226);
        public static String debugMode = Base64DecryptUtils.decrypt(new byte[]{}, 181);
        public static String sessionId = Base64DecryptUtils.decrypt(new byte[]{}, 43);
        public static String deviceType = Base64DecryptUtils.decrypt(new byte[]{}, 121);
        public static String isAdEvent = Base64DecryptUtils.decrypt(new byte[]{}, 149);
        public static String isSilent = HexDecryptUtils.decrypt(new byte[]{}, 48);
        public static String reserved = HexDecryptUtils.decrypt(new byte[]{}, 33);
        public static String authKey = Base64DecryptUtils.decrypt(new byte[]{}, 89);
    }

    /**
     * Builds the event json. Silent events leave out device identifiers and user info.
     *
     * @param eventName event name
     * @param configuration onetrack configuration
     * @param hook decides which events get the recommended id in international mode
     * @param extra event json extra info
     * @param isSilent if true, no device identifiers are added
     * @param isAdEvent if true, the ad event app id is used
     * @return the event json
     * @throws JSONException
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration,
                                            OneTrack.IEventHook hook,
                                            EventConfig extra,
                                            boolean isSilent, boolean isAdEvent) throws JSONException {
        // Passes an empty plugin id, so putPluginId falls back to the plugin id held in the
        // configuration.
        return buildEventJsonWithPlugin(eventName, configuration, hook, "", extra, isSilent, isAdEvent);
    }

    public static JSONObject buildEventJsonWithPlugin(String eventName, Configuration configuration,
                                                      OneTrack.IEventHook hook,
                                                      String pluginId,
                                                      EventConfig extra, boolean isSilent, boolean isAdEvent) throws JSONException {
        // A fresh object for each call; keys are added in a fixed order, and putting a key that
        // already exists overwrites its value.
        JSONObject object = new JSONObject();
        Context context = AppContextHolder.getContext();

        object.put(EventKeys.eventName, eventName);

        // Silent events skip this whole block: device id, oaid, recommended id, sdk id, plugin id,
        // user info and the international flag.
        if (!isSilent) {
            // If intl version, put recommendedId instead of deviceId&oaid
            if (DeviceInfo.hasInternationalSetting() ? DeviceInfo.isInternationalDevice() : configuration.isInternational()) {
                // In international mode an identifier is added only when a hook exists and
                // approves this event name. With no hook, no device identifier goes in at all, and
                // an empty recommended id is also left out.
                if (hook != null && hook.isRecommendEvent(eventName)) {
                    String recommendedId = DeviceUtil.getRecommendedId(context);
                    if (!TextUtils.isEmpty(recommendedId)) {
                        object.put(EventKeys.recommendedId, recommendedId);
                    }
                }
            } else {
                // Domestic mode always tries both device id and oaid; with org.json, putting a
                // null value removes the key instead of storing null.
                String deviceId = DeviceUtil.getDeviceId(context);
                object.put(EventKeys.deviceId, deviceId);
                object.put(EventKeys.oaid, OaidManager.getInstance().getOaid(context));
            }

            // Put id, plugin id and user info
            object.put(EventKeys.sdkVersion, IdProvider.getInstance().getId());
            // A non-empty pluginId argument wins over the configured one.
            putPluginId(object, configuration, pluginId);
            // Adds the two stored user values only when both are non-empty; if either is missing,
            // neither is written.
            putUserInfo(object, context);

            // Put isInternational
            object.put(EventKeys.isInternational, DeviceInfo.getInternationalFlag());
        }

        // Put os version, device model and more...
        object.put(EventKeys.osVersion, DeviceUtil.getOsVersion());
        object.put(EventKeys.deviceModel, DeviceUtil.getDeviceModel());
        object.put(EventKeys.sdkType, HexDecryptUtils.decrypt(new byte[]{}, 32));
        object.put(EventKeys.packageName, DeviceInfo.getPackageName());
        object.put(EventKeys.appVersion, DeviceInfo.getAppVersion());
        object.put(EventKeys.appVersionCode, DeviceInfo.getAppVersionCode());
        object.put(EventKeys.processName, AppContextHolder.getProcessName());
        // The time is taken when the JSON is built, not when the event happened; buildApiEventJson
        // uses the event's own time instead.
        object.put(EventKeys.eventTime, System.currentTimeMillis());
        object.put(EventKeys.networkType, DeviceInfo.getNetworkType());
        // Stores the text form of the network state object under the session key.
        object.put(EventKeys.sessionInfo, NetworkUtils.getNetworkState(context).toString());

        object.put(EventKeys.locale, DeviceInfo.getLocale());
        // A fixed decoded constant, not a value read from the device.
        object.put(EventKeys.deviceIdLegacy, Base64DecryptUtils.decrypt(new byte[]{}, 176));

        // Use different appId for ad event
        if (isAdEvent) {
            // Ad events get the separate ad app id; the isAdEvent key written just below records
            // which one was chosen.
            object.put(EventKeys.appId, configuration.getAdEventAppId());
        } else {
            object.put(EventKeys.appId, configuration.getAppId());
        }
        object.put(EventKeys.isAdEvent, isAdEvent);
        object.put(EventKeys.processId, AppContextHolder.getProcessId());
        // Use the default channel if none is configured
        String channel;
        // Both null and empty channels fall back to the decoded default.
        if (TextUtils.isEmpty(configuration.getChannel())) {
            channel = Base64DecryptUtils.decrypt(new byte[]{}, 136);
        } else {
            channel = configuration.getChannel();
        }
        object.put(EventKeys.channel, channel);
        OneTrack.Mode mode;
        // A missing mode defaults to APP, so a mode type is always written.
        if (null != configuration.getMode()) {
            mode = configuration.getMode();
        } else {
            mode = OneTrack.Mode.APP;
        }
        object.put(EventKeys.mode, mode.getType());
        // Reads the stored time-zone value and formats it into text before storing it.
        object.put(EventKeys.timeZone, StringUtils.format(PrefUtils.getTimeZoneValue()));

        // for debug
        if (Logger2.debugEnabled) {
            // Present only while debug logging is on; otherwise the key is absent rather than
            // false.
            object.put(EventKeys.debugMode, true);
        }

        // extra must not be null, because getSessionId is called on it without a check.
        object.put(EventKeys.sessionId, extra.getSessionId());
        object.put(EventKeys.deviceType, DeviceUtil.getDeviceType());

        // Indicate this event is silent event, means it must not have private info
        object.put(EventKeys.isSilent, isSilent);

        // The result carries only metadata; the event's own properties are not added here.
        return object;
    }

    /**
     * Builds the event json for an event tracked through the API.
     *
     * @see Event
     */
    public static JSONObject buildApiEventJson(Event event, Configuration configuration,
                                               OneTrack.IEventHook hook,
                                               EventConfig extra,
                                               boolean isSilent, boolean isAdEvent) throws JSONException {
        // Same layout as buildEventJsonWithPlugin, but the per-event values (name, time, app id,
        // channel, user extras) come from the Event rather than from the configuration, PrefUtils
        // or the clock.
        JSONObject object = new JSONObject();
        Context context = AppContextHolder.getContext();

        object.put(EventKeys.eventName, event.getEventName());

        if (!isSilent) {
            // If intl version, put recommendedId instead of deviceId&oaid
            if (DeviceInfo.hasInternationalSetting() ? DeviceInfo.isInternationalDevice() : configuration.isInternational()) {
                // The same hook gate applies as in the other builder, here keyed by the Event's
                // name.
                if (hook != null && hook.isRecommendEvent(event.getEventName())) {
                    String recommendedId = DeviceUtil.getRecommendedId(context);
                    if (!TextUtils.isEmpty(recommendedId)) {
                        object.put(EventKeys.recommendedId, recommendedId);
                    }
                }
            } else {
                String deviceId = DeviceUtil.getDeviceId(context);
                object.put(EventKeys.deviceId, deviceId);
                object.put(EventKeys.oaid, OaidManager.getInstance().getOaid(context));
            }

            // Put id, plugin id and user info
            object.put(EventKeys.sdkVersion, IdProvider.getInstance().getId());
            // The plugin id always comes from the configuration; this path takes no pluginId
            // override.
            object.put(EventKeys.pluginId, configuration.getPluginId());

            // Both extras must be non-empty on the event itself, or neither is written; the values
            // in PrefUtils are not consulted here.
            if (!TextUtils.isEmpty(event.getExtraFirst()) && !TextUtils.isEmpty(event.getExtraSecond())) {
                object.put(EventKeys.extraFirst, event.getExtraFirst());
                object.put(EventKeys.extraSecond, event.getExtraSecond());
            }

            // Put isInternational
            object.put(EventKeys.isInternational, DeviceInfo.getInternationalFlag());
        }

        // Written before the device fields, but the flag does not choose the app id here; appId
        // below always comes from the event.
        object.put(EventKeys.isAdEvent, isAdEvent);

        // Put os version, device model and more...
        object.put(EventKeys.osVersion, DeviceUtil.getOsVersion());
        object.put(EventKeys.deviceModel, DeviceUtil.getDeviceModel());
        object.put(EventKeys.sdkType, Base64DecryptUtils.decrypt(new byte[]{}, 212));
        object.put(EventKeys.packageName, DeviceInfo.getPackageName());
        object.put(EventKeys.appVersion, DeviceInfo.getAppVersion());
        object.put(EventKeys.appVersionCode, DeviceInfo.getAppVersionCode());
        object.put(EventKeys.processName, AppContextHolder.getProcessName());

        // The event's recorded time is used, so an event built later keeps its original timestamp.
        object.put(EventKeys.eventTime, event.getEventTime());
        object.put(EventKeys.networkType, DeviceInfo.getNetworkType());
        object.put(EventKeys.sessionInfo, NetworkUtils.getNetworkState(context).toString());

        object.put(EventKeys.locale, DeviceInfo.getLocale());
        object.put(EventKeys.deviceIdLegacy, HexDecryptUtils.decrypt(new byte[]{}, 249));

        // Taken from the event regardless of isAdEvent, unlike buildEventJsonWithPlugin.
        object.put(EventKeys.appId, event.getAppId());
        object.put(EventKeys.processId, AppContextHolder.getProcessId());
        // Use the default channel if the event has none
        String channel;
        // A null or empty event channel falls back to a decoded default.
        if (TextUtils.isEmpty(event.getChannel())) {
            channel = Base64DecryptUtils.decrypt(new byte[]{}, 254);
        } else {
            channel = event.getChannel();
        }
        object.put(EventKeys.channel, channel);
        OneTrack.Mode mode;
        // Mode still comes from the configuration, defaulting to APP.
        if (null != configuration.getMode()) {
            mode = configuration.getMode();
        } else {
            mode = OneTrack.Mode.APP;
        }
        object.put(EventKeys.mode, mode.getType());
        object.put(EventKeys.timeZone, StringUtils.format(PrefUtils.getTimeZoneValue()));

        // for debug
        if (Logger2.debugEnabled) {
            object.put(EventKeys.debugMode, true);
        }

        object.put(EventKeys.sessionId, extra.getSessionId());
        object.put(EventKeys.deviceType, DeviceUtil.getDeviceType());

        // Indicate this event is silent event, means it must not have private info
        object.put(EventKeys.isSilent, isSilent);

        // Only API events carry this key; the other builder never adds it.
        object.put(EventKeys.authKey, Base64DecryptUtils.decrypt(new byte[]{}, 229));

        return object;
    }

    /**
     * Reads both values from PrefUtils; the context argument is not consulted.
     */
    private static void putUserInfo(JSONObject object, Context context) throws JSONException {
        String extraFirst = PrefUtils.getExtraFirst();
        String extraSecond = PrefUtils.getExtraSecond();
        if (!TextUtils.isEmpty(extraFirst) && !TextUtils.isEmpty(extraSecond)) {
            object.put(EventKeys.extraFirst, extraFirst);
            object.put(EventKeys.extraSecond, extraSecond);
        }
    }

    /**
     * Chooses between the caller's plugin id and the configured one; an empty string counts as
     * absent.
     */
    private static void putPluginId(JSONObject object, Configuration configuration,
                                    String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            object.put(EventKeys.pluginId, pluginId);
        } else {
            object.put(EventKeys.pluginId, configuration.getPluginId());
        }
    }

    /**
     * Mirrors EventRecord's fields and defaults. Each setter returns this for chaining, and unset
     * fields stay 0 or null. build can be called more than once; each call makes a new record, but
     * all of them share the same payload object.
     */
    public static class EventRecordBuilder {
        private long timestamp;
        private String name;
        private String id;
        private String category;
        private int priority = 0;
        private JSONObject payload;
        private long duration = 0L;

        public EventRecordBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventRecordBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public EventRecordBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public EventRecordBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public EventRecordBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public EventRecordBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public EventRecordBuilder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Performs no validation; call isValid on the result to check the name, id and payload
         * keys.
         */
        public EventRecord build() {
            return new EventRecord(this);
        }
    }
}
