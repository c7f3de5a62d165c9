// Stand-in for the ad mediation SDK's splash (com.xiaomi.ad.mediation.splashad.MMAdSplash):
// load fills the request's container with the splash, reports it shown, and dismisses it after SHOW_MILLIS
// (or the request's splashAdTimeOut when that is shorter); a tap is a click, the close button skips it.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

public class MMAdSplash {
    public static final long SHOW_MILLIS = 5000L;

    private final Activity activity;
    private final String tagId;
    private MMAdView view;
    private boolean ended;

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onError(MMAdError error);

        void onAdDismissed();

        void onAdClicked();

        void onAdSkip();
    }

    public MMAdSplash(Activity activity, String tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdView.postMain(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MMAdView.checkRequest(tagId);
                if (error == null && config.getSplashContainer() == null) {
                    error = new MMAdError(MMAdError.LOAD_NO_HOST, "no splash container");
                }
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                view = new MMAdView(activity, tagId, -1, -1, Color.rgb(255, 205, 210));
                view.setOnContentClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                });
                view.setOnClose(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (end()) {
                            listener.onAdSkip();
                        }
                    }
                });
                config.getSplashContainer().addView(view);
                listener.onAdShow();
                long showFor = config.splashAdTimeOut > 0 ? Math.min(SHOW_MILLIS, config.splashAdTimeOut) : SHOW_MILLIS;
                MMAdView.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (end()) {
                            listener.onAdDismissed();
                        }
                    }
                }, showFor);
            }
        });
    }

    private boolean end() {
        if (ended) {
            return false;
        }
        ended = true;
        view.detach();
        return true;
    }
}
