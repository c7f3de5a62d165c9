/*
 * Creates and shows banner ads through the mediation SDK and keeps the SDK objects and containers
 * it creates in sparse arrays keyed by each AdInfo's id. scheduleLoad posts loadBanner through
 * ThreadUtils after showDelay. loadBanner attaches a bottom-centred container to the host and
 * configures and starts the load; when it succeeds, showBanner displays the first returned ad.
 * storeAd first drops every tracked banner and container, then registers the AdInfo in ads. When
 * an ad shows, every other ad registered there is closed and the registry is emptied.
 */
package ad.banner.controller;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import ad.mediation.base.AdContent;
import ad.mediation.base.AdInfo;
import app.ads.report.AdInfoReporter;
import app.boot.SdkManager;
import app.asset.config.DeviceInfo;
import app.asset.config.IntPair;
import app.asset.config.Logger2;
import app.asset.config.ThreadUtils;
import analytics.upload.DimenUtils;
import app.core.common.util.view.ViewHelper;

import java.util.List;

//横幅广告
public class BannerAdManager {

    /**
     * Value handed to DimenUtils.getWidth to size the view; it stays 0 until updateAdWidth runs.
     */
    public int adWidth;
    /**
     * banners and layouts are filled together under the same AdInfo id in loadBanner and are
     * cleared together by clearBanners and removeAd.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    public SparseArray<FrameLayout> layouts = new SparseArray<>();

    /**
     * Ads registered by storeAd and not yet superseded; onAdShow empties this array.
     */
    public SparseArray<AdInfo> ads = new SparseArray<>();
    /**
     * Delay passed to ThreadUtils.postDelayed before each scheduled load.
     */
    public int showDelay = 0;

    public void closeAd(AdInfo adInfo) {
        adInfo.close();
    }

    /**
     * The arguments are ignored and the result is always true; adWidth becomes the smaller of the
     * pair's two values, so a pair of (1080, 720) gives 720.
     */
    public boolean updateAdWidth(String... parts) {
        IntPair wh = DeviceInfo.getScreenSize(SdkManager.getInstance().getApplication());
        adWidth = wh.getFirst();
        int screenWidth = wh.getSecond();
        if (adWidth > screenWidth) {
            adWidth = screenWidth;
        }
        return true;
    }

