// Stand-in for the ad SDK's public self-render facade (com.miui.zeus.mimo.sdk.NativeAd): delegates to the project's NativeAdLoader.
package com.miui.zeus.mimo.sdk;

import android.view.View;

import app.nativead.NativeAdLoader;

public class NativeAd {
    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData adData);

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }

    private final NativeAdLoader loader = new NativeAdLoader();

    public void load(String posId, NativeAdLoadListener listener) {
        loader.loadAd(posId, listener);
    }

    public void registerAdView(View view, NativeAdInteractionListener listener) {
        loader.registerView(view, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
