/*
 * Holds three host strings as static constants, computed once when the class initializes.
 * cdnHostLegacy uses the Base64 decoder on devices below API level 18 (JELLY_BEAN_MR2) and the hex
 * decoder on all others, while the primary and backup hosts always use the hex decoder.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class CdnDomainUrl {
    private static final int reservedCodeD = 454;
    private static final int reservedCodeE = 680;
    private static final int reservedCodeF = 1020;
    public static final String cdnHostLegacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ?
            Base64DecryptUtils.decrypt(new byte[]{} , 163) :
            HexDecryptUtils.decrypt(new byte[]{}, 199);
    public static final String cdnHostPrimary = HexDecryptUtils.decrypt(new byte[]{}, 187);
    public static final String cdnHostBackup = HexDecryptUtils.decrypt(new byte[]{}, 219);
}
