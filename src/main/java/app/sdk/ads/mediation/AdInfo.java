/*
 * Holds the slot's parameters as strings in one map and reads them through typed getters. String
 * getters give empty text for a missing key, int getters give a default for missing, blank or
 * unparsable values, and the flag getters test fixed spellings. Several getters are aliases of one
 * key: getSlotId and getAdId read id, and getAdType reads type. The display fields change only
 * through notifyDisplayed, reset, destroy and sendEvent, and nothing here is synchronized.
 */
package app.sdk.ads.mediation;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * An ad slot as the game and the ad views see it: its ids, kind and position, read from the slot's
 * parameters, and its display state. The mediation record {@code ad.mediation.base.AdInfo} is this
 * type with the mediation's own work on top, so one object travels from the game's request to the
 * ad views and back.
 */
public class AdInfo {
    public static final int EVENT_LOAD = 0;
    public static final int EVENT_SHOW = 1;
    public static final int EVENT_CLOSE = 3;

    public static final String KEY_ID = "id";
    public static final String KEY_UNIT_ID = "unitId";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_PACKAGE = "packageName";
    public static final String KEY_TAG = "tag";
    public static final String KEY_POSITION = "position";
    public static final String KEY_PRIORITY = "priority";
    public static final String KEY_LABEL = "label";
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_CONFIG_ID = "configId";
    public static final String KEY_ACCOUNT_ID = "accountId";
    public static final String KEY_VIDEO = "video";

    /**
     * Public and mutable; the getters read it on each call, so a changed value shows up at once.
     */
    public HashMap<String, String> params = new HashMap<>();
    /** 0 = success or no result yet, 1 = failed. */
    public int state;
    public boolean displayed;
    public String lastEvent;

    public String getParam(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /**
     * Trims before parsing, so " 42 " gives 42, while "4.2", "abc" or a value beyond int range
     * give defaultValue.
     */
    public int getIntParam(String key, int defaultValue) {
        String value = params.get(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getId() {
        // -1 marks a missing or unreadable id.
        return getIntParam(KEY_ID, -1);
    }

    public int getSlotId() {
        return getId();
    }

    public int getAdId() {
        return getId();
    }

    public String getUnitId() {
        return getParam(KEY_UNIT_ID);
    }

    public String getType() {
        return getParam(KEY_TYPE);
    }

    public String getAdType() {
        return getType();
    }

    public String getPlatform() {
        return getParam(KEY_PLATFORM);
    }

    public String getPackageName() {
        return getParam(KEY_PACKAGE);
    }

    public String getTag() {
        return getParam(KEY_TAG);
    }

    public int getPosition() {
        // A missing position reads as 0, the same as a real 0.
        return getIntParam(KEY_POSITION, 0);
    }

    public int getPriority() {
        return getIntParam(KEY_PRIORITY, 0);
    }

    public String getLabel() {
        return getParam(KEY_LABEL);
    }

    public boolean isEnabled() {
        // Enabled unless the value is exactly "0" or "false"; a missing key, "no" or "FALSE" all
        // count as enabled.
        return !"0".equals(params.get(KEY_ENABLED)) && !"false".equals(params.get(KEY_ENABLED));
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getConfigId() {
        return getParam(KEY_CONFIG_ID);
    }

    public int getAccountId() {
        return getIntParam(KEY_ACCOUNT_ID, 0);
    }

    public boolean isVideo() {
        // The opposite default to isEnabled: only exactly "1" or "true" count, so a missing key
        // means not a video.
        return "1".equals(params.get(KEY_VIDEO)) || "true".equals(params.get(KEY_VIDEO));
    }

    /** An ad view reports an event of this slot (kind, detail). */
    public void sendEvent(String event, String detail) {
        // Each call replaces the previous name, so lastEvent holds only the most recent event.
        lastEvent = event;
    }

    /** An ad view of this slot is on screen. */
    public void notifyDisplayed() {
        displayed = true;
    }

    /**
     * Returns the slot to not displayed with state 0; lastEvent and params stay as they are.
     */
    public void reset() {
        displayed = false;
        state = 0;
    }

    public void destroy() {
        // Unlike reset, this leaves state untouched.
        displayed = false;
    }

    @Override
    public String toString() {
        // Appends the map's own text form, e.g. AdInfo{id=3}.
        return "AdInfo" + params;
    }
}
