/*
 * Singleton that stores nothing itself: getAd forwards the position to NativeAdRegistry and
 * returns the NativeAdView it gives.
 */
package app.sdk.ads.manager;

import ad.mediation.base.NativeAdRegistry;
import app.ads.nativeview.NativeAdView;

/**
 * The native (self-drawn) ads that have loaded, looked up by position.
 */
public class NativeAdCache {
    private static NativeAdCache instance;

    public static synchronized NativeAdCache getInstance() {
        if (instance == null) {
            instance = new NativeAdCache();
        }
        return instance;
    }

    public NativeAdView getAd(String position) {
        return NativeAdRegistry.getInstance().getNativeAd(position);
    }
}
