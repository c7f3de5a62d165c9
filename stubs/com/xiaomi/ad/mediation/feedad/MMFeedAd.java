// Stand-in for a loaded feed ad of the ad mediation SDK (com.xiaomi.ad.mediation.feedad.MMFeedAd): the app draws it
// from its data (the slot id as its title); registerView reports the show when the container is on screen
// and a tap on one of the click views as a click.
package com.xiaomi.ad.mediation.feedad;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MMFeedAd {
    private final String tagId;

    public interface FeedAdInteractionListener {
        void onAdShown();

        void onAdClicked();
    }

    MMFeedAd(String tagId) {
        this.tagId = tagId;
    }

    public String getTitle() {
        return tagId;
    }

    public void registerView(ViewGroup container, List<View> clickViews, final FeedAdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked();
                }
            });
        }
        if (container.isShown()) {
            listener.onAdShown();
        }
    }
}
