/*
 * Loads the native library, starts it, and routes its up-calls to at most one listener of each
 * kind. init must run before any native method here, because a native method called before
 * System.loadLibrary fails with UnsatisfiedLinkError. Each setter replaces the previous listener,
 * and the dispatch methods drop events when none is set. The fields are plain statics, so a
 * listener set on one thread is not guaranteed to be visible to a dispatch on another.
 */
package com.bridge;

/**
 * Java side of the game's native library (libgamenative): loads it and holds the callbacks
 * that its replies reach (the library calls the static dispatch methods below).
 */
public final class NativeBridge {

    private static StatusCallback statusCallback;
    private static ReportCallback reportCallback;
    private static ResponseCallback responseCallback;
    private static NoticeConfigCallback noticeConfigCallback;

    private NativeBridge() {
    }

    public static void init() {
        System.loadLibrary("gamenative");
        // start runs only after the library is loaded, since it is one of that library's native
        // methods.
        start();
    }

    private static native void start();

    public static native String readSignature();

    public static native void markStarted();

    public static native String peekCachedValue();

    public static native String getConfigString();

    public static native void setForceUpdate(boolean flag);

    public static native void exposure(String id, String json);

    public static native void vZulmhkLqzyytRJskgq(String name);

    public static native void tQLokz(int flag);

    /**
     * Passing null removes the listener, and later status events are then dropped.
     */
    public static void setStatusCallback(StatusCallback callback) {
        statusCallback = callback;
    }

    public static void setReportCallback(ReportCallback callback) {
        reportCallback = callback;
    }

    public static void setResponseCallback(ResponseCallback callback) {
        responseCallback = callback;
    }

    public static void setNoticeConfigCallback(NoticeConfigCallback callback) {
        noticeConfigCallback = callback;
    }

    public static void dispatchStatus(String message, int status) {
        if (statusCallback != null) {
            statusCallback.onResponse(message, status);
        }
    }

    /**
     * The argument order differs from dispatchStatus: the status comes first here.
     */
    public static void dispatchReport(int status, String info, String tag) {
        if (reportCallback != null) {
            reportCallback.onReport(status, info, tag);
        }
    }

    public static void dispatchNoticeConfig(String message, int status, String info) {
        if (noticeConfigCallback != null) {
            noticeConfigCallback.onEvent(message, status, info);
        }
    }

    public interface StatusCallback {
        void onResponse(String message, int status);
    }

    public interface ReportCallback {
        void onReport(int status, String info, String tag);
    }

    public interface ResponseCallback {
        void onResponse(String message);
    }

    public interface NoticeConfigCallback {
        void onEvent(String message, int status, String info);
    }
}
