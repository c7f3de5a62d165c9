package ad.mediation.base.nativead;

import ad.mediation.base.AdInfo;

/** A loaded native (self-drawn) ad of the mediation: the slot it belongs to and the ad's own data. */
public class NativeAd {
    public final AdInfo adInfo;
    public final Object data;

    public NativeAd(AdInfo adInfo, Object data) {
        this.adInfo = adInfo;
        this.data = data;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public Object getData() {
        return data;
    }
}