    public void loadBanner(final AdInfo adInfo, final AdContent activityHost) {
        final Activity activity = activityHost.getActivity();
        // Without an activity, the failure is reported before any container or SDK object exists,
        // so nothing is added to banners or layouts.
        if (activity == null) {
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 17));
            adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 166), "", "");
            return;
        }
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 41));
        MMAdConfig mAdConfig = new MMAdConfig();
        // The container is attached to the host and given to the config before loading, so the SDK
        // has a view to render into.
        FrameLayout mBannerContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mBannerContainer.setLayoutParams(lp);
        activityHost.addLayout(mBannerContainer, Base64DecryptUtils.decrypt(new byte[]{}, 255));

        mAdConfig.supportDeeplink = true;
        mAdConfig.imageWidth = 640;
        mAdConfig.imageHeight = 100;
        mAdConfig.viewWidth = DimenUtils.getWidth(activity, adWidth);
        // Keeps a 360:54 aspect with integer division, so a view width of 1080 gives a height of
        // 162 and a width of 100 gives 15.
        mAdConfig.viewHeight = mAdConfig.viewWidth * 54 / 360;

        mAdConfig.setBannerContainer(mBannerContainer);
        mAdConfig.setBannerActivity(activity);

        MMAdBanner bannerAd = new MMAdBanner(activity, adInfo.getPlacementId());
        // onCreate is called on the new banner before load is called.
        bannerAd.onCreate();

        bannerAd.load(mAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                String message = HexDecryptUtils.decrypt(new byte[]{}, 96) + mmAdError.errorCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 125) + mmAdError.externalErrorCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 96) + mmAdError.errorMessage;
                Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 5), message);
                adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 164), "",
                        "" + mmAdError.errorCode, Base64DecryptUtils.decrypt(new byte[]{}, 67) + mmAdError.externalErrorCode
                                + HexDecryptUtils.decrypt(new byte[]{}, 125) + mmAdError.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // The ad is marked loaded whatever the status; only an ad still in
                // STATUS_REQUESTING is shown, and otherwise a failure is reported.
                adInfo.markLoaded();
                if (adInfo.getStatus() == AdInfo.STATUS_REQUESTING) {
                    if (list != null && list.size() > 0) {
                        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 4));
                        // Only the first ad in the returned list is displayed; any others are
                        // ignored.
                        showBanner(adInfo, list.get(0));
                    } else {
                        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 3));
                        adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 22), "", "");
                    }
                } else {
                    adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 154), "", "");
                }
            }
        });
        // The SDK object and container are tracked under the AdInfo id as soon as the load is
        // started, so removeAd or clearBanners can detach them later.
        banners.put(adInfo.getId(), bannerAd);
        layouts.put(adInfo.getId(), mBannerContainer);
    }

    /**
     * Removes every tracked banner, detaches and removes its container, and leaves the ads
     * registry untouched.
     */
    public void clearBanners() {
        // Walk backwards so removals do not shift entries not yet visited
        for (int i = banners.size() - 1; i >= 0; i--) {
            int adId = banners.keyAt(i);
            banners.remove(adId);

            FrameLayout temp = layouts.get(adId);
            if (temp != null) {
                ViewHelper.removeView(temp);
                layouts.remove(adId);
            }
        }
    }

    /**
     * Wipes all current banners and containers before registering the ad. The ad is then reset, so
     * it can be requested again. A null adInfo only clears.
     */
    public void storeAd(AdInfo adInfo) {
        clearBanners();
        if (adInfo != null) {
            MMAdBanner ad = banners.get(adInfo.getId());
            if (ad != null) {
                banners.remove(adInfo.getId());
            }
            ads.put(adInfo.getId(), adInfo);
            adInfo.reset();
        }

    }

    /**
     * Defers loadBanner by showDelay instead of loading at once.
     */
    public void scheduleLoad(final AdInfo adInfo, final AdContent activityHost) {
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 120));
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(adInfo, activityHost);
            }
        }, showDelay);
    }

    /**
     * Removes the ad from all three arrays and detaches its container. Any exception, such as one
     * from a null adInfo, is caught and ignored.
     */
    public void removeAd(AdInfo adInfo) {
        try {
            int adId = adInfo.getId();
            banners.remove(adId);

            FrameLayout temp = layouts.get(adId);
            if (temp != null) {
                ViewHelper.removeView(temp);
                layouts.remove(adId);
            }
            ads.remove(adId);
        } catch (Exception e) {
        }
    }

    public final void showBanner(final AdInfo adInfo, MMBannerAd ad) {
        ad.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 125));
                adInfo.reportClick();
            }

            @Override
            public void onAdDismissed() {
                Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 184));
                // A dismissed banner returns its AdInfo to the reset state.
                adInfo.reset();
            }

            @Override
            public void onAdRenderFail(int errorCode, String message) {
                Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 248));
                // The SDK error code and message are passed through in the report, and the ad is
                // then reset.
                adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 93), "", "" + errorCode, message);
                adInfo.reset();
            }

            @Override
            public void onAdShow() {
                // The shown ad is marked and reported. Every other registered ad is then closed,
                // so with ids 3 and 5 registered and 5 showing, 3 is closed. The registry is
                // emptied, including the shown ad, before finishShow runs.
                adInfo.markShown();
                AdInfoReporter.reportAdInfo(adInfo);
                for (int i = 0; i < ads.size(); i++) {
                    int adId = ads.keyAt(i);
                    AdInfo info = ads.get(adId);
                    if (info.getId() != adInfo.getId()) {
                        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 29) + adId);
                        closeAd(info);
                    }
                }
                ads.clear();
                adInfo.finishShow();
            }
        });


    }

}
