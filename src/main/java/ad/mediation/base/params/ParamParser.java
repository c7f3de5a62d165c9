/*
 * Turns a parameter string into a fresh key/value map: JSON when the trimmed text starts with '{',
 * '&'-separated pairs otherwise. Results are kept in a static cache keyed by the untrimmed text,
 * and every call returns its own copy, so callers can change it freely. Every entry point locks
 * the class, so the cache is only touched under that lock.
 */
package ad.mediation.base.params;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Parses the game's ad parameter strings: a flat JSON object, or "key=value" pairs joined by '&'.
 */
public final class ParamParser {
    /**
     * Bounded loosely: it is emptied once it holds more than 64 entries, just before the next
     * insert.
     */
    private static final HashMap<String, HashMap<String, String>> cache = new HashMap<>();

    private ParamParser() {
    }

    /** Drops the parsed strings kept from before (at the plugin's start). */
    public static synchronized void initialize() {
        cache.clear();
    }

    public static synchronized HashMap<String, String> parseParams(String text) {
        HashMap<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        HashMap<String, String> known = cache.get(text);
        if (known != null) {
            // A cache hit is copied into the new map, so the cached entry can't be changed through
            // the result.
            result.putAll(known);
            return result;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            try {
                // optString renders every value as text, e.g. {"a":1} gives a -> "1".
                JSONObject object = new JSONObject(trimmed);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    result.put(key, object.optString(key));
                }
            } catch (Exception e) {
                // Malformed JSON returns the keys read so far and skips caching, so the same text
                // is parsed again on the next call.
                return result;
            }
        } else {
            // E.g. "a=1&b=&c" gives a -> "1" and b -> "" and drops c, which has no '='; only the
            // first '=' splits, so "x=y=z" gives x -> "y=z", and a later duplicate key overwrites
            // an earlier one.
            for (String pair : trimmed.split("&")) {
                int eq = pair.indexOf('=');
                if (eq >= 0) {
                    result.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        // With 65 entries the cache is emptied and this result becomes its only entry.
        if (cache.size() > 64) {
            cache.clear();
        }
        // A copy is stored, so changes to the returned map never reach the cache.
        cache.put(text, new HashMap<>(result));
        return result;
    }
}
