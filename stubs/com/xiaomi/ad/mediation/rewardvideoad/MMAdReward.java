// Stand-in for the reward record of the ad mediation SDK (com.xiaomi.ad.mediation.rewardvideoad.MMAdReward): the request's reward.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public final String rewardName;
    public final int rewardCount;

    public MMAdReward(String rewardName, int rewardCount) {
        this.rewardName = rewardName;
        this.rewardCount = rewardCount;
    }
}
