// Stand-in for the ad mediation SDK's rewarded-video loader (com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo).
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

public class MMAdRewardVideo {
    private final String tagId;

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    public MMAdRewardVideo(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        MMAdView.postMain(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MMAdView.checkRequest(tagId);
                if (error == null && config.getRewardVideoActivity() == null) {
                    error = new MMAdError(MMAdError.LOAD_NO_HOST, "no activity");
                }
                if (error != null) {
                    listener.onRewardVideoAdLoadError(error);
                    return;
                }
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(tagId, config));
            }
        });
    }
}
