// Stand-in for the channel's analytics SDK (com.xiaomi.analytics): an event with its parameters.
package com.xiaomi.analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class Action {
    protected final JSONObject params = new JSONObject();

    public Action addParam(String key, String value) {
        return put(key, value);
    }

    public Action addParam(String key, int value) {
        return put(key, value);
    }

    public Action addParam(String key, long value) {
        return put(key, value);
    }

    private Action put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // a null key is dropped
        }
        return this;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
