/*
 * Entry points the game calls by position: closing goes to AdPositionFilter.close, and parameter
 * reads go to the slot EventDispatcher finds.
 */
package com.adposition;

import com.adpos.AdPositionFilter;

import ad.mediation.base.AdInfo;
import ad.mediation.base.EventDispatcher;

/**
 * The game's calls about one ad position: switching an automatic position off, and reading its slot's parameters.
 */
public class AdPositionBridge {
    public static void closeAutoPos(String position) {
        // The position stays switched off, even across restarts, until AdPositionFilter.autoOpen
        // is called for it.
        AdPositionFilter.close(position);
    }

    /** A parameter of the position's slot, "" when there is no slot or no such parameter. */
    public static String getAdPositionParam(String position, String key) {
        AdInfo adInfo = EventDispatcher.getInstance().findByPosition(position);
        return adInfo == null ? "" : adInfo.getParam(key);
    }
}
