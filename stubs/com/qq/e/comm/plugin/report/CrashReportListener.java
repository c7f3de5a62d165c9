// Stand-in for com.qq.e.comm.plugin.report.CrashReportListener (ad plugin internals, not published): the ad a report
// is about (position, type, extra data, the ad's JSON).
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReportListener {
    private String posId;
    private AdType adType;
    private String extra;
    private JSONObject adJson;

    public static CrashReportListener from(AdItem adItem) {
        CrashReportListener listener = new CrashReportListener();
        if (adItem != null) {
            listener.setPosId(adItem.getPosId());
            listener.setAdType(adItem.getAdType());
        }
        return listener;
    }

    public CrashReportListener setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public CrashReportListener setAdType(AdType adType) {
        this.adType = adType;
        return this;
    }

    public CrashReportListener setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public CrashReportListener setAdJson(JSONObject adJson) {
        this.adJson = adJson;
        return this;
    }

    public String getPosId() { return posId; }
    public AdType getAdType() { return adType; }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("posId", posId);
            json.putOpt("adType", adType == null ? null : adType.name());
            json.putOpt("extra", extra);
            json.putOpt("ad", adJson);
        } catch (JSONException ignore) {
            // keys are fixed, values optional
        }
        return json;
    }
}
