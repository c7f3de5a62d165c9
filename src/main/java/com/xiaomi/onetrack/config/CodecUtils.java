/*
 * Wraps Android Base64 without line breaks, and lazily supplies a per-install random 16-byte key.
 * The key is cached in a static field after the first call and persisted in PrefUtils under
 * local_key.
 */
package com.xiaomi.onetrack.config;

import android.util.Base64;

import com.xiaomi.onetrack.util.PrefUtils;

import java.security.SecureRandom;

/**
 * Base64 text for binary values, and the local key that stored events and cache files are encrypted with.
 */
public class CodecUtils {
    private static final String KEY_LOCAL = "local_key";
    private static byte[] localKey;

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line, so it can be stored as a single preference string.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** The token's AES key, sent as Base64 text. */
    public static byte[] decodeKey(String key) {
        return decode(key);
    }

    /** A 16-byte key made once per install and kept in the settings. */
    public static synchronized byte[] getKey() {
        // synchronized so that two first callers cannot each generate and store a different key.
        if (localKey == null) {
            String stored = PrefUtils.getString(KEY_LOCAL);
            // An empty preference means no key exists yet; a stored key is decoded back to its
            // bytes and reused.
            if (stored.length() > 0) {
                localKey = decode(stored);
            } else {
                byte[] key = new byte[16];
                new SecureRandom().nextBytes(key);
                PrefUtils.putString(KEY_LOCAL, encode(key));
                localKey = key;
            }
        }
        return localKey;
    }
}
