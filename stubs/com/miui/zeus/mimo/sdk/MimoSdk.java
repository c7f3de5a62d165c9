// Stand-in for the ad SDK's entry class (com.miui.zeus.mimo.sdk.MimoSdk): holds the debug switch.
package com.miui.zeus.mimo.sdk;

public class MimoSdk {
    private static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static boolean isDebugOn() {
        return debugOn;
    }
}
