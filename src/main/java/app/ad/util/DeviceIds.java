/*
 * Device facts for ad requests. Build values are read directly. Identities are MD5 hashes of
 * ANDROID_ID and Build.FINGERPRINT. The per-install key is a random UUID persisted through
 * PrefStore, which needs AppContext's Application to be available.
 */
package app.ad.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import app.ads.report2.DeviceInfoCollector;

/**
 * Device identity facts reported with ad requests (hashed, never raw).
 */
public class DeviceIds {
    public static PrefStore store;

    public static String getRomType() {
        return Build.DISPLAY;
    }

    /** A vendor ROM shows its own build name instead of the platform build id. */
    public static boolean isCustomRom() {
        // On a stock build DISPLAY equals ID, so any other display string counts as custom.
        return !TextUtils.equals(Build.DISPLAY, Build.ID);
    }

    /** No advertising-id service here, so tracking is not limited by it. */
    public static boolean isTrackingLimited(Context context) {
        return false;
    }

    public static String readStringFromProvider(Context context) {
        return DeviceInfoCollector.getOaidFromProvider(context);
    }

    public static String getDeviceIdentity(Context context) {
        // A null ANDROID_ID is concatenated as the text "null", so a hash is still produced.
        return Md5Util.md5Hex(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.FINGERPRINT);
    }

    public static String getSerialNumber(Context context) {
        // Derived from the fingerprint alone, so every device with the same build gets the same
        // value.
        return Md5Util.md5Hex(Build.FINGERPRINT);
    }

    /** A random key made once per install and kept in prefs. */
    public static synchronized String getDeviceKey(Context context) {
        // Synchronized with the lazy store so two first callers cannot both miss and write two
        // different keys.
        if (store == null) {
            store = new PrefStore("ad_device_ids");
        }
        // PrefStore adds its s: prefix, so the stored key is s:device_key in the ad_device_ids
        // file.
        String key = store.getString("device_key", null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            store.putString("device_key", key);
        }
        return key;
    }
}
