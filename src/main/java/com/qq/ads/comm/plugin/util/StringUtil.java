/*
 * Small stateless helpers. join concatenates around a separator only when both sides are
 * non-empty, and matches tests text against up to two regular expressions. The two URL methods
 * rebuild the URL through android.net.Uri to replace or add a query parameter, and they return the
 * input unchanged when the URL or key is empty.
 */
package com.qq.ads.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * String and URL parameter helpers of the ad plugin utilities.
 */
public class StringUtil {

    /** @return first + separator + second, or the non-empty one of the two */
    public static String join(String first, String separator, String second) {
        // Example: join("a", ",", "b") gives "a,b" and join("", ",", "b") gives "b"; when both are
        // empty the second is returned as given.
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + separator + second;
    }

    /** @return whether the text matches either pattern */
    public static boolean matches(String text, String pattern, String otherPattern) {
        if (text == null) {
            return false;
        }
        // Pattern.matches needs the whole text to match, not a part of it. An empty or null
        // pattern counts as no match, and the second pattern is tried only when the first fails.
        return (!TextUtils.isEmpty(pattern) && Pattern.matches(pattern, text))
                || (!TextUtils.isEmpty(otherPattern) && Pattern.matches(otherPattern, text));
    }

    /** Sets the query parameter, replacing a value it had. */
    public static String setUrlParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // clearQuery keeps scheme, authority, path and fragment, so the loop re-adds every other
        // parameter, with all its repeated values, in the order getQueryParameterNames gives.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        // Every earlier value of the key was dropped above, so the key appears once, at the end:
        // "?a=1&k=2&a=3" with k=9 becomes "?a=1&a=3&k=9".
        builder.appendQueryParameter(key, value);
        return builder.build().toString();
    }

    /** Adds the query parameter after those the URL has. */
    public static String appendUrlParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        // Existing values are kept, so the key can repeat: "?k=1" with k=2 becomes "?k=1&k=2".
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
