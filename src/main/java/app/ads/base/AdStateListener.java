package app.ads.base;

import app.sdk.ads.mediation.AdInfo;

public abstract class AdStateListener extends AdContextBase{
    public abstract void onClick(AdInfo info);

    public abstract void onClose(AdInfo info);

    public abstract void onDestroy(AdInfo info);

    public abstract void onLoad(AdInfo info);

    public abstract void onRefresh(AdInfo info);

    public abstract void onShow(AdInfo info);

    // The interstitial calls the mediation agent routes to this handler (the secondary = the second interstitial kind).
    public abstract void showAd(AdInfo info);

    public abstract void showSecondaryAd(AdInfo info);

    public abstract void loadAd(AdInfo info);

    public abstract void loadSecondaryAd(AdInfo info);

    public abstract void closeAd(AdInfo info);

    public abstract void closeSecondaryAd(AdInfo info);
}
