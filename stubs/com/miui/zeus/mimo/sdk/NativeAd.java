// Stand-in for the ad SDK's public self-render facade (com.miui.zeus.mimo.sdk.NativeAd): delegates to the project's NativeAdLoader.
package com.miui.zeus.mimo.sdk;

import android.view.View;


public class NativeAd {
    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData adData);

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }
}
