/*
 * Computes MD5 digests through MessageDigest. hexDigest and encode both give the same 32-character
 * lowercase hex text.
 */
package com.xiaomi.gamecenter.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests, raw or as lowercase hex.
 */
public class MD5 {
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so the checked exception is rethrown unchecked
            // instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    public static String hexDigest(byte[] data) {
        return HmacSHA1Encryption.toHex(digest(data)).toString();
    }

    public static String encode(byte[] data) {
        return hexDigest(data);
    }
}
