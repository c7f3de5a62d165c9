/*
 * Each getter reads one meta-data entry through DeviceUtils, under a key decoded at runtime. If
 * that is empty, it retries with a second decoded key passed through withPrefix. The primary and
 * secondary getters then fall back to a decoded default, while the optional getter returns the
 * second lookup as is.
 */
package app.asset.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 从包的元信息中读取配置值，先查原始键，再查带前缀的键
 */
public class MetaValueUtils {
    /**
     * @param context 上下文
     * @return 元信息中的值，两处都缺失时返回默认值
     */
    public static String getPrimaryMetaValue(final Context context) {
        String value = DeviceUtils.getMetaData(context,
                Base64DecryptUtils.decrypt(new byte[]{},
                        171));
        if (TextUtils.isEmpty(value)) {
            value = DeviceUtils.getMetaData(context, withPrefix(
                    HexDecryptUtils.decrypt(new byte[]{},
                            17)));
        }
        // TextUtils.isEmpty is true for both null and zero length, so an entry that is present but
        // empty also falls back.
        return TextUtils.isEmpty(value) ? Base64DecryptUtils.decrypt(new byte[]{},
                96) : value;
    }

    public static String withPrefix(String key) {
        // Plain concatenation, with no separator added between prefix and key.
        return ObfuscatedStrings.PREFIX + key;
    }

    /**
     * @param context 上下文
     * @return 元信息中的值，不提供默认值
     */
    public static String getOptionalMetaValue(final Context context) {
        String value = DeviceUtils.getMetaData(context,
                HexDecryptUtils.decrypt(new byte[]{},
                        156));
        // No default here: if the first lookup is empty, the prefixed lookup's result is returned
        // unchanged, even when it is empty too.
        return TextUtils.isEmpty(value)
                ? DeviceUtils.getMetaData(context,
                        withPrefix(
                                HexDecryptUtils.decrypt(new byte[]{},
                                        113)))
                : value;
    }

    /**
     * @param context 上下文
     * @return 元信息中的值，两处都缺失时返回默认值
     */
    public static String getSecondaryMetaValue(final Context context) {
        String value = DeviceUtils.getMetaData(context,
                HexDecryptUtils.decrypt(new byte[]{},
                        109));
        if (TextUtils.isEmpty(value)) {
            value = DeviceUtils.getMetaData(context, withPrefix(
                    Base64DecryptUtils.decrypt(new byte[]{},
                            238)));
        }
        return TextUtils.isEmpty(value) ? HexDecryptUtils.decrypt(new byte[]{},
                24) : value;
    }
}
