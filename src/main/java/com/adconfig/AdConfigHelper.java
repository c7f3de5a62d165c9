/*
 * Reports a position's ad slot as one of five state strings, read from the flags of the AdInfo
 * that EventDispatcher finds for the position. The flags are checked in a fixed order, so a slot
 * that is both requesting and failed reports requesting.
 */
package com.adconfig;

import ad.mediation.base.AdInfo;
import ad.mediation.base.EventDispatcher;

/**
 * The load state of a position's ad slot, as the ad hub holds it.
 */
public class AdConfigHelper {
    public static final String STATE_NONE = "none";
    public static final String STATE_REQUESTING = "requesting";
    public static final String STATE_FAILED = "failed";
    public static final String STATE_LOADED = "loaded";
    public static final String STATE_IDLE = "idle";

    /** Whether the position's ad is being requested right now. */
    public static boolean isRequesting(String position) {
        AdInfo adInfo = EventDispatcher.getInstance().findByPosition(position);
        return adInfo != null && adInfo.requesting;
    }

    /** STATE_NONE when the settings hold no slot for the position, else the slot's load state. */
    public static String getConfigState(String position) {
        AdInfo adInfo = EventDispatcher.getInstance().findByPosition(position);
        if (adInfo == null) {
            return STATE_NONE;
        }
        // Order matters here: requesting outranks failed, and failed outranks loaded. A slot with
        // none of the three flags set is idle.
        if (adInfo.requesting) {
            return STATE_REQUESTING;
        }
        if (adInfo.failed) {
            return STATE_FAILED;
        }
        return adInfo.loaded ? STATE_LOADED : STATE_IDLE;
    }
}
