/*
 * Reads the displayed flag of the slot that EventDispatcher finds for a position; false when there
 * is no slot.
 */
package com.adstate;

import ad.mediation.base.AdInfo;
import ad.mediation.base.EventDispatcher;

/**
 * Whether a position's ad is on screen.
 */
public class AdStateChecker {
    public static boolean isShowing(String position) {
        AdInfo adInfo = EventDispatcher.getInstance().findByPosition(position);
        return adInfo != null && adInfo.displayed;
    }
}
