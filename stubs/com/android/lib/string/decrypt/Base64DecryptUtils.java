// Stand-in for the string-hiding tool's runtime decoder. It applies no key and decodes nothing:
// the bytes are returned as they stand, as text.
package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

public final class Base64DecryptUtils {

    private Base64DecryptUtils() {
    }

    public static String decrypt(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
