/*
 * Symmetric encryption of strings with a key string, plus Base64 wrappers for text. encrypt and
 * decrypt both turn the key into exactly 16 bytes through toKeyBytes, build the key spec and
 * cipher from names decoded at runtime, and reuse those 16 bytes as the IV, so a value only
 * decrypts with the same key string. encryptBase64 and decryptBase64 sit on top and turn every
 * failure into an empty string, while the byte-level methods return null.
 */
package app.asset.config;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

    /**
     * Charset for plaintext in encrypt and for key strings in toKeyBytes; it is set once when the
     * class loads.
     */
    public static Charset CHARSET;

    static {
        CHARSET = Charset.forName(
            HexDecryptUtils.decrypt(new byte[]{},
                65));
        HexDecryptUtils.decrypt(new byte[]{},
                136);
        Base64DecryptUtils.decrypt(new byte[]{},
                226);
    }

    /**
     * 使用对称算法加密，密钥同时用作初始向量
     *
     * @param plaintext 被加密的字符串
     * @param key       使用该key加密
     * @return 如果加密成功，加密后的字节数组，否则返回null
     */
    public static byte[] encrypt(String plaintext, String key) {
        // A null plaintext or key, an unavailable cipher name or an unusable key all land in the
        // catch below, so callers only ever see null.
        try {
            byte[] keyBytes = toKeyBytes(key);
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes,
                    HexDecryptUtils.decrypt(new byte[]{},
                            46));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{},
                    251));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec,
                    new IvParameterSpec(keyBytes));
            return cipher.doFinal(plaintext.getBytes(CHARSET));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 使用对称算法解密，密钥同时用作初始向量
     *
     * @param bytes 被解密的字节数组
     * @param key   密钥
     * @return 如果解密成功，解密后的字节数组，否则返回null
     */
    public static byte[] decrypt(byte[] bytes, String key) {
        try {
            byte[] keyBytes = toKeyBytes(key);
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes,
                    HexDecryptUtils.decrypt(new byte[]{},
                            48));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{},
                    185));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec,
                    new IvParameterSpec(keyBytes));
            // If the bytes were not produced with the same key, or were altered, doFinal may
            // throw; that is caught and null is returned.
            return cipher.doFinal(bytes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从字符串中提取出16字节密钥，不足部分以'0'补齐
     *
     * @param key 用该key当做key
     * @return 密钥
     */
    public static byte[] toKeyBytes(String key) {
        // Only the first 16 bytes are kept, and shorter keys are padded with the character '0'
        // (byte 0x30). For example, "abc" becomes a, b, c followed by thirteen '0' bytes, and two
        // keys sharing their first 16 bytes give the same key. A null key throws here.
        byte[] keyArray = key.getBytes(CHARSET);
        byte[] keyBytes = new byte[16];

        for (int i = 0; i < keyBytes.length; i++) {
            if (keyArray.length > i) {
                keyBytes[i] = keyArray[i];
            } else {
                keyBytes[i] = '0';
            }
        }

        return keyBytes;
    }

    /**
     * 加密，并转成base64
     *
     * @param content 需要加密的字符串
     * @param key     密钥
     * @return 字符串
     */
    public static String encryptBase64(String content, String key) {
        String result = "";
        byte[] ret = encrypt(content, key);
        if (ret != null) {
            // NO_WRAP keeps the Base64 output on one line; a failed encryption yields "" rather
            // than null.
            result = new String(Base64.encode(ret, Base64.NO_WRAP));
        }
        return result;
    }

    /**
     * 从base64转出字节后解密为字符串
     *
     * @param content 需要解密的字符串
     * @param key     密钥
     * @return 字符串
     */
    public static String decryptBase64(String content, String key) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String result = "";
        try {
            // The input text and the result use the platform default charset, not CHARSET.
            // Malformed Base64 throws IllegalArgumentException, which the empty catch turns into
            // "".
            byte[] base64Bytes = Base64.decode(content.getBytes(), Base64.NO_WRAP);
            if (base64Bytes != null) {
                byte[] ret = decrypt(base64Bytes, key);
                if (ret != null) {
                    result = new String(ret);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
}
