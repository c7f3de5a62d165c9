// Stand-in for the ad SDK's error enum (com.miui.zeus.mimo.sdk.utils.error.MimoAdError): code and message per error.
package com.miui.zeus.mimo.sdk.utils.error;

public enum MimoAdError {
    ERROR_2001(-2001, "no ad"),
    ERROR_3000(-3000, "resource download failed"),
    ERROR_3001(-3001, "render failed"),
    ERROR_3008(-3008, "ad expired");

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    MimoAdError(int code, String msg) {
        this.ERROR_CODE = code;
        this.ERROR_MSG = msg;
    }
}
