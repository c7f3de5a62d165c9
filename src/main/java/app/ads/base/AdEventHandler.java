package app.ads.base;

import ad.mediation.base.AdContent;
import app.sdk.ads.mediation.AdInfo;

public abstract class AdEventHandler extends AdContextBase{
    public abstract void onAdClick(AdInfo info);

    public abstract void onAdError(AdInfo info, AdContent wrapper);

    public abstract void onImpression(AdInfo info);
}
