/*
 * Keeps a persisted set of switched-off positions. Every call reads a fresh copy of the stored
 * set, changes the copy, and writes it back only when it changed. The copy is needed because a set
 * returned by getStringSet must not be modified. When SdkManager has no settings, nothing is
 * filtered and changes are dropped.
 */
package com.adpos;

import android.content.SharedPreferences;

import app.boot.SdkManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Ad positions the game has switched off (closeAutoPos) until it opens them again (autoOpen); kept in the
 * SDK's settings under KEY_CLOSED.
 */
public class AdPositionFilter {
    public static final String KEY_CLOSED = "closed_ad_positions";

    private static SharedPreferences settings() {
        return SdkManager.getInstance().getConfig();
    }

    private static Set<String> closed() {
        SharedPreferences prefs = settings();
        return prefs == null ? new HashSet<String>() : new HashSet<>(prefs.getStringSet(KEY_CLOSED, new HashSet<String>()));
    }

    private static void store(Set<String> positions) {
        SharedPreferences prefs = settings();
        if (prefs != null) {
            // apply writes in the background, but readers in this process see the new set at once.
            prefs.edit().putStringSet(KEY_CLOSED, positions).apply();
        }
    }

    /** True when the game switched this position off. */
    public static boolean isFiltered(String position) {
        return position != null && closed().contains(position);
    }

    /** Switches the position on again. */
    public static void autoOpen(String position) {
        Set<String> positions = closed();
        if (positions.remove(position)) {
            store(positions);
        }
    }

    /** Switches the position off. */
    public static void close(String position) {
        Set<String> positions = closed();
        if (position != null && positions.add(position)) {
            store(positions);
        }
    }
}
