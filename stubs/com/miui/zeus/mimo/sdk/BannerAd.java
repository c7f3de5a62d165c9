// Stand-in for the ad SDK's public banner facade (com.miui.zeus.mimo.sdk.BannerAd): delegates to the project's BannerAdLoader.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.banner.ui.BannerAdLoader;

public class BannerAd {
    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int code, String msg);
    }

    private final BannerAdLoader loader = new BannerAdLoader();

    public void loadAd(String posId, BannerLoadListener listener) {
        loader.loadAd(posId, listener);
    }

    public void showAd(Activity activity, ViewGroup container, float scale, BannerInteractionListener listener) {
        loader.showAd(activity, container, scale, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
