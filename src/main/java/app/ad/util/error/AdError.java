/*
 * Error value object that defaults to MimoAdError ERROR_2001 until a code and message are set.
 * toString joins code and message, for example 2001:message.
 */
package app.ad.util.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

/**
 * Error of an ad request or load: a code and a message (from a MimoAdError or the server's answer).
 */
public class AdError {
    public int code = MimoAdError.ERROR_2001.ERROR_CODE;
    public String message = MimoAdError.ERROR_2001.ERROR_MSG;

    public AdError() {
    }

    /**
     * Copies the code and message from the given error; a null error throws.
     */
    public AdError(MimoAdError error) {
        this.code = error.ERROR_CODE;
        this.message = error.ERROR_MSG;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Same values as getCode and getMessage, under the names other callers expect.
     */
    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
