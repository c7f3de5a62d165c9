/*
 * Builds a fingerprint of the app's own signing certificates. Each signature's bytes are digested,
 * rendered as uppercase hex and joined with a separator between entries. The result is cached in a
 * static volatile field for later calls.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {

    public static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    public static volatile String cachedSignature;

    public static String getAppSignature(Context context) {
        // An empty result is stored but fails this check, so it is recomputed on the next call;
        // concurrent first calls may both compute before either stores.
        if (!TextUtils.isEmpty(cachedSignature)) {
            return cachedSignature;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            Signature[] signatures = packageInfo.signatures;
            int len = signatures.length;
            StringBuilder signatureBuilder = new StringBuilder();
            for (int i = 0; i < len; i++) {
                Signature signature = signatures[i];
                MessageDigest messageDigest;
                try {
                    messageDigest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[0], 169));
                    signatureBuilder.append(bytesToHex(messageDigest.digest(signature.toByteArray())));
                    // The separator is appended only after a successful digest and never after the
                    // last signature.
                    if (i != len - 1) {
                        signatureBuilder.append(Base64DecryptUtils.decrypt(new byte[0], 24));
                    }
                } catch (NoSuchAlgorithmException e) {
                    // Only this signature is skipped; the others are still digested.
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[0], 71) + e.getMessage());
                }
            }
            cachedSignature = signatureBuilder.toString();
            return cachedSignature;
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[0], 34) + e.getMessage());
            return null;
        }
    }

    /**
     * Each byte becomes two uppercase digits, high nibble first; masking with 0xFF keeps the index
     * non-negative, so byte -1 gives "FF" and 0x0A gives "0A".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = HEX_CHARS[v >>> 4];
            hexChars[i * 2 + 1] = HEX_CHARS[v & 0x0F];
        }
        return new String(hexChars);
    }
}
