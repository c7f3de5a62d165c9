/*
 * Provides a stable per-install id: a random UUID created the first time and stored in PrefUtils
 * under install_id. It also provides a token derived from that id and a few build facts. Clearing
 * the app's data removes the stored id, and a new one is created.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.xiaomi.onetrack.app.AppContextHolder;

import java.util.UUID;

/**
 * Device identifiers: an install id made once and kept in the settings, and build facts.
 */
public class DeviceUtil {
    private static final String KEY_INSTALL_ID = "install_id";

    /**
     * synchronized so that two first callers cannot store two different UUIDs.
     */
    public static synchronized String getDeviceId(Context context) {
        String id = PrefUtils.getString(KEY_INSTALL_ID);
        if (id.length() == 0) {
            id = UUID.randomUUID().toString();
            PrefUtils.putString(KEY_INSTALL_ID, id);
        }
        return id;
    }

    public static String getDeviceId() {
        return getDeviceId(AppContextHolder.getContext());
    }

    public static String getRecommendedId(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceToken() {
        // nameUUIDFromBytes produces a version-3 (MD5-based) UUID, so the token is fixed for a
        // given install id but differs from it; getBytes uses the platform charset.
        return UUID.nameUUIDFromBytes(getDeviceId().getBytes()).toString();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceType() {
        Configuration config = AppContextHolder.getContext().getResources().getConfiguration();
        // Masks out the size bits of screenLayout; large and xlarge screens count as "pad", small
        // and normal screens as "phone".
        int size = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }
}
