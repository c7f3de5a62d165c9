// Stand-in for the ad monitor library's url text helpers (com.tencent.ams.monitor.core.util.TextUtil).
package com.tencent.ams.monitor.core.util;

import android.content.Context;
import android.net.Uri;

import com.tencent.ams.monitor.core.model.AdItem;
import com.tencent.ams.monitor.core.model.ItemEntry;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextUtil {
    public static String getHost(String url) {
        return Uri.parse(url).getHost();
    }

    /**
     * Takes the given macros (prefix + name + suffix + value, up to the next prefix) out of the url:
     * each macro's old value under its name, the rest of the url under restKey.
     */
    public static Map<String, Object> splitMacros(String url, List<String> macros, String prefix, String suffix, String restKey) {
        Map<String, Object> parts = new HashMap<>();
        String rest = url;
        String pre = prefix == null ? "" : prefix;
        String suf = suffix == null ? "" : suffix;
        for (String macro : macros) {
            String token = pre + macro + suf;
            int start = pre.isEmpty() ? -1 : rest.indexOf(token);
            if (start < 0) {
                continue;
            }
            int valueStart = start + token.length();
            int end = rest.indexOf(pre, valueStart);
            if (end < 0) {
                end = rest.length();
            }
            parts.put(macro, rest.substring(valueStart, end));
            rest = rest.substring(0, start) + rest.substring(end);
        }
        parts.put(restKey, rest);
        return parts;
    }

    public static String formatValue(String value, ItemEntry entry, AdItem item) {
        return value == null ? "" : encode(value);
    }

    /** Removes the given macros that are left without a value (prefix + name + suffix at the end or before the next prefix). */
    public static String stripMacros(String url, List<String> macros, String prefix, String suffix) {
        String result = url;
        for (String macro : macros) {
            result = result.replace((prefix == null ? "" : prefix) + macro + (suffix == null ? "" : suffix), "");
        }
        return result;
    }

    /** MD5 hex of the url joined with the app's package name. */
    public static String sign(Context context, String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((url + context.getPackageName()).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
