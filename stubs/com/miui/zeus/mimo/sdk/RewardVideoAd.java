// Stand-in for the ad SDK's public rewarded-video facade (com.miui.zeus.mimo.sdk.RewardVideoAd): delegates to the project's RewardVideoLoader.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import ad.reward.RewardVideoLoader;

public class RewardVideoAd {
    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface RewardVideoInteractionListener {
    }

    private final RewardVideoLoader loader = new RewardVideoLoader();

    public void loadAd(String posId, RewardVideoLoadListener listener) {
        loader.loadAd(posId, listener);
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        loader.showAd(activity, listener);
    }

    public void destroy() {
        loader.release();
    }
}
