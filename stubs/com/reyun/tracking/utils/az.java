// Stand-in for com.reyun.tracking.utils.az, the tracking SDK's device/app info helper (obfuscated member names kept
// as the app calls them). Values come from the device and the package, or from the app's own settings: the
// manifest's <meta-data> and the SharedPreferences file "az" (which the debug settings screen writes).
package com.reyun.tracking.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.util.UUID;

public class az {
    public static final String PREFS = "az";

    private static Context context() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences prefs() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A setting: the prefs value, else the manifest meta-data of that name, else def. */
    private static String setting(String key, String def) {
        SharedPreferences prefs = prefs();
        if (prefs != null && prefs.contains(key)) {
            return prefs.getString(key, def);
        }
        Context context = context();
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null && meta.get(key) != null) {
                    return String.valueOf(meta.get(key));
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return def;
    }

    private static void put(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    private static PackageInfo packageInfo() {
        Context context = context();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // --- app ids and channels (settings) ---
    public static String RvkEPgmy() { return setting("appid", ""); }
    public static String NRFNBfulBspzEI() { return setting("prjid", ""); }
    public static String iBDexL() { return setting("appkey", ""); }
    public static String dDTfywWWZwFngbiuSuWZ() { return setting("channel", ""); }
    public static String ysBMMjLhrBALyph() { return setting("buy_channel", ""); }
    public static String RKbtsTlFfP() { return setting("buy_user_id", ""); }
    public static String PxttoGJ() { return setting("dnid", ""); }
    public static String JsyeXhVDDeqkBD() { return setting("lsn", ""); }
    public static String KkjuuJfmDMgck() { return setting("oaid", ""); }
    public static String OXMiVETKxvAp() { return setting("session_id", ""); }

    /** A configured value (e.g. a server address) by key, or def. */
    public static String KBtVkePN(String key, String def) { return setting(key, def); }

    /** Log mode: 1 turns the tracking log on. */
    public static int WefyAz() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt("mode", 0);
    }

    public static void AIXz(int mode) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt("mode", mode).apply();
        }
    }

    // --- user profile (debug settings screen) ---
    public static String dmAbRBTHd() { return setting("name", ""); }
    public static void uKTOFOgChuMNHLGiF(String v) { put("name", v); }
    public static String ucNKcM() { return setting("account", ""); }
    public static void LeGDjZ(String v) { put("account", v); }
    public static String iiIIii1I() { return setting("sex", ""); }
    public static void ii1111II(String v) { put("sex", v); }
    public static String iIiiIiii() { return setting("lang", ""); }
    public static void iiIIii1i(String v) { put("lang", v); }
    public static String iI1iiI1I() { return setting("id", ""); }
    public static void I11Ii1I1(String v) { put("id", v); }
    public static String iI1I11i1() { return setting("region", ""); }
    public static void iI1I1II1(String v) { put("region", v); }
    public static String ii1I1II() { return setting("age", ""); }
    public static void iiI1111i(String v) { put("age", v); }
    public static String i1iiI() { return setting("carrier", ""); }
    public static void i11iIiI1(String v) { put("carrier", v); }
    public static String xAhWBHkjU() { return setting("nickname", ""); }
    public static void iII111II(String v) { put("nickname", v); }
    public static String prndVRWpb() { return setting("area", ""); }
    public static void iIIi1111(String v) { put("area", v); }

    // --- package ---
    public static String jMOuIZ() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    public static String xZeXECAgJ() {
        Context context = context();
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String ehFuCebxPFPuPVvsW() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String iiiiI1iI() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    // --- device ---
    /** The system's user agent. */
    public static String IBZJBtuhDNic() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    @SuppressLint("HardwareIds")
    public static String Hkcqxz() {
        Context context = context();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String i1i1IIii() { return Hkcqxz(); }

    /** Installation id, made once and kept in the settings. */
    public static String OAmnzevltgtbbILnc() {
        String uuid = setting("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            put("uuid", uuid);
        }
        return uuid;
    }

    public static String IImrsvEGXtBSQLvU() { return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER; }
    public static String TweDCbVAv() { return Build.BRAND == null ? "" : Build.BRAND; }
    public static String MOyUTAMQXhtAsM() { return Build.MODEL == null ? "" : Build.MODEL; }
    public static String pFSlPsJ() { return Build.DEVICE == null ? "" : Build.DEVICE; }
    public static String fsWDNzrBS() { return Build.FINGERPRINT == null ? "" : Build.FINGERPRINT; }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String MOwKqLCpSL() {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    /** The hardware address of a network interface ("" for the default one); apps are not given it. */
    public static String TjLUec(String iface) { return ""; }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String InVtWYGlIQekyY() {
        TelephonyManager tm = telephony();
        try {
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String vmXPqQZszFgRFCqWy() {
        TelephonyManager tm = telephony();
        try {
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    private static TelephonyManager telephony() {
        Context context = context();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static long uRhStfxhpcq() { return SystemClock.elapsedRealtime(); }

    /** 1 when the system is HarmonyOS, else 0. */
    public static int pwBPm() {
        try {
            Class<?> c = Class.forName("com.huawei.system.BuildEx");
            Object name = c.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(name)) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Network: 0 none, 1 Wi-Fi, 2 mobile, 3 other. */
    public static int epNmNVDMFQRrrVgZn() {
        Context context = context();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return 0;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 1;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return 2;
        }
        return 3;
    }

    public static String gquuDBWttqWeQRoqmnQ() {
        Context context = context();
        WifiManager wm = context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    /** Battery level in percent, -1 when unknown. */
    public static int oejQkY() {
        Intent battery = batteryIntent();
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** Charging state: 1 charging or full, 0 not. */
    public static int rhJs() {
        Intent battery = batteryIntent();
        if (battery == null) {
            return 0;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0;
    }

    private static Intent batteryIntent() {
        Context context = context();
        return context == null ? null : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Music volume, in the stream's steps. */
    public static int IUWCLZoHKMjOTyCwdYPZ() {
        Context context = context();
        AudioManager am = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    // --- codec ---
    public static String i11I1111(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] ii1i1111(String value) {
        if (value == null || value.isEmpty()) {
            return new byte[0];
        }
        try {
            return Base64.decode(value, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
