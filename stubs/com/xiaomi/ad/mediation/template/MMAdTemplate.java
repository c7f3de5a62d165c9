// Stand-in for the ad mediation SDK's template-ad loader (com.xiaomi.ad.mediation.template.MMAdTemplate).
// load answers on the main thread: an error when the SDK is not started or no slot is named, else one template ad.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

public class MMAdTemplate {
    private final String tagId;

    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(MMTemplateAd ad);
    }

    public MMAdTemplate(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void load(final TemplateAdListener listener) {
        MMAdView.postMain(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MMAdView.checkRequest(tagId);
                if (error != null) {
                    listener.onTemplateAdLoadError(error);
                    return;
                }
                listener.onTemplateAdLoaded(new MMTemplateAd(tagId));
            }
        });
    }
}
