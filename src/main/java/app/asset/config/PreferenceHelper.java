/*
 * A static wrapper over one SharedPreferences file, opened by init. init must run before any other
 * method, because every accessor reads the static prefs field. Scalar values live under className
 * + prefName keys and are written synchronously with commit. String sets and JSON maps use the
 * bare prefName and are written asynchronously with apply. getNestedMap reads JSON saved by
 * putMapAsJson back as two-level string maps.
 */
package app.asset.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceHelper {
    /**
     * Stays null until init runs; any accessor called before then throws NullPointerException.
     */
    public static SharedPreferences prefs = null;

    public static void init(Context context) {
        // Later calls keep the first file and ignore their context.
        if (prefs == null) {
            prefs = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 176), Context.MODE_PRIVATE);
        }
    }

    public static String makeKey(String className, String prefName) {
        // Plain concatenation with no separator, so ("ab", "c") and ("a", "bc") map to the same
        // key "abc".
        return className + prefName;
    }

    public static String getString3(String className, String prefName, String defaultValue) {
        return prefs.getString(makeKey(className, prefName), defaultValue);
    }

    public static void putString3(String className, String prefName, String value) {
        // commit writes to storage before returning, so each scalar put blocks the calling thread.
        prefs.edit().putString(makeKey(className, prefName), value).commit();
    }

    public static boolean getBoolean(String className, String prefName, boolean defaultValue) {
        return prefs.getBoolean(makeKey(className, prefName), defaultValue);
    }

    public static void putBoolean3(String className, String prefName, boolean value) {
        prefs.edit().putBoolean(makeKey(className, prefName), value).commit();
    }

    public static long getLong(String className, String prefName, long defaultValue) {
        return prefs.getLong(makeKey(className, prefName), defaultValue);
    }

    public static void putLong3(String className, String prefName, long value) {
        prefs.edit().putLong(makeKey(className, prefName), value).commit();
    }

    public static int getInt(String className, String prefName, int defaultValue) {
        return prefs.getInt(makeKey(className, prefName), defaultValue);
    }

    public static void putInt3(String className, String prefName, int value) {
        prefs.edit().putInt(makeKey(className, prefName), value).commit();
    }

    /**
     * Uses the bare prefName with no className prefix, so contains cannot see these entries.
     */
    public static Set<String> getStringSet(String prefName, Set<String> defaultValue) {
        return prefs.getStringSet(prefName, defaultValue);
    }

    public static void putStringSet2(String prefName, Set<String> set) {
        prefs.edit().putStringSet(prefName, set).apply();
    }

    public static <K,V> void putMapAsJson(String prefName, Map<K,V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        JSONObject json;

        try {
            // If the map cannot be converted, the catch skips putString and the apply below
            // commits an empty edit, leaving the stored value unchanged.
            json = new JSONObject(map);
            editor.putString(prefName, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    /**
     * Returns null when nothing is stored under prefName or the stored text is empty. If parsing
     * fails partway, it returns whatever entries were added before the exception. For example,
     * {"a":{"x":"1"}} gives a → {x=1}.
     */
    public static HashMap<String, HashMap<String, String>> getNestedMap(String prefName) {
        HashMap<String, HashMap<String, String>> mapResult = null;
        String jsonStr = prefs.getString(prefName, "");
        if (jsonStr.length() > 0) {
            mapResult = new HashMap<>();
            try {
                JSONObject json = new JSONObject(jsonStr);
                Iterator<String> iter = json.keys();
                while (iter.hasNext()) {
                    String key = iter.next();

                    // Each top-level value is taken as text and parsed again; a value that is not
                    // a JSON object gives an empty inner map, because jsonToStringMap catches the
                    // error.
                    mapResult.put(key, jsonToStringMap(json.getString(key)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return mapResult;
    }

    public static HashMap<String, String> jsonToStringMap(String json) {
        HashMap<String, String> map = new HashMap<>();

        try {
            JSONObject jObject = new JSONObject(json);

            Iterator<?> kets = jObject.keys();

            while (kets.hasNext()) {
                String key = (String) kets.next();
                // getString turns numbers and booleans into their text, so every value comes back
                // as a String.
                String value = jObject.getString(key);

                map.put(key, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Checks only className-prefixed keys, the ones written by the scalar put methods.
     */
    public static boolean contains(String className, String prefName) {
        return prefs.contains(makeKey(className, prefName));
    }
}
