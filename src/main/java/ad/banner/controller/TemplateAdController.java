/*
 * Loads a template ad for each slot through the ad SDK and stores it by slot id. On showAd, the
 * SDK draws the ad into a new FrameLayout that is added to the host under the key "template". The
 * SDK's show, click, dismiss and render-failure callbacks go to the slot. A dismissal destroys the
 * ad and ends the slot's show request. An ad stays stored after it is shown, until it is dismissed
 * or releaseAd runs.
 */
package ad.banner.controller;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.mediation.base.AdContent;
import ad.mediation.base.AdInfo;
import app.ads.report.AdInfoReporter;
import app.boot.SdkManager;

/**
 * The template-ad format of the mediation agent: loads the SDK's template ad (drawn by the SDK) and
 * shows it in a container of the host.
 */
public class TemplateAdController {
    public SparseArray<MMTemplateAd> ads = new SparseArray<>();

    public void init() {
    }

    public void requestTemplateAd(final AdInfo adInfo) {
        new MMAdTemplate(SdkManager.getInstance().getApplication(), adInfo.getPlacementId()).load(new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                adInfo.reportLoadFailure("", "", "" + error.errorCode, error.externalErrorCode + " " + error.errorMessage);
            }

            @Override
            public void onTemplateAdLoaded(MMTemplateAd ad) {
                // A later load for the same slot id replaces this entry.
                ads.put(adInfo.getId(), ad);
                adInfo.onLoaded();
                adInfo.notifyLoaded();
            }
        });
    }

    public void showAd(final AdInfo adInfo, AdContent host) {
        MMTemplateAd ad = ads.get(adInfo.getId());
        // A missing ad or a missing activity fails the show with code -1. Through reportFailure
        // this also ends a running request, unless the slot was marked displayed.
        if (ad == null || host.getActivity() == null) {
            adInfo.reportFailure("", "", "-1", "no template ad to show");
            return;
        }
        FrameLayout container = new FrameLayout(host.getActivity());
        // The container goes into the host before the SDK draws, so the ad renders into a view
        // that is already attached.
        host.addLayout(container, "template");
        ad.showAd(container, new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdShow() {
                adInfo.onShown();
                AdInfoReporter.reportAdInfo(adInfo);
            }

            @Override
            public void onAdClicked() {
                adInfo.onClicked();
            }

            @Override
            public void onAdDismissed() {
                releaseAdContainer(adInfo);
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                // The render failed after the container was added: the slot fails, and its request
                // ends unless the slot was displayed.
                adInfo.reportFailure("", "", "" + code, message);
            }
        });
    }

    public void releaseAd(AdInfo adInfo) {
        // The ad is read before it is removed, so the SDK ad can still be destroyed.
        MMTemplateAd ad = ads.get(adInfo.getId());
        ads.remove(adInfo.getId());
        if (ad != null) {
            ad.destroy();
        }
    }

    public void releaseAdContainer(AdInfo adInfo) {
        // The ad is destroyed first, then onClosed sends the close to the game through finish.
        releaseAd(adInfo);
        adInfo.onClosed();
    }
}
