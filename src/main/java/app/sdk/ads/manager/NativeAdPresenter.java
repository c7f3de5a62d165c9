/*
 * Singleton whose showAd casts the ad's bridge to the mediation AdInfo, marks it requested, then
 * passes the ad to the mediation AdController's dispatchNativeAd with a null second argument.
 */
package app.sdk.ads.manager;

import ad.mediation.base.AdController;
import ad.mediation.base.AdInfo;
import app.ads.nativeview.NativeAdView;

/**
 * Shows a native (message) ad of the game through the ad hub's embedded-ad path, which keeps its view
 * for the game's close (closeMSGAD); the slot is marked as the game's show request first.
 */
public class NativeAdPresenter {
    private static NativeAdPresenter instance;

    public static synchronized NativeAdPresenter getInstance() {
        if (instance == null) {
            instance = new NativeAdPresenter();
        }
        return instance;
    }

    /**
     * @param info the game's layout data for the ad (the hub's layout reads its own layout config)
     */
    public void showAd(NativeAdView ad, String info) {
        ((AdInfo) ad.getBridge()).markRequested();
        // Runs after markRequested, so the slot is already marked when the hub receives the ad.
        AdController.getAdController().dispatchNativeAd(ad, null);
    }
}
