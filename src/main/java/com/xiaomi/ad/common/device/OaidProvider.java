/*
 * Supplies the OAID through VendorIdProvider, and a() reports whether two system properties are
 * both set.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.ad.common.util.SystemPropertyUtil;

public class OaidProvider extends DeviceIdProvider {

    @Override
    public String getId(Context context) {
        return VendorIdProvider.getOaid(context);
    }

    public static boolean a() {
        // SystemPropertyUtil returns "" for unset or unreadable properties, so a() is true only
        // when both reads yield text.
        return !TextUtils.isEmpty(SystemPropertyUtil.get(Base64DecryptUtils.decrypt(new byte[]{}, 213)))
                && !TextUtils.isEmpty(SystemPropertyUtil.get(Base64DecryptUtils.decrypt(new byte[]{}, 5)));
    }
}
