package app.ads.base;

import app.sdk.ads.mediation.AdInfo;

public abstract class AdLifecycleHandler extends AdContextBase{
    public abstract void onComplete(AdInfo info);

    public abstract void onPause(AdInfo info);

    public abstract void onPlay(AdInfo info);

    public abstract void onPreload(AdInfo info);

    public abstract void onResume(AdInfo info);
}
