// Stand-in for com.qq.e.comm.plugin.ad.PluginRequest (ad plugin internals, not published): one ad load request.
package com.qq.e.comm.plugin.ad;

public class PluginRequest {
    private final String posId;
    private final AdType adType;

    public PluginRequest(String posId, AdType adType) {
        this.posId = posId;
        this.adType = adType;
    }

    public String getPosId() { return posId; }
    public AdType getAdType() { return adType; }
}
