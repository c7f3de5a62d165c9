// Stand-in for the ad mediation SDK's error record (com.xiaomi.ad.mediation.MMAdError).
package com.xiaomi.ad.mediation;

public class MMAdError {
    /** The SDK was not initialised. */
    public static final int LOAD_NOT_INITIALIZED = -100;
    /** The request named no ad slot. */
    public static final int LOAD_NO_TAG_ID = -101;
    /** The request had no host activity or container. */
    public static final int LOAD_NO_HOST = -102;
    /** The ad was shown or destroyed already. */
    public static final int SHOW_INVALID = -200;

    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
