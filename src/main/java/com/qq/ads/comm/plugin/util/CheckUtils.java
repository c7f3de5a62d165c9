/*
 * Small stateless predicates over strings and response statuses.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.response.status.ResponseStatus;

public class CheckUtils {
    public static boolean hasKnownPrefix(String value) {
        return value.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 162));
    }

    public static boolean isSuccessStatus(ResponseStatus status) {
        // Only code 100 counts as success.
        return status.getCode() == 100;
    }

    public static boolean isValidLength(String value) {
        // Null or empty fails, lengths 1 through 12 pass, and length 13 fails.
        return !TextUtils.isEmpty(value) && value.length() <= 12;
    }
}
