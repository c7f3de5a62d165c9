/*
 * Routes log messages to one process-wide listener and declares native entry points for wallet,
 * coin, withdrawal, account-binding and login operations. dispatchLog reads the static listener
 * stored by setListener and falls back to an Android error log when none is set. The native
 * methods have no Java body.
 */
package com.elrivex;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LogBridge {
    /**
     * This field is static and unsynchronized, so the last setListener call applies to every
     * caller, and passing null clears it.
     */
    private static LogListener listener;

    public interface LogListener {
        void onLog(int level, String tag, String msg);
    }

    public static void setListener(LogListener l) {
        listener = l;
    }

    // Forwards to the registered listener; logs an error if none is set.
    public static void dispatchLog(int level, String tag, String msg) {
        // Copying the field into a local means the null check and the call use the same listener,
        // even if setListener runs in between.
        LogListener current = listener;
        if (current != null) {
            current.onLog(level, tag, msg);
        } else {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 225),
                    HexDecryptUtils.decrypt(new byte[]{}, 199));
        }
    }

    /**
     * Calling any of these native methods before its native library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void enterWallet();


    public static native void limitWithdraw(String arg1, int arg2, float arg3);




    public static native void getCoins();



    public static native void quickAward(int arg1, String arg2, int arg3);



    public static native void getPiggly();


    public static native void bindWx(java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, java.lang.String arg4);


    public static native void bindAl(java.lang.String arg1);


    public static native void withdrawCoins(java.lang.String arg1, int arg2, float arg3);


    public static native void getPigglyInfo();


    public static native void customWithdraw(java.lang.String arg1, float arg2);


    public static native void withdraw(java.lang.String arg1, int arg2, float arg3);



    public static native void getNewWithdraw(java.lang.String arg1, java.lang.String arg2, float arg3);


    public static native void getUserInfo(java.lang.String arg1, java.lang.String arg2);


    public static native void getRequireWithdraw(java.lang.String arg1, java.lang.String arg2, float arg3);


    public static native void awardCoins(int arg1);


    public static native void wxLogin(java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, java.lang.String arg4);


    public static native void getRecordRequire(java.lang.String arg1);


    public static native void getWithdrawConfig();


    public static native void login();

}
