/*
 * Computes message digests and renders them as hex. Three private getters each ask MessageDigest
 * for an algorithm named by a decrypt call, and getDigest turns a missing algorithm into an
 * unchecked RuntimeException. The String entry points encode text in a named charset through
 * getBytesWithCharset, digest the bytes, then pass them through toHexString and encodeHex, which
 * emit two characters per byte from one of two digit tables. digestToLowerHex takes its own route:
 * it formats the digest as a non-negative BigInteger and catches every exception itself.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    private static final String DIGEST_ALGORITHM = HexDecryptUtils.decrypt(new byte[]{}, 156);
    private static final char[] HEX_DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] HEX_DIGITS_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static MessageDigest getDigest(String algorithm) {
        try {
            // getInstance returns a new MessageDigest on each call, so callers never share digest
            // state.
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // Only the message survives; the original exception is not kept as the cause.
            throw new RuntimeException(e.getMessage());
        }
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 108));
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 122));
    }

    private static MessageDigest getDefaultDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 194));
    }

    public static byte[] digestBytes(String text) {
        // If the named charset is unsupported, getBytesWithCharset returns null, and that null is
        // what gets digested.
        return primaryDigest(getBytesWithCharset(text, HexDecryptUtils.decrypt(new byte[]{}, 233)));
    }

    public static byte[] digestBytesAlt(String text) {
        return secondaryDigest(getBytesWithCharset(text, Base64DecryptUtils.decrypt(new byte[]{}, 194)));
    }

    public static byte[] secondaryDigest(byte[] data) {
        return getSecondaryDigest().digest(data);
    }

    public static byte[] primaryDigest(byte[] data) {
        return getPrimaryDigest().digest(data);
    }

    public static String digestToHex(String text) {
        return toHexString(digestBytes(text), true);
    }

    public static String digestRawToHex(String text) {
        return toHexString(digestBytesAlt(text), true);
    }

    public static String toHexString(byte[] data, boolean lowerCase) {
        // lowerCase picks the a-f table, otherwise the A-F table is used; the other digits are the
        // same.
        return new String(encodeHex(data, lowerCase ? HEX_DIGITS_LOWER : HEX_DIGITS_UPPER));
    }

    private static char[] encodeHex(byte[] data, char[] digits) {
        int length = data.length;
        // The output is exactly twice the input length, so a 16-byte digest becomes 32 characters.
        char[] out = new char[(length << 1)];
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            int i3 = i + 1;
            // High nibble first. For byte 0x3C, (0x3C & 240) >>> 4 is 3 and 0x3C & 15 is 12,
            // giving "3c" in lowercase. Masking before the shift keeps negative bytes in 0-15.
            out[i] = digits[(data[i2] & 240) >>> 4];
            // i advances by two per byte, so out is filled without gaps.
            i = i3 + 1;
            out[i3] = digits[data[i2] & 15];
        }
        return out;
    }

    private static byte[] getBytesWithCharset(String text, String charsetName) {
        // A null text and an unsupported charset both map to null rather than throwing.
        if (text == null) {
            return null;
        }
        try {
            return text.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String digestHexOrEmpty(String text) {
        // TextUtils.isEmpty treats null and zero length alike, so both return without hashing.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return digestToLowerHex(text.getBytes());
    }

    public static byte[] digestWithDefaultAlgorithm(String text) {
        // Hashes with the default digest over text encoded in the charset this decrypt call names.
        // digestSecondaryToHex renders the result as lowercase hex.
        return getDefaultDigest().digest(getBytesWithCharset(text, HexDecryptUtils.decrypt(new byte[]{}, 58)));
    }

    public static String digestSecondaryToHex(String text) {
        return toHexString(digestWithDefaultAlgorithm(text), true);
    }

    public static String digestToHexBytes(byte[] data) {
        return toHexString(primaryDigest(data), true);
    }

    public static String digestToHexSecondary(byte[] data) {
        return toHexString(secondaryDigest(data), true);
    }

    public static String digestToLowerHex(byte[] data) {
        String str;
        if (data != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 62));
                instance.update(data);
                // BigInteger(1, ...) reads the digest as a non-negative number, so the format
                // never sees a sign. Whether leading zero bytes survive depends on the format
                // string.
                str = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 135), new Object[]{new BigInteger(1, instance.digest())});
            } catch (Exception e) {
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 185) + e);
                str = "";
            }
        } else {
            str = "";
        }
        // Applied to both the formatted digest and the empty fallback.
        return str.toLowerCase();
    }
}
