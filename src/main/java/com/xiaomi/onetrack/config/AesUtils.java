/*
 * Wraps a symmetric javax.crypto cipher for bytes and strings. The static block sets up one
 * KeyGenerator for random keys. aesEncrypt, aesDecrypt and aesDecryptWithKey build a fresh
 * SecretKeySpec and Cipher on each call, and the string helpers add text-to-bytes conversion plus
 * hex or URL-safe Base64 encoding around them. Each cipher method catches its own exceptions, logs
 * them through Logger2 and returns null instead of throwing. hashSortedChars stands apart: it
 * reorders a string's characters and hands them to DigestUtils.
 */
package com.xiaomi.onetrack.config;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private static final String DEFAULT_CHARSET_NAME = HexDecryptUtils.decrypt(new byte[]{}, 195);
    private static final String DEFAULT_KEY_ALIAS = HexDecryptUtils.decrypt(new byte[]{}, 16);
    private static final String DEFAULT_TRANSFORMATION = HexDecryptUtils.decrypt(new byte[]{}, 29);
    private static KeyGenerator keyGenerator;

    static {
        try {
            // Runs once at class load. If getInstance or init throws, the error is only logged,
            // and generateRandomKey relies on keyGenerator having been set here.
            KeyGenerator instance = KeyGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 26));
            keyGenerator = instance;
            // init(128) fixes every generated key at 128 bits.
            instance.init(128);
        } catch (Exception e) {
            Logger2.logError(Logger2.createTag(Base64DecryptUtils.decrypt(new byte[]{}, 51)), HexDecryptUtils.decrypt(new byte[]{}, 146), e);
        }
    }

    public static byte[] generateRandomKey() {
        // Each call draws a new key and returns its raw encoded bytes.
        return keyGenerator.generateKey().getEncoded();
    }

    private static byte[] hexToBytes(String hex) {
        // Null or empty input returns null rather than an empty array.
        if (hex == null || hex.length() < 1) {
            return null;
        }
        // Two hex digits make one byte. With an odd length the count rounds down, so the final
        // digit is ignored.
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < hex.length() / 2; i++) {
            int i2 = i * 2;
            int i3 = i2 + 1;
            // The high digit times 16 plus the low digit, e.g. "a7" gives 10*16+7 = 167, which the
            // byte cast stores as -89. parseInt throws NumberFormatException on a non-hex
            // character, and nothing here catches it.
            bytes[i] = (byte) ((Integer.parseInt(hex.substring(i2, i3), 16) * 16) + Integer.parseInt(hex.substring(i3, i2 + 2), 16));
        }
        return bytes;
    }

    private static byte[] toBytes(String text) {
        if (text != null) {
            // Uses the platform default charset.
            return text.getBytes();
        }
        return null;
    }

    private static byte[] encryptString(String text, String key) {
        // Both strings become bytes in the default charset, and the key bytes serve directly as
        // key material, so the key's encoded length must be one the cipher accepts or aesEncrypt
        // logs and returns null. A null text or key throws NullPointerException here, outside
        // aesEncrypt's catch.
        return aesEncrypt(text.getBytes(), key.getBytes());
    }

    public static byte[] aesEncrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 241));
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 96));
            // Mode 1 is Cipher.ENCRYPT_MODE. doFinal processes all of data in one pass.
            instance.init(1, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.logError(Logger2.createTag(HexDecryptUtils.decrypt(new byte[]{}, 160)), Base64DecryptUtils.decrypt(new byte[]{}, 181), e);
            return null;
        }
    }

    private static byte[] aesDecryptWithKey(byte[] data, String key) {
        try {
            // A null key string gives a null byte array, which SecretKeySpec rejects; that is
            // caught and logged like any other failure.
            SecretKeySpec secretKeySpec = new SecretKeySpec(toBytes(key), Base64DecryptUtils.decrypt(new byte[]{}, 120));
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 121));
            // Mode 2 is Cipher.DECRYPT_MODE. The transformation must match the one used to
            // encrypt, or doFinal fails and null is returned.
            instance.init(2, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.logError(Logger2.createTag(Base64DecryptUtils.decrypt(new byte[]{}, 161)), HexDecryptUtils.decrypt(new byte[]{}, 128), e);
            return null;
        }
    }

    public static byte[] aesDecrypt(byte[] data, byte[] key) {
        try {
            // The key bytes are used as given, for example the output of generateRandomKey.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 196));
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 221));
            instance.init(2, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 13), e);
            // Adds the ciphertext and key lengths to the log before returning null.
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 83) + data.length + HexDecryptUtils.decrypt(new byte[]{}, 208) + key.length);
            return null;
        }
    }

    public static String encryptToHex(String text, String key) {
        // Text to bytes, encrypt, then hex via IOUtils.bytesToHex; decryptHex runs these steps in
        // reverse.
        return IOUtils.bytesToHex(encryptString(text, key));
    }

    public static String decryptHex(String hex, String key) {
        byte[] data = aesDecryptWithKey(hexToBytes(hex), key);
        // Plaintext bytes are decoded with the default charset, the same one encryptString uses. A
        // failed decrypt yields null.
        return data != null ? new String(data) : null;
    }

    public static String encryptToBase64(String text, String key) {
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP omits line breaks.
        // decryptFromBase64 must decode with the same flags.
        return Base64.encodeToString(encryptString(text, key), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decryptFromBase64(String base64, String key) {
        // Base64.decode throws IllegalArgumentException on malformed input. It is not caught here
        // and reaches the caller.
        byte[] data = aesDecryptWithKey(Base64.decode(base64, Base64.URL_SAFE | Base64.NO_WRAP), key);
        return data != null ? new String(data) : null;
    }

    public static String hashSortedChars(String text) {
        String result = "";
        try {
            // Appending EMPTY_STRING turns a null text into the four characters "null" instead of
            // throwing.
            char[] charArray = (text + RsaKeyStoreCipher.EMPTY_STRING).toCharArray();
            // Reorders the characters before hashing
            for (int i = 0; i < charArray.length; i++) {
                for (int i2 = 0; i2 < charArray.length - 1; i2++) {
                    // Swaps whenever the character at i is smaller than the one at i2. For "ba":
                    // at i=1, i2=0, 'a' < 'b', so the array becomes "ab".
                    if (charArray[i] < charArray[i2]) {
                        char c = charArray[i];
                        charArray[i] = charArray[i2];
                        charArray[i2] = c;
                    }
                }
            }
            // Returns an empty string for empty input, otherwise a lowercase hex digest of the
            // default-charset bytes.
            return DigestUtils.digestHexOrEmpty(new String(charArray));
        } catch (Exception e) {
            // result still holds its initial value here, and that is what the caller gets back.
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 113), result + Base64DecryptUtils.decrypt(new byte[]{}, 160));
            return result;
        }
    }
}
