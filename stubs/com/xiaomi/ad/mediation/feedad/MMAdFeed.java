// Stand-in for the ad mediation SDK's feed (native) loader (com.xiaomi.ad.mediation.feedad.MMAdFeed).
// load answers on the main thread: an error when the SDK is not started or no slot is named, else one feed ad.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

public class MMAdFeed {
    private final String tagId;

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(MMFeedAd ad);
    }

    public MMAdFeed(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void load(final FeedAdListener listener) {
        MMAdView.postMain(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MMAdView.checkRequest(tagId);
                if (error != null) {
                    listener.onFeedAdLoadError(error);
                    return;
                }
                listener.onFeedAdLoaded(new MMFeedAd(tagId));
            }
        });
    }
}
