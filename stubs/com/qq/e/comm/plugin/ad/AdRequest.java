// Stand-in for com.qq.e.comm.plugin.ad.AdRequest (ad plugin internals, not published): an ad request's options.
package com.qq.e.comm.plugin.ad;

public class AdRequest {
    private final String posId;
    private final int adType;
    private final boolean autoPlay;
    private final int loadType;

    public AdRequest(String posId, int adType, boolean autoPlay, int loadType) {
        this.posId = posId;
        this.adType = adType;
        this.autoPlay = autoPlay;
        this.loadType = loadType;
    }

    public String getPosId() { return posId; }
    public int getAdType() { return adType; }
    public boolean isAutoPlay() { return autoPlay; }
    public int getLoadType() { return loadType; }
}
