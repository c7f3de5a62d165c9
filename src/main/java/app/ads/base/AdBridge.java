package app.ads.base;

import ad.mediation.base.AdContent;
import app.sdk.ads.mediation.AdInfo;

public abstract class AdBridge extends AdContextBase{
    public AdCallbackHolder callbackHolder;

    public abstract void bind(AdInfo info, AdContent wrapper);

    public abstract void show();

    public abstract void unbind(AdInfo info);

    public abstract void track(String s, String data, String extra, String placement);
}
