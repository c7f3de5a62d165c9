// Stand-in for a loaded rewarded video (com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd):
// showAd lays the video over the activity; it "plays" for PLAY_MILLIS, then reports the video complete and the reward.
// The close button closes it at any time (before the end there is no reward).
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdView;

public class MMRewardVideoAd {
    public static final long PLAY_MILLIS = 15000L;

    private final String tagId;
    private final MMAdConfig config;
    private RewardVideoAdInteractionListener listener;
    private MMAdView view;
    private boolean closed;

    public interface RewardVideoAdInteractionListener {
        void onAdError(MMRewardVideoAd ad, com.xiaomi.ad.mediation.MMAdError error);

        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    MMRewardVideoAd(String tagId, MMAdConfig config) {
        this.tagId = tagId;
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (view != null || closed || activity == null) {
            if (listener != null) {
                listener.onAdError(this, new com.xiaomi.ad.mediation.MMAdError(com.xiaomi.ad.mediation.MMAdError.SHOW_INVALID, "video cannot be shown"));
            }
            return;
        }
        view = new MMAdView(activity, tagId, config.viewWidth, config.viewHeight, Color.rgb(187, 222, 251));
        view.setOnContentClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(MMRewardVideoAd.this);
                }
            }
        });
        view.setOnClose(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShown(this);
        }
        MMAdView.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (!closed && listener != null) {
                    listener.onAdVideoComplete(MMRewardVideoAd.this);
                    listener.onAdReward(MMRewardVideoAd.this, new MMAdReward(config.rewardName, config.rewardCount));
                }
            }
        }, PLAY_MILLIS);
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (view != null) {
            view.detach();
        }
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    public void destroy() {
        closed = true;
        if (view != null) {
            view.detach();
        }
    }
}
