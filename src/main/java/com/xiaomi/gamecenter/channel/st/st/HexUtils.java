package com.xiaomi.gamecenter.channel.st.st;

import com.xiaomi.gamecenter.sdk.utils.HmacSHA1Encryption;

public class HexUtils {
    /** Lowercase hex text of the bytes. */
    public static String bytesToHex(byte[] data) {
        return HmacSHA1Encryption.toHex(data).toString();
    }
}
