/*
 * Holds a private copy of the profile fields the social agent hands over, so later changes to the
 * caller's map do not reach it, and copies them out on request.
 */
package app.sdk.social;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's profile as the social agent returns it.
 */
public class UserInfo {
    private final Map<String, String> fields = new HashMap<>();

    /**
     * A null map leaves the profile empty rather than failing.
     */
    public UserInfo(Map<String, String> fields) {
        if (fields != null) {
            this.fields.putAll(fields);
        }
    }

    /**
     * Copies the profile's fields into the given map.
     */
    public void fill(HashMap<String, String> out) {
        out.putAll(fields);
    }
}
