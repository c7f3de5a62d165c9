// Stand-in for a loaded template ad (com.xiaomi.ad.mediation.template.MMTemplateAd): the SDK draws it;
// showAd puts its view into the container once; a tap is a click, its close button dismisses it.
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

public class MMTemplateAd {
    private final String tagId;
    private MMAdView view;

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }

    MMTemplateAd(String tagId) {
        this.tagId = tagId;
    }

    public void showAd(ViewGroup container, final TemplateAdInteractionListener listener) {
        if (view != null) {
            listener.onAdRenderFail(MMAdError.SHOW_INVALID, "template ad shown already");
            return;
        }
        // The stub renders no template and fills the container with a plain colored view, where
        // the real SDK draws the ad it fetched.
        view = new MMAdView(container.getContext(), tagId, -1, -1, Color.rgb(220, 237, 200));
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
        container.addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null) {
            view.detach();
        }
    }
}
