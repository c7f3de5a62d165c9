package app.ads.base;

import app.sdk.ads.mediation.AdInfo;

public abstract class AdStateListener extends AdContextBase{
    public abstract void onClick(AdInfo info);

    public abstract void onClose(AdInfo info);

    public abstract void onDestroy(AdInfo info);

    public abstract void onLoad(AdInfo info);

    public abstract void onRefresh(AdInfo info);

    public abstract void onShow(AdInfo info);
}
