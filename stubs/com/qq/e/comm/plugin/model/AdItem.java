// Stand-in for com.qq.e.comm.plugin.model.AdItem (ad plugin internals, not published): one ad of a response,
// read from its JSON object (field names are this stand-in's own).
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.admodel.AdMetadata;

import org.json.JSONObject;

public class AdItem {
    public static class Style {
        public int id;
    }

    protected final JSONObject json;
    private int showType;

    public AdItem(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public String getAdId() { return json.optString("adId"); }
    public AdType getAdType() { return AdType.valueOf(json.optString("adType", AdType.SPLASH.name())); }
    public String getAppId() { return json.optString("appId"); }
    public String getColorKey() { return json.optString("colorKey"); }
    public String getExtraData() { return json.optString("extraData"); }
    public int getMinutes() { return json.optInt("minutes"); }
    public String getPosId() { return json.optString("posId"); }
    public String getPosKey() { return json.optString("posKey"); }
    public String getPositionId() { return json.optString("positionId", getPosId()); }
    public String getPriceNoticeUrl() { return json.optString("priceNoticeUrl"); }
    public String getReplaceNoticeUrl() { return json.optString("replaceNoticeUrl"); }
    public String getReportUrl() { return json.optString("reportUrl"); }
    public boolean needsReport() { return json.optBoolean("needsReport", getReportUrl().length() > 0); }
    public int getProductType() { return json.optInt("productType"); }
    public String getServiceKey() { return json.optString("serviceKey"); }
    public long getStartTime() { return json.optLong("startTime"); }
    public boolean hasValidTime() { return json.has("startTime"); }
    public int getSubType() { return json.optInt("subType"); }
    public int getType() { return json.optInt("type"); }
    public int getVideoWidth() { return json.optInt("videoWidth"); }
    public int getVideoHeight() { return json.optInt("videoHeight"); }
    public boolean isVideo() { return json.has("videoWidth"); }
    public boolean isDownloadable() { return json.has("apk"); }
    public void setShowType(int showType) { this.showType = showType; }

    public Style getStyle() {
        Style style = new Style();
        style.id = json.optInt("styleId");
        return style;
    }

    public StyleInfo getStyleInfo() {
        JSONObject info = json.optJSONObject("styleInfo");
        if (info == null) {
            return null;
        }
        StyleInfo styleInfo = new StyleInfo();
        styleInfo.title = info.optString("title");
        styleInfo.name = info.optString("name");
        return styleInfo;
    }

    public ApkInfo getApkInfo() {
        ApkInfo apkInfo = new ApkInfo();
        JSONObject apk = json.optJSONObject("apk");
        if (apk != null) {
            apkInfo.setPackageName(apk.optString("packageName"));
        }
        return apkInfo;
    }

    public AdMetadata getMetadata() {
        JSONObject metadata = json.optJSONObject("metadata");
        return metadata == null ? null : new AdMetadata(metadata);
    }
}
