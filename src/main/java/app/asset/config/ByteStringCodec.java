/*
 * Encodes and decodes UTF-8 text as Base64. encode emits the URL-safe alphabet without padding or
 * line breaks. decode maps that alphabet back first, so both alphabets are accepted.
 */
package app.asset.config;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The payload codec of the app's requests and answers: UTF-8 text as URL-safe Base64 without padding or line
 * breaks (so it can stand in a URL); decode also takes standard Base64.
 */
public class ByteStringCodec {

    public static String encode(String text) {
        // "hi" becomes "aGk", the padded "aGk=" without its trailing "=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String decode(String text) {
        // Maps - and _ back to + and /; text that still is not valid Base64 makes Base64.decode
        // throw.
        String standard = text.trim().replace('-', '+').replace('_', '/');
        return new String(Base64.decode(standard, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
