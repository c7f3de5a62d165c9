/*
 * Declares the PvP calls into the native library. None of them returns a value, so every answer
 * arrives later through NativeLogBridge's listener. Calling them before the library is loaded
 * throws UnsatisfiedLinkError.
 */
package com.pvp;

/**
 * PvP calls of the game's native library; replies reach {@link com.jejeno.NativeLogBridge}.
 */
public final class PvpApi {

    private PvpApi() {
    }

    public static native void adReport(int sub);

    public static native void bindWX(String openid, String nickname, String headimgurl);

    public static native void gameStart(String time);

    public static native void login(String userid, String password, String qd);

    public static native void receiveAward(String flag);

    public static native void ticketReport(int cents, int coupon);

    public static native void withDraw(String name);

    public static native void withDrawList(int startIndex, int pageSize);
}
