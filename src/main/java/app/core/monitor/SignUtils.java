/*
 * Builds the canonical string from sorted parameters and signs it with HMAC-SHA1, rendered as
 * lowercase hex.
 */
package app.core.monitor;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Form encoding and request signatures: keys sorted, "k=v" joined with "&", signed with HMAC-SHA1 (hex).
 */
public final class SignUtils {

    private SignUtils() {
    }

    public static String buildSignString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Sorting by key makes the string independent of map order: {b=2, a=1, c=null} gives
        // "a=1&b=2", with null values skipped and nothing URL-encoded.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static String signParams(Map<String, String> params, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        // A null key is signed as an empty byte array; the key bytes are UTF-8.
        mac.init(new SecretKeySpec((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] digest = mac.doFinal(buildSignString(params).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff keeps negative bytes from sign-extending, so -1 becomes "ff"; the
            // 20-byte digest gives 40 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
