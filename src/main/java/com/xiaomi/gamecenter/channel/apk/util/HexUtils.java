/*
 * Delegates to HmacSHA1Encryption.toHex, so {0x0f, (byte) 0xa0} becomes "0fa0".
 */
package com.xiaomi.gamecenter.channel.apk.util;

import com.xiaomi.gamecenter.sdk.utils.HmacSHA1Encryption;

public class HexUtils {
    /** Lowercase hex text of the bytes. */
    public static String bytesToHex(byte[] data) {
        return HmacSHA1Encryption.toHex(data).toString();
    }
}
