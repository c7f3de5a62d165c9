/*
 * Keeps one process-wide map from product id to ad view; putNativeAd and getNativeAd both lock the
 * single instance, so stores and lookups from different threads never interleave.
 */
package ad.mediation.base;

import java.util.HashMap;

import app.ads.nativeview.NativeAdView;

/** The loaded native (message) ads by the game's product id, for the game's native-data and close calls. */
public final class NativeAdRegistry {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final NativeAdRegistry instance = new NativeAdRegistry();
    private final HashMap<String, NativeAdView> ads = new HashMap<>();

    public static NativeAdRegistry getInstance() {
        return instance;
    }

    public synchronized void putNativeAd(String productId, NativeAdView adView) {
        // A second put under the same product id replaces the earlier view.
        ads.put(productId, adView);
    }

    public synchronized NativeAdView getNativeAd(String productId) {
        // Null when nothing was stored under the id.
        return ads.get(productId);
    }
}
