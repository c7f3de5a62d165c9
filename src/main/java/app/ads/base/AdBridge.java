package app.ads.base;

import ad.mediation.base.AdContent;
import app.sdk.ads.mediation.AdInfo;

public abstract class AdBridge extends AdContextBase{
    public AdCallbackHolder callbackHolder;

    public abstract void bind(AdInfo info, AdContent wrapper);

    public abstract void show();

    public abstract void unbind(AdInfo info);

    public abstract void track(String s, String data, String extra, String placement);

    /** The init handler of the agent, handed over before a splash opens. */
    public AdCallbackHolder initAgent;

    // The splash calls the mediation agent routes to this handler.
    public abstract void showAd(AdInfo info, AdContent host);

    public abstract void loadAd(AdInfo info);

    public abstract void closeAd();

    public abstract void openSplash(String title, String subtitle, String buttonText, String iconUrl);
}
