// Stand-in for the ad SDK's public H5-template facade (com.miui.zeus.mimo.sdk.TemplateAd): delegates to the project's ad.template.view.PromoInfo.
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import ad.template.view.PromoInfo;

public class TemplateAd {
    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String errorMsg);
    }

    private final PromoInfo loader = new PromoInfo();

    public void load(String posId, TemplateAdLoadListener listener) {
        loader.loadAd(posId, listener);
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        loader.showAd(container, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
