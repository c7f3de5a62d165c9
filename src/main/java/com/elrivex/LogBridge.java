package com.elrivex;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LogBridge {
    private static LogListener listener;

    public interface LogListener {
        void onLog(int level, String tag, String msg);
    }

    public static void setListener(LogListener l) {
        listener = l;
    }

    // Forwards to the registered listener; logs an error if none is set.
    public static void dispatchLog(int level, String tag, String msg) {
        LogListener current = listener;
        if (current != null) {
            current.onLog(level, tag, msg);
        } else {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 225),
                    HexDecryptUtils.decrypt(new byte[]{}, 199));
        }
    }

    public static native void YeYjdxpQUJlw();


    public static native void UYsEUt(String arg1, int arg2, float arg3);




    public static native void NrBB();



    public static native void iJgBEMEjPPHnSMAM(int arg1, String arg2, int arg3);



    public static native void gOQtNj();


    public static native void MSxYudfXzPZzRN(java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, java.lang.String arg4);


    public static native void dFRtSIwSNxqNiLbrZne(java.lang.String arg1);


    public static native void vbvFlVSCU(java.lang.String arg1, int arg2, float arg3);


    public static native void RKlwyKNwRZdZqcAvqC();


    public static native void rbHSEOQZlsArFNABof(java.lang.String arg1, float arg2);


    public static native void CsbfBt(java.lang.String arg1, int arg2, float arg3);



    public static native void ecnCoKqILXwwj(java.lang.String arg1, java.lang.String arg2, float arg3);


    public static native void uLwLOOMeiRUNDBSwJvSl(java.lang.String arg1, java.lang.String arg2);


    public static native void ICTXME(java.lang.String arg1, java.lang.String arg2, float arg3);


    public static native void sdmAjsKdrAXjwBO(int arg1);


    public static native void NheWOxXpgKASGv(java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, java.lang.String arg4);


    public static native void zYPhLuWpwXwptTkUqf(java.lang.String arg1);


    public static native void ZlcLHG();


    public static native void cHTVNnkdVCFOI();

}
