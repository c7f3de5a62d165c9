/*
 * Gathers device, display, locale and package facts through static helpers, and acts on other
 * packages by launching an app or opening an APK for install. Values that are costly or need
 * permissions are cached in static fields: the screen extremes, the hashed MAC address, the device
 * id and the user agent. The device id and the hashed MAC are also persisted in a PrefStore that
 * getPrefs creates lazily. getHashedDeviceId builds on getImei, which is gated by
 * isLowApiOrUnsupported, and getHashedMacAddress builds on getMacAddress2 and its interface scan.
 * Most failures are swallowed and turned into null, empty, -1 or false results.
 */
package app.device.info;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FileProvider;

import app.ad.util.PrefStore;
import app.ad.util.AppContext;
import app.ad.util.Md5Util;
import app.ad.util.Logger2;
import app.ad.util.StringUtils2;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

@SuppressLint({"MissingPermission", "HardwareIds", "WifiManagerPotentialLeak"})
public final class DeviceInfo {
    // Cached result of getImei. Volatile makes a value written on one thread visible to others,
    // but two threads can still both compute and store it.
    public static volatile String deviceId;
    // Holds the MD5 hex of the MAC address, never the raw address; filled by getHashedMacAddress.
    public static volatile String macAddress;
    // Zero means not yet measured. Both screen caches are filled once and never refreshed, so a
    // later display or configuration change is not reflected.
    public static volatile int minScreenSize;
    public static volatile int maxScreenSize;
    // Set once by getPrefs with double-checked locking; volatile is what lets that pattern publish
    // a fully built PrefStore to other threads.
    public static volatile PrefStore prefs;
    // Empty means unresolved, so getUserAgent keeps retrying until it gets a non-empty value.
    public static String userAgent = "";

    // Returns the shorter display side in pixels and caches it. On API 19+ it reads the real
    // metrics, which include system bars, so a 1080x2400 panel gives 1080 in either orientation.
    // Older releases fall back to the resource metrics.
    public static int getMinScreenSize(Context context) {
        if (minScreenSize == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics realSize = new DisplayMetrics();
                ((WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 102))).getDefaultDisplay().getRealMetrics(realSize);
                minScreenSize = Math.min(realSize.heightPixels, realSize.widthPixels);
            } else {
                minScreenSize = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return minScreenSize;
    }

