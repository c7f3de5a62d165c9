package app.ads.base;

import app.sdk.ads.mediation.AdInfo;

public abstract class AdRenderListener extends AdContextBase{
    public abstract void onFinish(AdInfo info);

    public abstract void onPrepare(AdInfo info);

    public abstract void onRender(AdInfo info);

    // The rewarded-video calls the mediation agent routes to this handler.
    public abstract void showAd(AdInfo info);

    public abstract void loadAd(AdInfo info);

    public abstract void closeAd(AdInfo info);
}
