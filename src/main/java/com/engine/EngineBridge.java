/*
 * Declares native entry points for login, ranking, invite, share, withdrawal, visit and ad or pass
 * reporting, and routes messages back to Java through one static callback. setCallback must run
 * before dispatchMessage for messages to reach a handler; until then each message is dropped after
 * an error log.
 */
package com.engine;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class EngineBridge {

    /**
     * Single shared listener; a later setCallback replaces the earlier one, and passing null makes
     * dispatchMessage fall back to logging.
     */
    private static Callback callback;

    public static native void withdraw(int i, float v);

    public static native void fetchRankInfo();

    public static native void login();

    public static native void requestInviteInfo();

    public static native void requestInviteDevoteList(int i,int i1);

    public static native void share();

    public static native void reportAdEvent(int i);

    public static native void reportPass(int i);

    public static void setCallback(Callback callback) {
        EngineBridge.callback = callback;
    }


    /**
     * Forwards a message to the registered callback, or logs an error if none is set.
     */
    public static void dispatchMessage(int level, String tag, String msg) {
        if (callback != null) {
            callback.onMessage(level, tag, msg);
        } else {
            // The incoming level, tag and message are not written here; only a fixed tag and text
            // are logged.
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 0x6c)
                    , HexDecryptUtils.decrypt(new byte[]{}, 0xb0));
        }
    }

    public static native void visit();

    public static native void bindWxAccount(String s1, String s2, String s3, String s4);

    public static native void requestInviteDrawList(int i, int i1);

    /**
     * @see #dispatchMessage(int, String, String)
     */
    public interface Callback {
        void onMessage(int level, String tag, String msg);
    }
}
