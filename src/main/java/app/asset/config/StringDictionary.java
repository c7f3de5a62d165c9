/*
 * A single shared lookup of string values kept in the private preferences file named by PREFS.
 * lookupGroupValue joins group and key with a dot, so ("ui", "title") reads the key "ui.title".
 * Every lookup returns "" for a missing key, for a null key, or when no context has been given
 * yet.
 */
package app.asset.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The string table behind {@link app.core.secure.SecureStrings}: values by key (and by group and key) from the
 * app's settings file "string_dictionary", so a run can set them; a missing key gives "".
 */
public class StringDictionary {
    public static final String PREFS = "string_dictionary";

    private static StringDictionary instance;

    public final SharedPreferences values;

    private StringDictionary(Context context) {
        values = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized StringDictionary getInstance(Context context) {
        // An instance built from a null context has no preferences, so it is replaced at the next
        // call instead of staying empty for the rest of the process.
        if (instance == null || instance.values == null) {
            instance = new StringDictionary(context);
        }
        return instance;
    }

    public String lookupValue(String key) {
        return values == null || key == null ? "" : values.getString(key, "");
    }

    /** As {@link #lookupValue}; {@code log} asks for the lookup to be logged. */
    public String resolveEntry(String key, boolean log) {
        String value = lookupValue(key);
        if (log) {
            Logger2.printDebug("StringDictionary", key + " -> " + value);
        }
        return value;
    }

    public String lookupGroupValue(String group, String key) {
        return lookupValue(group + "." + key);
    }
}
