// Stand-in for com.qq.e.comm.plugin.json.JsonProcessor (ad plugin internals, not published): unwraps an ad's extra JSON; an object that holds
// its data under "data" (as an object) yields that object, any other object is returned as given.
package com.qq.e.comm.plugin.json;

import org.json.JSONObject;

public class JsonProcessor {
    private static final JsonProcessor instance = new JsonProcessor();

    public static JsonProcessor getInstance() {
        return instance;
    }

    public JSONObject process(JSONObject json) {
        JSONObject data = json == null ? null : json.optJSONObject("data");
        return data != null ? data : json;
    }
}
