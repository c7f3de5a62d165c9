// Stand-in for the ad mediation SDK's banner loader (com.xiaomi.ad.mediation.bannermimo.MMAdBanner).
// load answers on the main thread: an error when the SDK is not started or no slot is named, else one banner.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

import java.util.ArrayList;
import java.util.List;

public class MMAdBanner {
    private final Context context;
    private final String tagId;
    private boolean created;

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }

    public MMAdBanner(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void onCreate() {
        created = true;
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        MMAdView.postMain(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MMAdView.checkRequest(tagId);
                if (error == null && (!created || config.getBannerContainer() == null)) {
                    error = new MMAdError(MMAdError.LOAD_NO_HOST, "no banner container");
                }
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                    return;
                }
                List<MMBannerAd> list = new ArrayList<>();
                list.add(new MMBannerAd(context, tagId, config));
                listener.onBannerAdLoaded(list);
            }
        });
    }
}
