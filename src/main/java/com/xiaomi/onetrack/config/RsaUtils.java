/*
 * Provides RSA public-key encryption helpers. encryptWithBuiltInKey gets a key from a built-in key
 * string through loadPublicKey, which decodes the text with CodecUtils and chooses a KeyFactory by
 * Android version. encryptWithKey takes raw X.509 key bytes through parsePublicKey. Both catch
 * every exception, log it and return null, so callers must check the result. ConfigManager uses
 * the built-in variant to wrap its per-request AES key.
 */
package com.xiaomi.onetrack.config;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    public static final String TAG = null;
    private static final String KEY_TAG = null;
    private static final String PUBLIC_KEY_TEXT = null;
    private static final String CIPHER_TEXT = null;
    private static final String ENCODING = null;

    /**
     * Although it declares Exception, failures are caught below, so the caller sees null instead.
     */
    public static byte[] encryptWithBuiltInKey(byte[] data) throws Exception {
        byte[] res = null;
        try {
            String str = HexDecryptUtils.decrypt(new byte[]{},64);
            RSAPublicKey publicKey = loadPublicKey(str);
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{},127),
                    HexDecryptUtils.decrypt(new byte[]{},197));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // A single doFinal call means the data must fit within one RSA block for this key and
            // padding.
            res = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(Base64DecryptUtils.decrypt(new byte[]{},8)),
                    Base64DecryptUtils.decrypt(new byte[]{},200),e);
        }
        return res;
    }

    /**
     * Expects DER-encoded X.509 key bytes, and the cast throws if the decoded key is not RSA.
     */
    private static RSAPublicKey parsePublicKey(byte[] data) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{},28));
        X509EncodedKeySpec spec = new X509EncodedKeySpec(data);
        return (RSAPublicKey) keyFactory.generatePublic(spec);
    }

    public static byte[] encryptWithKey(byte[] key, byte[] data) {
        byte[] res = null;
        try {
            // The key bytes are used as given, with no text decoding, unlike the built-in key
            // path.
            RSAPublicKey publicKey = parsePublicKey(key);
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{},20));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            res = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{},16),
                    Base64DecryptUtils.decrypt(new byte[]{},128) , e);
        }
        return res;
    }

    private static RSAPublicKey loadPublicKey(String key) throws Exception {
        KeyFactory keyFactory;
        // Android P and later pick the key factory without naming a provider
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{},15));
        } else {
            // Before Android P, the provider is named explicitly along with the algorithm.
            keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{},117),
                    HexDecryptUtils.decrypt(new byte[]{},33));
        }
        // The key text is decoded to bytes before being wrapped as an X.509 specification.
        X509EncodedKeySpec spec = new X509EncodedKeySpec(CodecUtils.decode(key));
        return (RSAPublicKey) keyFactory.generatePublic(spec);
    }
}
