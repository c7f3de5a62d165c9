/*
 * Keeps interstitial ads keyed by slot number in a sparse array and tears one down by slot.
 * Removal and destruction both read the same public map.
 */
package ad.banner.controller;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ad.mediation.base.AdInfo;

/**
 * 插屏广告缓存
 */
public class InterstitialAdCache {

    public SparseArray<MMInterstitialAd> adsBySlot = new SparseArray<>();

    public boolean isAvailable(String... adIds) {
        return true;
    }

    public void destroyAd(AdInfo adSlot) {
        try {
            int slot = adSlot.getSlotKey();
            MMInterstitialAd ad = adsBySlot.get(slot);
            // The entry is removed before onDestroy, so it is gone even if destruction throws. For
            // a slot with no cached ad, get returns null and the resulting exception is caught
            // below.
            adsBySlot.remove(slot);
            ad.onDestroy();
        } catch (Exception e) {
            // 未缓存该广告时忽略
        }
    }
}
