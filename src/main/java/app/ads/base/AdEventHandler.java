/*
 * Abstract ad context whose subclasses receive click, error and impression events and serve the
 * banner show, load and close calls; an error also passes the ad content wrapper.
 */
package app.ads.base;

import ad.mediation.base.AdContent;
import app.sdk.ads.mediation.AdInfo;

public abstract class AdEventHandler extends AdContextBase{
    public abstract void onAdClick(AdInfo info);

    public abstract void onAdError(AdInfo info, AdContent wrapper);

    public abstract void onImpression(AdInfo info);

    // The banner calls the mediation agent routes to this handler.
    public abstract void showAd(AdInfo info, AdContent host);

    public abstract void loadAd(AdInfo info);

    public abstract void closeAd(AdInfo info);
}
