/*
 * Rebuilds a url's query through Uri.Builder. Every parameter except the named one is copied; the
 * named one gets the new value in its original place, or at the end when it is absent, so
 * "?a=1&b=2" with b set to 3 gives "?a=1&b=3".
 */
package app.net.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Query parameter edits of tracking urls.
 */
public class UrlParamUtils {
    /** The url with the query parameter set to value (replaced when present, appended otherwise). */
    public static String replaceParam(String url, String name, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // The query is cleared and refilled, so the other parameters keep their order and their
        // repeated values.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean replaced = false;
        for (String key : uri.getQueryParameterNames()) {
            if (key.equals(name)) {
                // Parameter names come back without duplicates, so a name repeated in the query
                // collapses to this one value.
                builder.appendQueryParameter(key, value);
                replaced = true;
            } else {
                for (String v : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, v);
                }
            }
        }
        if (!replaced) {
            builder.appendQueryParameter(name, value);
        }
        return builder.build().toString();
    }
}
