// Stand-in for the ad SDK's public H5-template facade (com.miui.zeus.mimo.sdk.TemplateAd): delegates to the project's ad.template.view.PromoInfo.
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;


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
}
