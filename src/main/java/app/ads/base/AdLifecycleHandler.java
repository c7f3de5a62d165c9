package app.ads.base;

import app.sdk.ads.mediation.AdInfo;

public abstract class AdLifecycleHandler extends AdContextBase{
    public abstract void onComplete(AdInfo info);

    public abstract void onPause(AdInfo info);

    public abstract void onPlay(AdInfo info);

    public abstract void onPreload(AdInfo info);

    public abstract void onResume(AdInfo info);

    // The loads the mediation agent routes to this handler, by the slot's platform.
    public abstract void requestAd(AdInfo info);

    public abstract void preloadAd(AdInfo info);

    public abstract void fetchAd(AdInfo info);

    public abstract void loadAd(AdInfo info);

    public abstract void prepareAd(AdInfo info);
}
