// Stand-in for com.qq.e.comm.plugin.ad.AdType (ad plugin internals, not published): the ad formats.
package com.qq.e.comm.plugin.ad;

public enum AdType {
    SPLASH(1),
    UNIFIED_BANNER(2),
    Banner2(3),
    NATIVEUNIFIEDAD(4),
    NATIVEEXPRESSAD(5),
    EXPRESS2(6),
    REWARDVIDEOAD(7),
    REWARDVIDEOAD2(8),
    UNIFIED_INTERSTITIAL(9),
    INTERSTITIAL3(10),
    UNIFIED_INTERSTITIAL_FULLSCREEN(11),
    INTERSTITIAL3_FULL(12);

    public final int id;

    AdType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public int getCode() {
        return id;
    }
}
