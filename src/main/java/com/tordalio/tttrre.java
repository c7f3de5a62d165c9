/*
 * Bridges Java and native code through a set of static native methods bound by JNI, plus one
 * static callback slot that two plain Java methods forward to. A NativeCallback registered with
 * setCallback receives onLoaded through eACxFH and onEvent through nNhIyisNQtk. When no callback
 * is set, those two calls do nothing. The class loads no native library itself, so one must
 * already be loaded before any native method runs, otherwise the call throws UnsatisfiedLinkError.
 */
package com.tordalio;

public final class tttrre {

    /**
     * Fixed int codes 0 through 8; nothing in this class reads them.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;

    /**
     * Holds only one listener. Each setCallback replaces the previous one, and passing null turns
     * both forwarders into no-ops.
     */
    private static NativeCallback callback;

    /**
     * The private constructor keeps the class static-only.
     */
    private tttrre() {}

    public static void setCallback(NativeCallback cb) {
        callback = cb;
    }

    public static void eACxFH() {
        if (callback != null) {
            callback.onLoaded();
        }
    }

    /**
     * Passes the int through unchanged; the value is dropped if no callback is registered at the
     * moment of the call.
     */
    public static void nNhIyisNQtk(int value) {
        if (callback != null) {
            callback.onEvent(value);
        }
    }

    /**
     * Receiver for the two forwarders: onLoaded carries no data and onEvent gets the raw int.
     */
    public interface NativeCallback {
        void onLoaded();

        void onEvent(int value);
    }

    /**
     * The native declarations start here. Their behavior is defined only by the bound native
     * functions, and Java sees nothing beyond their parameter and return types.
     */
    public static native int EvtMX();

    public static native int xgNLUDKNNynFMZuwL(String value);

    public static native int ZefDBdfxMsASBvz(String value, int mode, int flags);

    public static native int xnWOdrvjdDLuWYlcfc();

    public static native int tbPfD();

    public static native void cbeRCvIsYFYzpBgwSZ(String value);

    public static native boolean ZiOAJQglHThdSz(String value, int mode);

    public static native int noBYiJqcgo();

    public static native void ymLRCMeZDeyhRznWP(String value);

    public static native int EHbTmuizRTylBoLcT(String value);

    public static native String pCoidkxumSNkCJgWgM(String value);

    public static native void yyCqIKeVF(String value);

    public static native boolean eupjhE(String value);

    public static native void LdxcsI(int mode, int payload);

    public static native boolean SJQyWOZSqwINRVXuxj(String value);

    public static native String RrGYzAMmZ(String value);

    public static native void xQfUWxPnMGyyIJdQvNB(int value);

    public static native boolean RhPkEbwrfiRXYytc(String value);

    public static native void YRSmycKhOrIUu(int value);

    public static native void WEGlUc(int code, int value);

    public static native void ipFbWq(String value);

    public static native boolean jCiCkAoQAQJcOk(String value);

    public static native void cdye(String seed, int size, int mode, int variant, int strength);

    public static native void AJlhFPvtZ(int mode, int a, int b);

    public static native void smdqcrXiv(String value);

    public static native void Vgfcjc(int code, int value);

    public static native void WvRUFnbylErstA(int value);

    public static native void ytkcBfuc(String value, int mode, int flag);

    public static native boolean CTyLENSZWXcjcG(String value);

    public static native String JcSqGREiVMo(String value);

    public static native boolean ImIWytRnYrTWM(String value);

    public static native void btFxcjCG();

    public static native void WKsQHLBopWubAgI();

    public static native void IsjCMzwIBk();

    public static native void unBbAGhnOgBTeApuKzj();

    public static native String BzkJbU(String value);

    public static native void HkrwnMERM();

    public static native void vWRdVCBtSpnAw(int id, String value);

    public static native void pYswFimRZNLYbuU(String value);

    public static native boolean UGIqdX();

    public static native void EWBhYqSeqbD(String value);

    public static native void rVUOwqP(String value);

    public static native String eBMtUARpEQehRJKfDQgW(String key, int mode, int level, int width, int height, int frames);

    public static native boolean TkDv();

    public static native void uDXT(String value);

    public static native String TVysQMH(String value, String key);

    public static native void PqBbmUBAKvvi(int first, int second);

    public static native void fXnFFCKQkUULVqHh(boolean enabled);

    public static native boolean HidGJXRzLODdE(String value);

    public static native void zBGQQ(int code, int a, int b);
}
