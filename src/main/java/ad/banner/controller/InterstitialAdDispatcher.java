/*
 * Passes interstitial show, attach and slot-binding requests on to the SplashLoader singleton, and
 * handles finish and release itself by calling the AdInfo callbacks. Release also unregisters the
 * ad's request key from EventDispatcher.
 */
package ad.banner.controller;

import ad.mediation.base.AdContent;
import ad.mediation.base.AdInfo;
import ad.mediation.base.EventDispatcher;

/**
 * 插屏广告调度器
 */
public class InterstitialAdDispatcher {

    public void show(AdInfo adInfo, AdContent adContent) {
        SplashLoader.getInstance().attachAndLoad(adInfo, adContent);
    }

    public void attach(AdInfo adInfo) {
        SplashLoader.getInstance().onSlotAttached(adInfo);
    }

    /**
     * Ignores its parameters and always reports support.
     */
    public boolean isSupported(String... params) {
        return true;
    }

    public void finish(AdInfo adInfo) {
        adInfo.onLoadComplete();
    }

    public void release(AdInfo adInfo) {
        // A null AdInfo is ignored, so release needs no prior load.
        if (adInfo == null) {
            return;
        }
        adInfo.onClosed();
        EventDispatcher.getInstance().unregister(adInfo.getRequestKey());
    }

    public void bindSlot(AdInfo adInfo) {
        SplashLoader.getInstance().attachSlot(adInfo);
    }
}
