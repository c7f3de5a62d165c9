/*
 * Static helpers for random numbers, elapsed time since a stored timestamp, amount formatting,
 * digests and tokens, package signature hashing, and checks against a level that is read through
 * reflection. Every method first hands its arguments to PatchProxy.proxy and returns the proxy's
 * result when isSupported is set, so its own body runs only otherwise. The level checks hasLevel,
 * meetsLowLevel, meetsHighLevel, isEnvironmentOk and isUidAllowed all read the level through
 * loadCachedLevel. The first successful read is cached in sMinLevel and reused by later calls,
 * while a failed read leaves it at -1 and is retried on the next call.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.wali.basetool.KeyValueStore;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

public class SocketTouch {
    /**
     * Passed to every PatchProxy.proxy call in this class; being public and static, it can be set
     * from outside before any helper runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Level read once via reflection; negative until it has been read. */
    private static int sMinLevel = -1;

    /**
     * Compared with the cached level by meetsLowLevel (at least 4) and meetsHighLevel (at least
     * 6); for example, level 5 passes the low check but fails the high one.
     */
    private static final int LOW_THEASHOLD = 4;
    private static final int HIGH_THEASHOLD = 6;

    /** Returns a random number from 1 to {@code i}. */
    public static int randomUpTo(int i) {
        PatchProxyResult assist = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 1791,
                new Class[]{Integer.TYPE}, Integer.TYPE);
        if (assist.isSupported) return (Integer) assist.result;
        // nextInt(i) yields 0 to i-1 and the +1 shifts it to 1 to i, so i=20 gives 1..20; i must
        // be positive or nextInt throws IllegalArgumentException.
        return new Random().nextInt(i) + 1;
    }

    public static String getElapsedTime() {
        PatchProxyResult assist = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1788, new Class[0], String.class);
        if (assist.isSupported) return (String) assist.result;
        // The stored value is expected to be a millisecond count as text; a non-numeric value
        // makes Long.valueOf below throw NumberFormatException.
        String string = KeyValueStore.getInstance()
                .get(HexDecryptUtils.decrypt(new byte[]{}, 227));
        long calendar = Calendar.getInstance().getTimeInMillis();
        // With a stored value the result is now minus stored (stored 1000, now 4000 gives "3000");
        // with none, the current time in milliseconds itself is returned.
        if (!TextUtils.isEmpty(string)) {
            return String.valueOf(calendar - Long.valueOf(string).longValue());
        } else {
            return String.valueOf(calendar);
        }
    }

    /** Divides the amount by 100, with a formatted fraction when it is not a whole number. */
    public static String formatAmount(long j) {
        PatchProxyResult inst = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 1792,
                new Class[]{Long.TYPE}, String.class);
        if (inst.isSupported) return (String) inst.result;
        // Integer division truncates, so j=12345 gives "123" here and j=12300 stays "123".
        String format = String.valueOf(j / 100);
        // Only a nonzero remainder switches to the formatted division, so 12345 is formatted from
        // 123.45; negative amounts such as -50 also take this path.
        if ((double) j % 100.0d != 0.0d) {
            format = String.format(HexDecryptUtils.decrypt(new byte[]{}, 160),
                    j / 100.0d);
        }
        return format;
    }

    public static boolean isEnvironmentOk(Context context) {
        PatchProxyResult assist = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1793,
                new Class[]{Context.class}, Boolean.TYPE);
        if (assist.isSupported) return (Boolean) assist.result;
        // Short-circuit evaluation skips the reflective flag read when the level is below 4.
        return meetsLowLevel(context) && readStaticFlag();
    }

    /** Returns the first 16 characters of the URL-safe Base64 digest of the string. */
    public static String shortDigest(String str) {
        String str2 = "";
        PatchProxyResult assist = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1801, new Class[]{String.class},
                String.class);
        if (assist.isSupported) return (String) assist.result;
        try {
            MessageDigest instance = MessageDigest
                    .getInstance(HexDecryptUtils.decrypt(new byte[]{}, 238));
            // getBytes uses the platform default charset, so non-ASCII input can digest
            // differently across devices; a null str throws here and the method returns "".
            byte[] digest = instance.digest(str.getBytes());
            byte[] bArr = new byte[digest.length];
            System.arraycopy(digest, 0, bArr, 0, digest.length);
            // Flag 8 is Base64.URL_SAFE; if the encoded text is shorter than 16 characters,
            // substring throws, the generic catch handles it, and "" is returned.
            str2 = Base64.encodeToString(bArr, 8).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return str2;
    }

    /** Returns the signature hash and the version code of the given package, or null. */
    public static String[] getPackageInfoPair(Context context, String str) {
        PatchProxyResult assist = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 1786,
                new Class[]{Context.class, String.class}, String[].class);
        String[] strArr = null;
        if (assist.isSupported) return (String[]) assist.result;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which is required for the signatures array
            // to be filled.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(str, 64);
            if (packageInfo != null) {
                String[] strArr2 = new String[2];
                // Only the first signature is hashed, and a null hash from hmacHex is stored as
                // is.
                strArr2[0] = hmacHex(packageInfo.signatures[0].toByteArray());
                strArr2[1] = "" + packageInfo.versionCode;
                strArr = strArr2;
            }
            // A null PackageInfo leaves strArr null, so callers must handle null both here and for
            // unknown packages.
            return strArr;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean meetsHighLevel(Context context) {
        PatchProxyResult assist = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1795,
                new Class[]{Context.class}, Boolean.TYPE);
        if (assist.isSupported) return (Boolean) assist.result;
        return loadCachedLevel() >= HIGH_THEASHOLD;
    }

    /** Builds a token from a random slice of the hash of both values, followed by the slice's offset and length. */
    public static String buildToken(String str, String str2) {
        PatchProxyResult assist = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 1790,
                new Class[]{String.class, String.class}, String.class);
        if (assist.isSupported) return (String) assist.result;
        // Null or empty inputs become "" so that the concatenation below never contains the text
        // "null".
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        if (TextUtils.isEmpty(str2)) {
            str2 = "";
        }
        String hash =
                MD5.hexDigest((str + HexDecryptUtils.decrypt(new byte[]{}, 3) + str2).getBytes());
        // The slice offset is 1..20 and the slice length is 1..(hash length - offset); with a
        // 32-character hash and offset 5, the length is 1..27 and the slice ends at index 32 at
        // most. The hash must be longer than 20 characters or randomUpTo receives a non-positive
        // bound.
        int randomUpTo = randomUpTo(20);
        int randomUpTo2 = randomUpTo(hash.length() - randomUpTo);
        // The two trailing numbers record where the slice was taken from in the hash, so the token
        // varies between calls even for the same inputs.
        return HexDecryptUtils.decrypt(new byte[]{}, 229) +
                hash.substring(randomUpTo, randomUpTo + randomUpTo2) +
                HexDecryptUtils.decrypt(new byte[]{}, 45) +
                randomUpTo + HexDecryptUtils.decrypt(new byte[]{}, 53) + randomUpTo2;
    }

    public static String generateUuidHash() {
        PatchProxyResult assist = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1789, new Class[0], String.class);
        if (assist.isSupported) return (String) assist.result;
        // Each call hashes a fresh random UUID, so the results are not reproducible.
        return MD5.encode(UUID.randomUUID().toString().getBytes());
    }

    public static boolean hasLevel(Context context) {
        PatchProxyResult assist = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1797,
                new Class[]{Context.class}, Boolean.TYPE);
        if (assist.isSupported) return (Boolean) assist.result;
        // A failed level read leaves -1, so this returns false rather than throwing.
        return loadCachedLevel() > 0;
    }

    /** Reads a static boolean field via reflection; false if it cannot be read. */
    public static boolean readStaticFlag() {
        PatchProxyResult assist = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1800, new Class[0], Boolean.TYPE);
        if (assist.isSupported) return (Boolean) assist.result;
        try {
            Class<?> cls = Class.forName(
                    HexDecryptUtils.decrypt(new byte[]{}, 61));
            // The argument to get is ignored for a static field; a missing class or field, a null
            // value or a non-Boolean value all end in the catch and yield false.
            return ((Boolean) cls.getField(
                    HexDecryptUtils.decrypt(new byte[]{}, 17)).get(cls))
                    .booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    /** Calls a static String method via reflection; empty if the call fails. */
    private static String reflectStringCall(String str) {
        PatchProxyResult assist = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1799,
                new Class[]{String.class}, String.class);
        String str2 = "";
        if (assist.isSupported) return (String) assist.result;
        try {
            Class<?> cls = Class
                    .forName(Base64DecryptUtils.decrypt(new byte[]{}, 99));
            Method method = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 190), new Class[]{String.class});
            // invoke with a null receiver requires the target method to be static; any failure,
            // including a non-String result, leaves "" as the return value.
            str2 = (String) method.invoke(null, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str2;
    }

    private static boolean meetsLowLevel(Context context) {
        PatchProxyResult assist = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1794,
                new Class[]{Context.class}, Boolean.TYPE);
        if (assist.isSupported) return (Boolean) assist.result;
        return loadCachedLevel() >= LOW_THEASHOLD;
    }

    public static boolean isUidAllowed(Context context) {
        PatchProxyResult assist = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1796,
                new Class[]{Context.class}, Boolean.TYPE);
        if (assist.isSupported) return (Boolean) assist.result;
        // The reflective uid check is attempted only at level 6 or above, and otherwise the result
        // is false.
        if (meetsHighLevel(context)) {
            try {
                Class<?> cls = Class.forName(
                        Base64DecryptUtils.decrypt(new byte[]{}, 63));
                Object invoke = cls
                        .getMethod(HexDecryptUtils.decrypt(new byte[]{}, 189),
                                new Class[]{Integer.TYPE}).invoke(cls,
                        new Object[]{Integer.valueOf(android.os.Process.myUid())});
                // A non-Boolean result, or any Throwable (including linkage errors), falls through
                // to false.
                if (invoke instanceof Boolean) {
                    return ((Boolean) invoke).booleanValue();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return false;
    }

    /** Reads the level once via reflection and caches it; stays negative if the read fails. */
    private static int loadCachedLevel() {
        PatchProxyResult assist = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1798, new Class[0], Integer.TYPE);
        if (assist.isSupported) return (Integer) assist.result;
        // Only a successful, non-negative parse stops later re-reads; a parse failure or a
        // negative value keeps sMinLevel negative, so the reflective call is repeated each time.
        if (sMinLevel < 0) {
            try {
                Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 177));
                sMinLevel = Integer.parseInt((String) cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 54),
                        String.class, String.class)
                        .invoke(cls,
                                HexDecryptUtils.decrypt(new byte[]{}, 181),
                                Base64DecryptUtils.decrypt(new byte[]{}, 3)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sMinLevel;
    }

    private static String hmacHex(byte[] bArr) {
        PatchProxyResult assist = PatchProxy.proxy(new Object[]{bArr}, null, changeQuickRedirect, true, 1787, new Class[]{byte[].class},
                String.class);
        if (assist.isSupported) return (String) assist.result;
        // A null input skips the hashing and returns null.
        if (bArr != null) {
            String str = HmacSHA1Encryption.toHex(bArr).toString();
            try {
                // Two stages: the raw bytes are hex-encoded, then that hex text is encoded to
                // bytes and MD5-digested, and the digest is hex-encoded again; an unsupported
                // charset falls through to null.
                return HmacSHA1Encryption.toHex(MD5.digest(str.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 121)))).toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
