/*
 * Wraps a JSONObject for chained puts that never throw to the caller. Each put skips empty keys,
 * prints any JSONException stack trace and returns this. Every constructor leaves json non-null.
 * The field is public and getJson returns that same instance, so outside changes are visible to
 * the builder.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    public JSONObject json;

    public JsonBuilder() {
        this.json = new JSONObject();
    }

    /**
     * Null, blank input, or a string whose lowercase form equals one fixed string gives an empty
     * object. Malformed JSON also falls back to an empty object after printing the stack trace.
     */
    public JsonBuilder(String str) {
        try {
            this.json = str != null && !str.trim().isEmpty()
                    && !str.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[0], 99))
                    ? new JSONObject(str) : new JSONObject();
        } catch (JSONException e) {
            e.printStackTrace();
            this.json = new JSONObject();
        }
    }

    /**
     * A non-null object is wrapped, not copied, so later puts modify the caller's object.
     */
    public JsonBuilder(JSONObject jsonObject) {
        this.json = jsonObject == null ? new JSONObject() : jsonObject;
    }

    public JSONObject getJson() {
        return this.json;
    }

    @Override
    public String toString() {
        return this.json.toString();
    }

    /**
     * org.json rejects NaN and infinite doubles with JSONException, which is printed here and
     * leaves the key unset.
     */
    public JsonBuilder putDouble(String key, double value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putInt(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putLong(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * A null value is skipped, but an empty String passed as Object is still stored.
     */
    public JsonBuilder putObject(String key, Object value) {
        try {
            if (!(TextUtils.isEmpty(key) || value == null)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putString(String key, String value) {
        try {
            // Empty string values are dropped as well as null ones.
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
