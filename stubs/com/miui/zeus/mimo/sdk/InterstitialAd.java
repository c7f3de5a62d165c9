// Stand-in for the ad SDK's public interstitial facade (com.miui.zeus.mimo.sdk.InterstitialAd): delegates to the project's InterstitialAdLoader.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import app.ad.sdk.internal.core.interstitial.impl.InterstitialAdLoader;

public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int code, String msg);
    }

    private final InterstitialAdLoader loader = new InterstitialAdLoader();

    public void loadAd(String posId, InterstitialAdLoadListener listener) {
        loader.loadAd(posId, listener);
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        loader.show(activity, listener);
    }

    public void destroy() {
        loader.release();
    }
}
