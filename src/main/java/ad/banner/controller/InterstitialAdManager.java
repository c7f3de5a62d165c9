/*
 * Wraps the MMAd mediation full-screen interstitial for AdInfo requests. loadAd builds a config
 * whose orientation depends on SplashAd2 and, on success, stores the returned ad in the ads map
 * under AdInfo's ad id; showAd later looks that entry up, attaches an interaction listener and
 * shows it after a delay. The listener turns SDK events into AdInfo callbacks and uses the adShown
 * flag to decide whether completion is reported. A load for an id must succeed before showAd is
 * called for that same id, and closing or a render failure removes and destroys the entry.
 */
package ad.banner.controller;

import android.app.Activity;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import app.ads.report.AdInfoReporter;
import app.asset.config.Logger2;
import app.asset.config.ThreadUtils;
import app.boot.SdkManager;
import app.config.xml.SplashAd2;
import ad.mediation.base.AdContent;
import ad.mediation.base.AdInfo;
import ad.mediation.base.EventDispatcher;

public class InterstitialAdManager {
    /**
     * Loaded ads keyed by AdInfo.getAdId(); a second successful load for the same id replaces the
     * stored entry.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    /**
     * Shared by every ad shown through this manager: reset in showAd, set by onAdShown and read by
     * onAdClosed.
     */
    public boolean adShown;

    public InterstitialAdManager() {
    }

    public void destroyAd(AdInfo adInfo) {
        // If nothing is stored for the id, or adInfo is null, the resulting exception is caught,
        // so destroying an unknown id has no effect.
        try {
            int adId = adInfo.getAdId();
            MMFullScreenInterstitialAd interstitialAd = ads.get(adId);
            ads.remove(adId);
            interstitialAd.onDestroy();
        } catch (Exception e) {
        }
    }

    public void loadAd(final AdInfo adInfo) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 143) + adInfo.getAdId();
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 255), msg);
        // The config needs a foreground activity; without one the request fails at once through
        // onError and no SDK object is created.
        Activity activity = SdkManager.getInstance().getActiveActivity();
        if (activity == null) {
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 64));
            adInfo.onError(HexDecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 28), "", "");
            return;
        }
        MMAdConfig adSlot = new MMAdConfig();
        adSlot.supportDeeplink = true;
        adSlot.setInsertActivity(activity);
        boolean portraitStyle = true;
        // Orientation 0 selects landscape; any other value keeps portrait.
        if (SplashAd2.getInstance().getAdOrientation() == 0) {
            portraitStyle = false;
        }
        if (!portraitStyle) {
            // 横屏广告
            adSlot.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            // Landscape uses 1920x1080 for both image and view size; portrait swaps these to
            // 1080x1920.
            adSlot.imageHeight = 1080;
            adSlot.imageWidth = 1920;
            adSlot.viewWidth = 1920;
            adSlot.viewHeight = 1080;
        } else {
            adSlot.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adSlot.imageHeight = 1920;
            adSlot.imageWidth = 1080;
            adSlot.viewWidth = 1080;
            adSlot.viewHeight = 1920;
        }
        // A new SDK object is made on each load from the application context and the placement id,
        // and onCreate is called on it before load.
        MMAdFullScreenInterstitial interstitialAd = new MMAdFullScreenInterstitial(SdkManager.getInstance().getApplication(), adInfo.getPlacementId());
        interstitialAd.onCreate();
        interstitialAd.load(adSlot, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError errorInfo) {

                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 251) + errorInfo.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 243) + errorInfo.toString() + Base64DecryptUtils.decrypt(new byte[]{}, 204) + errorInfo.errorMessage;
                Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 166), msg);
                // The SDK error code goes in the third argument as a string, and the fourth joins
                // the external error code with the error message.
                adInfo.onLoadError(HexDecryptUtils.decrypt(new byte[]{}, 65), "", errorInfo.errorCode + "", Base64DecryptUtils.decrypt(new byte[]{}, 203) + errorInfo.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 254) + errorInfo.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 237) + adInfo.getAdId();
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 227), msg);
                // The ad is stored before the success callbacks run, so a showAd triggered by them
                // can already find it.
                ads.put(adInfo.getAdId(), mmFullScreenInterstitialAd);
                adInfo.onLoadSuccess();
                adInfo.onLoadComplete();
            }
        });
    }

    public void showAd(final AdInfo adInfo, final AdContent adContent) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 200) + adInfo.getAdId();
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 204), msg);
        // Only ads whose load succeeded and that have not yet closed or failed to render are found
        // here.
        final MMFullScreenInterstitialAd interstitialAd = ads.get(adInfo.getAdId());
        if (adContent.getActivity() == null) {
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 217));
            adInfo.onError(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 28), "", "");
            return;
        }
        // Reached when no loaded ad is stored for this id, for example when show comes before load
        // succeeds or after the ad has closed.
        if (interstitialAd == null || adContent.getActivity() == null) {
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 66));
            adInfo.onError(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 221), "", "");
            return;
        }
        // Reset for each show, so an ad closed before onAdShown reports no completion.
        adShown = false;
        interstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 37));
                adInfo.onClicked();
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 40));
                // onCompleted fires only if onAdShown ran for this showing; onClosed fires either
                // way.
                if (adShown) {
                    adInfo.onCompleted();
                }
                adInfo.onClosed();
                // The entry is dropped and the ad destroyed, so each loaded ad is shown at most
                // once and the next show needs a new loadAd.
                ads.remove(adInfo.getAdId());
                ad.onDestroy();
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
                String info = HexDecryptUtils.decrypt(new byte[]{}, 215) + code + Base64DecryptUtils.decrypt(new byte[]{}, 144) + msg;
                Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 4), info);
                // A render failure also drops and destroys the ad, and passes the SDK code and
                // message through onError.
                adInfo.onError(HexDecryptUtils.decrypt(new byte[]{}, 73), "", code + "", msg);
                ads.remove(adInfo.getAdId());
                ad.onDestroy();
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {

                String info = Base64DecryptUtils.decrypt(new byte[]{}, 74) + adInfo.getAdId();
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 113), info);
                adShown = true;
                adInfo.onShown();
                // Impression data is reported only after the SDK confirms display.
                AdInfoReporter.reportAdInfo(adInfo);
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 180));

            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 185));
            }
        });
        // The show is posted with a 500 ms delay, and adContent.getActivity() is read again when
        // the runnable runs.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.showAd(adContent.getActivity());

            }
        }, 500);
    }

    public boolean isSupported(String... params) {
        return true;
    }

    public void release(final AdInfo adInfo) {
        // A null AdInfo is ignored; otherwise close is reported, any stored ad is destroyed, and
        // the request key is unregistered from EventDispatcher.
        if (adInfo == null) {
            return;
        }
        adInfo.onClosed();
        MMFullScreenInterstitialAd interstitialAd = ads.get(adInfo.getAdId());
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        EventDispatcher.getInstance().unregister(adInfo.getRequestKey());
    }
}
