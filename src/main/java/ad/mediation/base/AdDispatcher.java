package ad.mediation.base;

import android.util.SparseArray;

import ad.mediation.base.nativead.NativeAd;
import app.asset.config.Logger2;

/**
 * The mediation's native (self-drawn) ads by slot id: the agents' loaded native ads are kept here
 * until the game shows or closes them; a show hands the ad to the host's container.
 */
public final class AdDispatcher {
    private static final AdDispatcher instance = new AdDispatcher();
    private static final String TAG = "AdDispatcher";

    public final SparseArray<NativeAd> nativeAds = new SparseArray<>();

    public static AdDispatcher getInstance() {
        return instance;
    }

    public synchronized void registerNativeView(int id, NativeAd nativeAd) {
        if (id >= 0 && nativeAd != null) {
            nativeAds.put(id, nativeAd);
        }
    }

    public synchronized Object getNativeView(int id) {
        return id >= 0 ? nativeAds.get(id) : null;
    }

    public synchronized void removeById(int id) {
        nativeAds.remove(id);
    }

    /** Closes the native ad of a slot: the slot's show ends and the ad is dropped. */
    public void releaseById(int id) {
        NativeAd nativeAd;
        synchronized (this) {
            nativeAd = nativeAds.get(id);
            nativeAds.remove(id);
        }
        if (nativeAd != null && nativeAd.getAdInfo() != null) {
            nativeAd.getAdInfo().onClosed();
        }
    }

    public synchronized boolean isShowable(AdInfo adInfo) {
        return adInfo != null && nativeAds.get(adInfo.getId()) != null;
    }

    /** Shows the loaded native ad of a slot; false (and the slot fails) when none is loaded. */
    public boolean showNative(AdInfo adInfo, AdContent host) {
        NativeAd nativeAd;
        synchronized (this) {
            nativeAd = nativeAds.get(adInfo.getId());
        }
        if (nativeAd == null) {
            Logger2.printWarning(TAG, "no native ad for " + adInfo.getId());
            adInfo.reportError("", "no native ad");
            return false;
        }
        return showNativeAd(nativeAd, host);
    }

    public boolean showNativeAd(NativeAd nativeAd, AdContent host) {
        if (nativeAd == null || host == null || !(nativeAd.getData() instanceof android.view.View)) {
            return false;
        }
        host.onAction((android.view.View) nativeAd.getData(), nativeAd.getAdInfo().getPositionName());
        nativeAd.getAdInfo().onShown();
        return true;
    }

    /** The game closes the native ads shown at a position. */
    public void sendEvent(String position) {
        SparseArray<NativeAd> copy;
        synchronized (this) {
            copy = nativeAds.clone();
        }
        for (int i = 0; i < copy.size(); i++) {
            NativeAd nativeAd = copy.valueAt(i);
            if (nativeAd.getAdInfo() != null && position != null && position.equals(nativeAd.getAdInfo().getPositionName())) {
                releaseById(copy.keyAt(i));
            }
        }
    }
}
