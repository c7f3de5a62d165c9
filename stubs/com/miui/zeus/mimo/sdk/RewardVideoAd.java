// Stand-in for the ad SDK's public rewarded-video facade (com.miui.zeus.mimo.sdk.RewardVideoAd): delegates to the project's RewardVideoLoader.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;


public class RewardVideoAd {
    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface RewardVideoInteractionListener {
    }
}
