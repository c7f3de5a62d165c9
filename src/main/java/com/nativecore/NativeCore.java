/*
 * Sends cash requests to the native library and forwards its replies to one registered callback.
 * dispatchEvent drops replies when no callback is set, and setCallback replaces any earlier
 * callback.
 */
package com.nativecore;

/**
 * Cash calls of the game's native library; its replies come back through {@link #dispatchEvent}.
 */
public final class NativeCore {

    private static Callback callback;

    private NativeCore() {
    }

    public static native void cashMoney(int cashNum, String cashTitle, String cashType, float transLength, int delay);

    public static native void requestCashConfig();

    public static native void icZB(int type);

    public static void setCallback(Callback callback) {
        NativeCore.callback = callback;
    }

    /**
     * The argument order is message, extra, then code, the same order in which Callback.onEvent
     * receives them.
     */
    public static void dispatchEvent(String message, int extra, int code) {
        if (callback != null) {
            callback.onEvent(message, extra, code);
        }
    }

    public interface Callback {
        void onEvent(String message, int extra, int code);
    }
}
