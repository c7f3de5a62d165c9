/*
 * Joins two strings with a separator only when their combined length fits a limit read from
 * config, defaulting to 2000; otherwise it logs both strings, reports an event and returns target
 * unchanged. The two concat methods differ only in config key, separator, log text and event code
 * (100022 or 100162).
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportManager;

/**
 * 字符串拼接统一工具类
 */
public class StringConcatUtil {

    public static String concatWithLimit(String target, String appending) {

        // A null or empty value on either side returns target as is, without reading the limit.
        if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(appending)) {
            int limit = SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 37), 2000);

            // Only the two inputs are counted, not the separator: lengths 1990 and 10 pass with a
            // limit of 2000.
            if (target.length() + appending.length() <= limit) {
                target = StringUtil.join(target, Base64DecryptUtils.decrypt(new byte[]{}, 243), appending);
            } else {
                Logger2.logWithTag(HexDecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 115), target, appending);
                ReportManager.report(100022, null);
            }
        }
        return target;
    }

    public static boolean isValid(String str) {
        // Delegates to StringUtil.matches with two built-in strings.
        return StringUtil.matches(str, HexDecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 52));
    }

    public static String concatWithLimitReport(String target, String appending) {

        if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(appending)) {
            // Same logic as concatWithLimit but with its own limit key, so the two limits can be
            // configured separately.
            int limit = SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 128), 2000);

            if (target.length() + appending.length() <= limit) {
                target = StringUtil.join(target, HexDecryptUtils.decrypt(new byte[]{}, 95), appending);
            } else {
                Logger2.logWithTag(HexDecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 118), target, appending);
                ReportManager.report(100162, null);
            }
        }
        return target;
    }

}
