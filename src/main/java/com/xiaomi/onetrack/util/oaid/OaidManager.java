/*
 * Caches the OAID in a volatile field. Only a non-empty answer is kept, so an empty or null result
 * is asked for again on the next call.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.device.OaidProvider;

/**
 * The device's OAID, asked once from the vendor OAID provider and kept.
 */
public class OaidManager {
    private static final OaidManager INSTANCE = new OaidManager();
    private volatile String oaid;

    public static OaidManager getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        // Reads the volatile field once into a local, so the check and the return use the same
        // value.
        String value = oaid;
        if (TextUtils.isEmpty(value)) {
            value = new OaidProvider().getId(context);
            if (!TextUtils.isEmpty(value)) {
                oaid = value;
            }
        }
        // Null becomes "", so callers never receive null.
        return value == null ? "" : value;
    }
}
