// Stand-in for a loaded banner of the ad mediation SDK (com.xiaomi.ad.mediation.bannermimo.MMBannerAd):
// show puts the banner view into the request's container; a tap is a click, its close button dismisses it.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdView;

public class MMBannerAd {
    private final Context context;
    private final String tagId;
    private final MMAdConfig config;
    private MMAdView view;

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }

    MMBannerAd(Context context, String tagId, MMAdConfig config) {
        this.context = context;
        this.tagId = tagId;
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        if (view != null || config.getBannerContainer() == null) {
            listener.onAdRenderFail(-1, "banner cannot be shown");
            return;
        }
        // The banner is a plain colored view built on the spot, so no ad is fetched, whereas the
        // real SDK shows a creative it loaded for the slot.
        view = new MMAdView(context, tagId, config.viewWidth, config.viewHeight, Color.rgb(255, 236, 179));
        view.setOnContentClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        view.setOnClose(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                listener.onAdDismissed();
            }
        });
        config.getBannerContainer().addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null) {
            view.detach();
        }
    }
}