    public static PrefStore getPrefs() {
        // The outer check skips locking once the store exists. The inner check, made under the
        // lock, stops two threads that both saw null from each building a store.
        if (prefs == null) {
            synchronized (DeviceInfo.class) {
                if (prefs == null) {
                    prefs = new PrefStore(Base64DecryptUtils.decrypt(new byte[]{}, 218));
                }
            }
        }
        return prefs;
    }

    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        // Keeps the night-mode bits of uiMode (mask 48) and compares them with the night-yes value
        // 32. For example, uiMode 33 gives 33 & 48 = 32, which is true, while 17 gives 16, which
        // is false.
        return (context.getApplicationContext().getResources().getConfiguration().uiMode & 48) == 32;
    }

    // Any exception from the lookup, including a package that is not installed, becomes null, so
    // callers test for null instead of catching.
    public static PackageInfo getPackageInfo3(Context context, String str, int i) {
        try {
            return context.getPackageManager().getPackageInfo(str, i);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isPackageInstalled(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo3(context, str, 0);
        // True only when the package was found and carries applicationInfo.
        return (packageInfo == null || packageInfo.applicationInfo == null) ? false : true;
    }

    // Returns -1 when the lookup fails, -2 when the package is installed but disabled, and its
    // versionCode otherwise.
    public static int getAppVersionCode(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo3(context, str, 0);
        if (packageInfo == null) {
            return -1;
        }
        if (packageInfo.applicationInfo.enabled) {
            return packageInfo.versionCode;
        }
        return -2;
    }

    // Returns null when the package is not found; versionName itself can also be null.
    public static String getAppVersionName(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo3(context, str, 0);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return null;
    }

    public static String getVersionName(Context context) {
        return getAppVersionName(context, context.getPackageName());
    }

    public static int getVersionCode(Context context) {
        return getAppVersionCode(context, context.getPackageName());
    }

    // Mirrors getMinScreenSize but keeps the longer side in its own cache; for example, 1080x2400
    // gives 2400.
    public static int getMaxScreenSize(Context context) {
        if (maxScreenSize == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics realSize = new DisplayMetrics();
                ((WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 16))).getDefaultDisplay().getRealMetrics(realSize);
                maxScreenSize = Math.max(realSize.heightPixels, realSize.widthPixels);
            } else {
                maxScreenSize = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return maxScreenSize;
    }

    // Tries three sources in turn and stops at the first non-empty one: a system property, then on
    // API 24+ a value reached by reflection, then the default Locale's country. In the reflective
    // step, a count is read first, and the item at index 0 is fetched only when that count is
    // positive. A string is then taken from that item.
    public static String getCountryCode() {
        String country = SystemPropertyReader.getPropertyOrDefault(Base64DecryptUtils.decrypt(new byte[]{}, 84), "");
        if (!TextUtils.isEmpty(country)) {
            return country;
        }
        // On API 24+ the value is read reflectively; a failure there returns the empty value as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 60));
                Object listObject = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 45)).invoke(null);
                Object sizeResult = listObject.getClass().getMethod(HexDecryptUtils.decrypt(new byte[]{}, 79)).invoke(listObject);
                if (sizeResult instanceof Integer && ((Integer) sizeResult).intValue() > 0) {
                    Object firstItem = listObject.getClass().getMethod(HexDecryptUtils.decrypt(new byte[]{}, 0), Integer.TYPE).invoke(listObject, 0);
                    Object countryResult = firstItem.getClass().getMethod(HexDecryptUtils.decrypt(new byte[]{}, 239)).invoke(firstItem);
                    if (countryResult instanceof String) {
                        country = (String) countryResult;
                    }
                }
            } catch (Exception e) {
                return country;
            }
        }
        try {
            // Reached when the property was empty and either the API is below 24 or the reflective
            // step yielded no string.
            if (TextUtils.isEmpty(country)) {
                country = Locale.getDefault().getCountry();
            }
        } catch (Exception e) {
        }
        return country;
    }

    public static String getLocaleString() {
        // Locale.toString joins language and country with an underscore, for example "en_US".
        return Locale.getDefault() != null ? Locale.getDefault().toString() : "";
    }

    public static String getBuildIncremental() {
        // Uses a fixed fallback string when INCREMENTAL is empty, so the result is not empty.
        return TextUtils.isEmpty(Build.VERSION.INCREMENTAL) ? Base64DecryptUtils.decrypt(new byte[]{}, 98) : Build.VERSION.INCREMENTAL;
    }

    // Below API 23 it reads the MAC address from the WifiManager connection info; from 23 on it
    // scans network interfaces instead. Any exception yields null.
    public static String getMacAddress2(Context context) {
        String str = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return ((WifiManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 241))).getConnectionInfo().getMacAddress();
            }
            return getMacAddressFromInterfaces();
        } catch (Exception e) {
            return str;
        }
    }

    // Walks the network interfaces for the one whose name equals a fixed name, and formats that
    // interface's hardware address one byte at a time. Returns null if the enumeration throws,
    // nothing matches, or the address is empty.
    public static String getMacAddressFromInterfaces() {
        Enumeration<NetworkInterface> networkInterfaces;
        try {
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (Exception e) {
            return null;
        }
        if (networkInterfaces == null) {
            return null;
        }
        String interfaceName = HexDecryptUtils.decrypt(new byte[]{}, 205);
        try {
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (networkInterface != null && TextUtils.equals(interfaceName, networkInterface.getName())) {
                    // An interface with a null or empty hardware address is passed over and the
                    // scan continues.
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress != null && hardwareAddress.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : hardwareAddress) {
                            // Each byte is formatted separately, and the pieces are concatenated;
                            // the final character is removed after the loop.
                            sb.append(String.format(HexDecryptUtils.decrypt(new byte[]{}, 86), Byte.valueOf(b)));
                        }
                        // Drop the trailing separator.
                        int length = sb.length();
                        if (length > 0) {
                            sb.deleteCharAt(length - 1);
                        }
                        return sb.toString();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    // Looks in the memory cache, then the prefs, and only then computes the value by hashing
    // getMacAddress2 with MD5 and storing it. Only a non-empty raw address is hashed and saved, so
    // a device with no readable MAC repeats the lookup on every call. The result is logged on each
    // call, even when it is null.
    public static String getHashedMacAddress(Context context) {
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = getPrefs().getString(HexDecryptUtils.decrypt(new byte[]{}, 165), null);
            if (TextUtils.isEmpty(macAddress)) {
                String rawMacAddress = getMacAddress2(context);
                if (!TextUtils.isEmpty(rawMacAddress)) {
                    macAddress = Md5Util.md5Hex(rawMacAddress);
                    getPrefs().putString(HexDecryptUtils.decrypt(new byte[]{}, 53), macAddress);
                }
            }
        }
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 80) + macAddress);
        return macAddress;
    }

    public static String getHashedAndroidId(Context context) {
        try {
            // Hashes the Settings.Secure value with MD5; any exception returns an empty string
            // instead.
            return Md5Util.md5Hex(Settings.Secure.getString(context.getContentResolver(), Base64DecryptUtils.decrypt(new byte[]{}, 114)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }


    public static String getHardwareProperty() {
        return SystemPropertyReader.getPropertyOrDefault(Base64DecryptUtils.decrypt(new byte[]{}, 151), "");
    }

    // Returns the cached user agent when one exists. Otherwise it prepares a Looper on the calling
    // thread if it has none, because the WebView path needs one; that thread keeps the looper
    // afterwards. A failure leaves the field empty so that the next call retries.
    public static String getUserAgent() {
        if (StringUtils2.isNotEmpty(userAgent)) {
            return userAgent;
        }
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        try {
            // API 17+ reads the default user agent without building a WebView; older releases
            // create a WebView just to read its settings string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                userAgent = WebSettings.getDefaultUserAgent(AppContext.getAppContext());
            } else {
                userAgent = new WebView(AppContext.getAppContext()).getSettings().getUserAgentString();
            }
        } catch (Exception e) {
        }
        return userAgent;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Returns -1.0f after logging when the metrics cannot be read, so callers must treat a
    // negative density as a failure.
    public static float getDensity(Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 240), e);
            return -1.0f;
        }
    }

    public static int dpToPx(Context context, float f) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int pxToDp(Context context, float f) {
        // The same rounding in reverse: 28px at density 2.75 gives 10.18 + 0.5, which truncates to
        // 10.
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static Context getAppContext(Context context) {
        // Returns null for a null input, and returns the context unchanged when it has no
        // application context.
        return (context == null || context.getApplicationContext() == null) ? context : context.getApplicationContext();
    }

    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }

    // Looks in the memory cache, then the prefs, and only then asks TelephonyManager. The last
    // step runs only when the context is non-null and isLowApiOrUnsupported returns true. When the
    // check fails, null is returned and nothing is cached. An id is saved to the prefs only when
    // it is non-empty, and exceptions are swallowed.
    public static String getImei(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getPrefs().getString(Base64DecryptUtils.decrypt(new byte[]{}, 180), null);
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    if (context == null || !isLowApiOrUnsupported(context)) {
                        return null;
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 205));
                    if (telephonyManager != null) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                    if (!TextUtils.isEmpty(deviceId)) {
                        getPrefs().putString(HexDecryptUtils.decrypt(new byte[]{}, 173), deviceId);
                    }
                } catch (Exception e) {
                }
            }
        }
        return deviceId;
    }


    // True only when some running process has this package's name and this process's pid, meaning
    // the caller runs in the default process. False when the service or the process list is
    // missing or empty.
    public static boolean isMainProcess(Application application) {
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 181));
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo != null && !TextUtils.isEmpty(runningAppProcessInfo.processName) && TextUtils.equals(runningAppProcessInfo.processName, application.getPackageName()) && runningAppProcessInfo.pid == android.os.Process.myPid()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMainThread() {
        // The current thread's looper matches the main looper only on the UI thread; a thread with
        // no looper gets null and therefore false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // Starts the package's launch intent. Returns false when the package has no launcher intent or
    // when the start throws, which is logged.
    public static boolean launchApp(Context context, String str) {
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(str);
            if (launchIntentForPackage == null) {
                return false;
            }
            context.startActivity(launchIntentForPackage);
            return true;
        } catch (Exception e) {
            Logger2.logErrorThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 242), e);
            return false;
        }
    }

    // Opens the APK at the given path in an install view. On API 24+ it uses a FileProvider
    // content URI with a read grant, because exposing file URIs to other apps fails there. The
    // authority is the package name plus a fixed suffix and must match the provider declared in
    // the manifest.
    public static void installApk(Context context, String str) {
        try {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 21));
            Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 51));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 187), new File(str)), HexDecryptUtils.decrypt(new byte[]{}, 185));
                } catch (Exception e) {
                    Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 209), e);
                    // If the content URI cannot be built, the method logs and returns without
                    // starting anything.
                    return;
                }
            } else {
                // Below API 24 a plain file URI is used, and no read grant is added.
                intent.setDataAndType(Uri.fromFile(new File(str)), HexDecryptUtils.decrypt(new byte[]{}, 191));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e2) {
            Logger2.logDebugThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 245), e2);
        }
    }

    // Falls back to the default Locale's language when the property is empty.
    public static String getLanguage2() {
        String language = SystemPropertyReader.getPropertyOrDefault(HexDecryptUtils.decrypt(new byte[]{}, 13), "");
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }


    public static String getSystemConfig() {
        return SystemPropertyReader.getPropertyOrDefault(Base64DecryptUtils.decrypt(new byte[]{}, 217), "");
    }

    public static String getSystemProperty() {
        return SystemPropertyReader.getPropertyOrDefault(HexDecryptUtils.decrypt(new byte[]{}, 0), "");
    }

    public static String getSerial() {
        // Unlike the other property reads, this one supplies a fixed non-empty default instead of
        // an empty string.
        return SystemPropertyReader.getPropertyOrDefault(HexDecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 51));
    }

    // Permission check; on API 28 a system property decides which permission is checked.
    public static boolean isLowApiOrUnsupported(Context context) {
        // Above API 28 the result is false without any check, so getImei never queries
        // TelephonyManager on those releases.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return false;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            String property = SystemPropertyReader.getProperty(Base64DecryptUtils.decrypt(new byte[]{}, 23));
            // On API 28, a property equal to a fixed value switches the check to a different
            // permission. Every other case checks the final permission for this pid and uid.
            if (HexDecryptUtils.decrypt(new byte[]{}, 238).equals(property)) {
                return context.checkPermission(Base64DecryptUtils.decrypt(new byte[]{}, 84), android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return context.checkPermission(HexDecryptUtils.decrypt(new byte[]{}, 188), android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    // Logs two format strings, then returns one of two fixed strings depending on whether either
    // of two properties is present at all, meaning non-null.
    public static String getRomInfo() {
        Logger2.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 185), new Object[0]);
        Logger2.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 73), new Object[0]);
        if (SystemPropertyReader.getProperty(HexDecryptUtils.decrypt(new byte[]{}, 13)) != null || SystemPropertyReader.getProperty(Base64DecryptUtils.decrypt(new byte[]{}, 8)) != null) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 104);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 200);
    }

    // Hashes the id from getImei, so it also triggers that method's caching and permission check.
    // Returns null instead of hashing an empty id.
    public static String getHashedDeviceId(Context context) {
        String imei = getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            return Md5Util.md5Hex(imei);
        }
        return null;
    }

    /** Version of the vendor ROM: its incremental build. */
    public static String getCustomRomVersion() {
        return getBuildIncremental();
    }

    /** Release name of the vendor ROM: its display build name. */
    public static String getCustomRomRelease() {
        return Build.DISPLAY;
    }
}
