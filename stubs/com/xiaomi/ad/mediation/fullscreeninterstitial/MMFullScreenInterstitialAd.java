// Stand-in for a loaded full-screen interstitial (com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd):
// showAd lays the ad over the activity; a tap is a click, the close button closes it.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdView;

public class MMFullScreenInterstitialAd {
    private final String tagId;
    private final MMAdConfig config;
    private FullScreenInterstitialAdInteractionListener listener;
    private MMAdView view;
    private boolean destroyed;

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }

    MMFullScreenInterstitialAd(String tagId, MMAdConfig config) {
        this.tagId = tagId;
        this.config = config;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (destroyed || view != null || activity == null) {
            if (listener != null) {
                listener.onAdRenderFail(this, -1, "interstitial cannot be shown");
            }
            return;
        }
        // The stub shows only a plain colored view over the activity and fetches no creative,
        // where the real SDK shows an ad it loaded for the slot.
        view = new MMAdView(activity, tagId, config.viewWidth, config.viewHeight, Color.rgb(200, 230, 201));
        view.setOnContentClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(MMFullScreenInterstitialAd.this);
                }
            }
        });
        view.setOnClose(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.detach();
                if (listener != null) {
                    listener.onAdClosed(MMFullScreenInterstitialAd.this);
                }
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    public void onDestroy() {
        destroyed = true;
        if (view != null) {
            view.detach();
        }
    }
}
