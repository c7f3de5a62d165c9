/*
 * Resolves a position to its slot id, honouring the switched-off list unless the caller asks to
 * ignore it.
 */
package com.adpos;

import ad.mediation.base.AdInfo;
import ad.mediation.base.EventDispatcher;

/**
 * Finds the ad slot id of a game position.
 */
public class AdPositionLookup {
    /**
     * @param fallback 1 to take the position's slot even when it is switched off, 0 to skip switched-off positions
     * @return the slot id as text, or "" when none
     */
    public static String findAdId(String position, int width, int height, int x, int y, int fallback) {
        // Any fallback other than 0 bypasses the filter; width, height, x and y are not used.
        if (fallback == 0 && AdPositionFilter.isFiltered(position)) {
            return "";
        }
        AdInfo adInfo = EventDispatcher.getInstance().findByPosition(position);
        return adInfo == null ? "" : String.valueOf(adInfo.getId());
    }
}
