/*
 * Formats a byte count for display: sizes above 1048576 bytes are divided by 1048576, all others
 * by 1024. Exactly 1048576 therefore formats as 1024.0 with the kilobyte pattern, under
 * Locale.ENGLISH.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Locale;

public class FileSizeFormatter {

    public static String formatSize(long size) {
        return size > 1048576 ? formatMegabytes(size) : formatKilobytes(size);
    }

    public static String formatKilobytes(long size) {
        return String.format(Locale.ENGLISH, Base64DecryptUtils.decrypt(new byte[]{}, 9), (float) size / 1024F);
    }

    public static String formatMegabytes(long size) {
        return String.format(Locale.ENGLISH, Base64DecryptUtils.decrypt(new byte[]{}, 229), (float) size / 1048576F);
    }
}
