/*
 * Each method delegates to gdtadv.getobjresult, picked by an integer code from 260 to 264 with a
 * second argument of 1, and casts the returned object to String or byte[]. The static fields are
 * computed once when the class loads, so SdkContext and its config must already be available at
 * that point.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

public class GdtAdvProxy {

    public static final String STR_GDTADV_ENWPD = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 165), new Object[]{});
    /**
     * Read once at class initialization, so a later change to this config entry is not seen.
     */
    public static final String STR_GDTADV_ENWPD_CONFIG = SdkContext.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 100));
    // Falls back to a built-in value when the config entry is empty
    public static final String STR_GDTADV_ENWPD_VALUE = TextUtils.isEmpty(STR_GDTADV_ENWPD_CONFIG) ? (HexDecryptUtils.decrypt(new byte[]{11}, 58)) : (STR_GDTADV_ENWPD_CONFIG);

    public static String getInfo() {
        return (String) gdtadv.getobjresult(260, 1);
    }

    public static String getInfoFor(String paramString) {
        return (String) gdtadv.getobjresult(261, 1, paramString);
    }

    public static byte[] encryptBytes(byte[] paramArrayOfByte) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // The cast assumes the delegate returns a byte[] for this code; any other non-null type
        // throws ClassCastException.
        return (byte[]) gdtadv.getobjresult(262, 1, new Object[]{paramArrayOfByte});
    }

    public static String getAltInfoFor(String paramString) {
        return (String) gdtadv.getobjresult(263, 1, paramString);
    }

    public static byte[] decryptBytes(byte[] paramArrayOfByte) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Same shape as encryptBytes with code 264; the declared checked exceptions can only come
        // from the delegate.
        return (byte[]) gdtadv.getobjresult(264, 1, new Object[]{paramArrayOfByte});
    }
}
