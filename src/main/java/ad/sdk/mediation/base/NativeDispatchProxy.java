/*
 * Wraps one NativeAdManager created with the proxy, which getInstance makes on first use, and
 * forwards native ad storage, event, open, close and dispatch calls to it. Each forwarder first
 * checks that the manager exists and catches any Throwable, so a failure inside the manager never
 * reaches the caller. Boolean methods then report false and getNativeDataById reports null.
 */
package ad.sdk.mediation.base;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.config.Logger2;
import ad.mediation.base.AdContent;
import ad.mediation.base.AdInfo;
import app.ads.nativeview.NativeAdView;
import ads.nativeview.impl.NativeAdManager;

public class NativeDispatchProxy{

    public static NativeDispatchProxy instance;

    public static String TAG = "NativeDispachProxy";

    public NativeAdManager nativeAdManager = null;

    public static NativeDispatchProxy getInstance() {
        if (instance == null) {
            instance = new NativeDispatchProxy();
        }
        return instance;
    }

    /**
     * If the manager constructor throws an Exception, nativeAdManager stays null and every
     * forwarder becomes a no-op.
     */
    public NativeDispatchProxy() {
        try {
            nativeAdManager = new NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The log line is written even when the manager is missing; errors from the removal are
     * dropped without a trace.
     */
    public void removeNativeData(int nativeid) {
        Logger2.printInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 129));
        if (nativeAdManager != null) {
            try {
                nativeAdManager.removeNativeData(nativeid);
            } catch (Throwable e) {
            }
        }
    }

    public void reportEvent(int type) {
        if (nativeAdManager != null) {
            try {
                // Only the event type comes from the caller; the other two arguments are always 1
                // and null here.
                nativeAdManager.eventCallBack(type, 1, null);
            } catch (Throwable e) {
            }
        }
    }

    public void putNativeData(int type, Object Encoder) {
        if (nativeAdManager != null) {
            try {
                nativeAdManager.putNativeData(type, Encoder);
            } catch (Throwable e) {
            }
        }

    }

    public void closeNativeAd(String type) {
        if (nativeAdManager != null) {
            try {
                nativeAdManager.closeNativeAD(type);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * False covers a missing manager, a thrown error and a refusal by the manager alike, so
     * callers cannot tell them apart.
     */
    public boolean openEmbeddedAd(NativeAdView mNativeAdView, AdContent navigator) {
        if (nativeAdManager != null) {
            try {
                return nativeAdManager.openEmbeddedAd(mNativeAdView, navigator);
            } catch (Throwable e) {
            }
        }
        return false;
    }

    public boolean closeEmbeddedAd(AdInfo navigator) {
        if (nativeAdManager != null) {
            try {
                return nativeAdManager.closeEmbeddedAd(navigator);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void closeNativeAdById(int id) {
        if (nativeAdManager != null) {
            try {
                nativeAdManager.closeNativeAdById(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public boolean dispatchNativeAd(AdInfo navigator, AdContent type) {
        if (nativeAdManager != null) {
            try {
                // On failure the exception message is logged under TAG before false is returned.
                return nativeAdManager.dispatchNativeAd(navigator, type);
            } catch (Throwable e) {
                Logger2.printInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 56) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    public Object getNativeDataById(int id) {
        if (nativeAdManager != null) {
            try {
                // A null result can mean no data for the id, a missing manager or a failed lookup.
                return nativeAdManager.getNativeDataById(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
