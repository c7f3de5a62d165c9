// Stand-in for the ad SDK's public splash facade (com.miui.zeus.mimo.sdk.SplashAd): delegates to the project's SplashAdLoader.
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import app.ad.splash.SplashAdLoader;

public class SplashAd {
    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int errorCode, String errorMsg);

        void onAdLoaded();

        void onAdRenderFailed();
    }

    private final SplashAdLoader loader = new SplashAdLoader();

    public void loadAndShow(ViewGroup container, String posId, SplashAdListener listener) {
        loader.loadSplash(container, posId, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
