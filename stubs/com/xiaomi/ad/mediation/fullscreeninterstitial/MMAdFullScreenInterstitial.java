// Stand-in for the ad mediation SDK's full-screen interstitial loader (com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial).
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

public class MMAdFullScreenInterstitial {
    private final Context context;
    private final String tagId;
    private boolean created;

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    public MMAdFullScreenInterstitial(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void onCreate() {
        created = true;
    }

    public void load(final MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        MMAdView.postMain(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MMAdView.checkRequest(tagId);
                if (error == null && (!created || config.getInsertActivity() == null)) {
                    error = new MMAdError(MMAdError.LOAD_NO_HOST, "no activity");
                }
                if (error != null) {
                    listener.onFullScreenInterstitialAdLoadError(error);
                    return;
                }
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(tagId, config));
            }
        });
    }
}
