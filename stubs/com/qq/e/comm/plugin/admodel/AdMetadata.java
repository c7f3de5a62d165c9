// Stand-in for com.qq.e.comm.plugin.admodel.AdMetadata (ad plugin internals, not published): budget and cache data of an ad.
package com.qq.e.comm.plugin.admodel;

import org.json.JSONObject;

public class AdMetadata {
    private final JSONObject json;

    public AdMetadata(JSONObject json) {
        this.json = json;
    }

    public String getCacheId() { return json.optString("cacheId"); }
    public int getMaxBudget() { return json.optInt("maxBudget"); }
    public int getMinBudget() { return json.optInt("minBudget"); }
    public boolean isTaskAd() { return json.optBoolean("taskAd"); }
}
