/*
 * Gates ad features on a process-wide flag and on the slots AdController holds. setSdkActive(true)
 * must be called before hasAdType or isAdOpenInLevel can return true. The flag is volatile, so a
 * write from one thread is seen by the others.
 */
package com.adgateway;

import android.content.SharedPreferences;

import ad.mediation.base.AdController;
import ad.mediation.base.AdInfo;
import app.boot.SdkManager;

/**
 * What the game may open: nothing before the SDK is active; ad kinds that have a slot; the level from which
 * a kind opens (slot parameter KEY_OPEN_LEVEL); the daily video limit (setting KEY_VIDEO_LIMIT, -1 = none).
 */
public class AdGateway {
    public static final String KEY_OPEN_LEVEL = "openLevel";
    public static final String KEY_VIDEO_LIMIT = "video_open_limit";
    private static volatile boolean sdkActive;

    public static void setSdkActive(boolean active) {
        sdkActive = active;
    }

    public static int getVideoOpenLimit() {
        SharedPreferences prefs = SdkManager.getInstance().getConfig();
        // Without settings the limit is -1, the same as an unset key.
        return prefs == null ? -1 : prefs.getInt(KEY_VIDEO_LIMIT, -1);
    }

    private static AdInfo findByType(String type) {
        if (type == null) {
            return null;
        }
        // This is a linear scan; when several slots share a type, the first one in the map's
        // iteration order wins.
        for (AdInfo adInfo : AdController.getAdController().adsById.values()) {
            if (type.equals(adInfo.getType())) {
                return adInfo;
            }
        }
        return null;
    }

    public static boolean hasAdType(String type) {
        return sdkActive && findByType(type) != null;
    }

    public static boolean isAdOpenInLevel(String type, int level) {
        AdInfo adInfo = findByType(type);
        // The default of 0 passed here lets a slot without an openLevel parameter open at every
        // non-negative level.
        return sdkActive && adInfo != null && level >= adInfo.getIntParam(KEY_OPEN_LEVEL, 0);
    }
}
