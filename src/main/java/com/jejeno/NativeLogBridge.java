/*
 * Holds one listener, to which dispatchLog forwards the level, tag and message. With no listener
 * the call is dropped, and each setListener call replaces the previous listener.
 */
package com.jejeno;

/**
 * Up-call sink of the game's native library for the PvP replies ({@link com.pvp.PvpApi}).
 */
public final class NativeLogBridge {

    private static LogListener listener;

    private NativeLogBridge() {
    }

    public static void setListener(LogListener l) {
        listener = l;
    }

    public static void dispatchLog(int level, String tag, String msg) {
        if (listener != null) {
            listener.onLog(level, tag, msg);
        }
    }

    public interface LogListener {
        void onLog(int level, String tag, String msg);
    }
}
