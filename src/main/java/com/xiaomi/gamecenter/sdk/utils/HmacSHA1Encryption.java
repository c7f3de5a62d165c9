/*
 * Turns bytes into lowercase hex text, two characters per byte.
 */
package com.xiaomi.gamecenter.sdk.utils;

/**
 * Hex text of digests and signatures.
 */
public class HmacSHA1Encryption {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static StringBuilder toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The shift sign-extends negative bytes, so both nibbles are masked: (byte) 0xa5 gives
            // "a5".
            sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return sb;
    }
}
