/*
 * Serializes a string map into a query string, with keys in natural sort order and both keys and
 * values percent-encoded by Uri.encode.
 */
package ad.mediation.common.runtime.report;

import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

/** Builds the report query ("k=v&...", keys sorted, values encoded) of an ad's parameters. */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    public static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A null map gives the empty string, the same as an empty map.
        if (params == null) {
            return "";
        }
        // The TreeMap copy sorts the keys, so equal maps always give the same string; e.g. {b=2,
        // a=x y} gives "a=x%20y&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is written as an empty one, e.g. k -> null becomes "k=".
            sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return sb.toString();
    }
}
