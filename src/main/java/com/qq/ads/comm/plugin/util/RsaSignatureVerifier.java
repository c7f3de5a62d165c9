package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.util.DigestUtil;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaSignatureVerifier {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public final boolean keyLoaded;
    public PublicKey publicKey;

    /**
     * The holder class is initialized on the first getInstance call, so the key is parsed once and
     * only when first needed.
     */
    public static final class InstanceHolder {
        public static final RsaSignatureVerifier INSTANCE = new RsaSignatureVerifier();
    }

    public static RsaSignatureVerifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Any Throwable while parsing leaves publicKey null and keyLoaded false rather than failing
     * construction.
     */
    public RsaSignatureVerifier() {
        boolean z;
        try {
            this.publicKey = parsePublicKey(Base64DecryptUtils.decrypt(new byte[0], 251));
            z = true;
        } catch (Throwable th) {
            z = false;
        }
        this.keyLoaded = z;
    }

    /**
     * content is the Base64 value that gets decrypted, and srcSign is the expected plaintext. A
     * failed decryption yields null, which equals never matches, so the result is false.
     */
    public boolean verify(String content, String srcSign) {
        if (TextUtils.isEmpty(srcSign)) {
            return false;
        }
        if (!this.keyLoaded) {
            return false;
        }
        String decryptSign = decryptSignature(content);
        boolean z = srcSign.equals(decryptSign);
        GDTLogger.d(HexDecryptUtils.decrypt(new byte[0], 14) + z + HexDecryptUtils.decrypt(new byte[0], 32) + srcSign + HexDecryptUtils.decrypt(new byte[0], 32) + decryptSign);
        return z;
    }

    public boolean verifyEncoded(String content, String srcSign) {
        return verify(content, DigestUtil.stringDigest(srcSign));
    }

    private String decryptSignature(String srcSign) {
        if (this.publicKey != null) {
            byte[] signBytes = Base64.decode(srcSign, 0);
            try {
                Cipher cipher = Cipher.getInstance(new String(EMPTY_BYTES, Base64DecryptUtils.decrypt(new byte[0], 98)));
                // Mode 2 is Cipher.DECRYPT_MODE, used with the public key to recover the signed
                // text.
                cipher.init(2, this.publicKey);
                // Leading and trailing whitespace is trimmed from the plaintext before the
                // comparison. Any failure, including bad Base64 or bad padding, is logged and
                // leads to null.
                return new String(cipher.doFinal(signBytes), Base64DecryptUtils.decrypt(new byte[0], 189)).trim();
            } catch (Throwable th) {
                GDTLogger.d(HexDecryptUtils.decrypt(new byte[0], 77));
            }
        }
        return null;
    }

    /**
     * Maps the three failure kinds to plain Exceptions with distinct messages; the constructor
     * catches them all anyway. Base64 flag 0 is the DEFAULT decoding.
     */
    private PublicKey parsePublicKey(String pubPublicKey) throws Exception {
        try {
            byte[] keyBytes = Base64.decode(pubPublicKey, 0);
            return KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[0], 13)).generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[0], 143));
        } catch (InvalidKeySpecException e2) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[0], 62));
        } catch (NullPointerException e3) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[0], 122));
        }
    }
}
