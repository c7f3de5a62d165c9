/*
 * Loads and shows a splash ad through the mediation SDK. It picks an activity, builds a
 * full-screen container, attaches that container either to a host-supplied view or to a container
 * looked up by key, and passes SDK events on to the attached ad slot. When no slot is attached,
 * those events are reported statically by placement ID instead. A single shared instance holds the
 * slot, placement ID and container, so each load overwrites the previous load's state. Every
 * ending path, whether error, dismissal, skip or missing activity, goes through dismiss, which
 * notifies the slot and releases the container.
 */
package ad.banner.controller;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.boot.SdkManager;
import app.config.xml.SplashAd2;
import app.asset.config.Logger2;
import app.ui.dimen.AdViewManager;
import app.ads.report.AdInfoReporter;
import ad.mediation.base.AdContent;
import ad.mediation.base.AdController;
import ad.mediation.base.AdInfo;
import ad.mediation.base.EventDispatcher;

/**
 * 开屏广告加载器
 * 方式1: attachSlot
 * 方式2: attachAndLoad（由 AdContent 提供 Activity 与容器）
 */
public class SplashLoader {

    /**
     * Shared by every caller. A new load replaces adSlot, placementId and container from the
     * previous one.
     */
    public static SplashLoader instance;

    public String placementId;

    /**
     * Set by attachSlot or attachAndLoad. When it is null, events are reported through
     * AdInfo.reportEvent with placementId.
     */
    public AdInfo adSlot;
    /**
     * Created per load and set back to null by dismiss after release.
     */
    public FrameLayout container;
    public View adView;

    public String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 244);

    public static SplashLoader getInstance() {
        if (instance == null) instance = new SplashLoader();
        return instance;
    }

    public final void loadSplash(String placementId,
                            AdContent activityHost) {
        Activity activity;
        // A host's activity takes priority. Without a host the currently active activity is used.
        if (activityHost != null) {
            activity = activityHost.getActivity();
        } else {
            activity = SdkManager.getInstance().getActiveActivity();
        }
        // Without an activity nothing can be shown, so the failure is reported and the splash
        // ended. placementId is assigned only after this check, so the report here carries the
        // previous load's ID, or null on the first load.
        if (activity == null) {
            if (adSlot != null) {
                adSlot.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 209), "", "");
            } else {
                AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 129), AdInfo.SlotKind.ERROR, this.placementId);
            }
            dismiss();
            return;
        }
        this.placementId = placementId;
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 198), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 75) + this.placementId);
        // 创建splashAd
        MMAdSplash splashAd = new MMAdSplash(activity, this.placementId);
        MMAdConfig splashAdConfig = new MMAdConfig();
        // Requests a 1080 by 1920 portrait image. The SDK gives up after 6 * 1000 = 6000
        // milliseconds.
        splashAdConfig.imageHeight = 1920;
        splashAdConfig.imageWidth = 1080;
        splashAdConfig.supportDeeplink = true;
        // 开屏超时时间（毫秒）
        splashAdConfig.splashAdTimeOut = 6 * 1000;
        splashAdConfig.setSplashActivity(activity);

        FrameLayout container = new FrameLayout(activity);
        this.container = container;
        try {
            // With a host, the host places the container. Otherwise a default view fills the
            // container, and the container is added full-size to the container looked up by key.
            if (activityHost != null) {
                activityHost.attachView(container, Base64DecryptUtils.decrypt(new byte[]{}, 224));
            } else {
                adView = SplashAd2.getInstance().createDefaultView(SdkManager.getInstance().getTopActivity(), false);
                if (adView != null) {
                    this.container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                AdController.getAdController().getContainerByKey(Base64DecryptUtils.decrypt(new byte[]{}, 238)).addView(this.container,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // This call is inside the try, so if attaching throws, no splash container is set on
            // the config and the load still proceeds.
            splashAdConfig.setSplashContainer(container);

            splashAdConfig.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 启动广告
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 141), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 12));
        splashAd.load(splashAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 64), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 162));
                // Called with adSlot even when it is null.
                AdInfoReporter.reportAdInfo(adSlot);
                if (adSlot != null) {
                    adSlot.onShown();
                    adSlot.reportShow();
                } else {
                    AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 47), AdInfo.SlotKind.SHOW, placementId);
                    AdInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 122), AdInfo.SlotKind.SHOW_DONE, placementId);
                }
            }

            @Override
            public void onError(MMAdError error) {
                Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 91), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 24) + error.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 216) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 232) + error.errorMessage);
                if (adSlot != null) {
                    // The error code goes into one field; the external code and the message are
                    // joined into the last field.
                    adSlot.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 191), "", String.valueOf(error.errorCode), Base64DecryptUtils.decrypt(new byte[]{}, 175) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 251) + error.errorMessage);
                } else {
                    AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 231), AdInfo.SlotKind.ERROR, placementId);
                }
                // An error ends the splash through the same path as a dismissal, so the container
                // is always released.
                dismiss();
            }

            @Override
            public void onAdDismissed() {
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 181), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 112));
                if (adSlot != null) {
                    adSlot.onDismissed();
                }
                dismiss();
            }

            @Override
            public void onAdClicked() {
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 235), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 141));
                if (adSlot != null) {
                    adSlot.onClicked();
                } else {
                    AdInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 134), AdInfo.SlotKind.CLICK, placementId);
                }
            }

            @Override
            public void onAdSkip() {
                // A skip is handled like a dismissal: the slot hears onDismissed and the splash
                // ends.
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 198), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 50));
                if (adSlot != null) {
                    adSlot.onDismissed();
                }
                dismiss();
            }
        });
    }

    public final void dismiss() {
        if (adSlot != null) {
            // The dispatched event comes before the slot's own dismiss, so listeners see the event
            // first.
            EventDispatcher.getInstance().dispatch(adSlot.getSlotId());
            adSlot.dismiss();
        } else {
            AdInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 6), AdInfo.SlotKind.NO_SLOT, placementId);
        }
        // Runs whether or not a slot is attached. Afterwards the container field is null.
        AdViewManager.release(container);
        container = null;
    }

    /**
     * Stores the slot first so the listener callbacks report through it, then loads using the
     * current activity and the keyed container.
     */
    public void attachSlot(AdInfo adSlot) {
        this.adSlot = adSlot;
        loadSplash(adSlot.getPlacementId(), null);
    }

    public void onSlotAttached(AdInfo adSlot) {
    }

    /**
     * Same as attachSlot except that the host supplies the activity and attaches the container
     * itself.
     */
    public void attachAndLoad(AdInfo adSlot,
                              AdContent activityHost) {
        this.adSlot = adSlot;
        loadSplash(adSlot.getPlacementId(), activityHost);
    }
}
