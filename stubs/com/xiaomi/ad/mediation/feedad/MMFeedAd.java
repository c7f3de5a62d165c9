// Stand-in for a loaded feed ad of the ad mediation SDK (com.xiaomi.ad.mediation.feedad.MMFeedAd): the app draws it
// from its data (the slot id as its title, its creative a plain placeholder image: one solid blue block, made when
// the ad fills); registerView reports the show when the container is on screen
// and a tap on one of the click views as a click.
package com.xiaomi.ad.mediation.feedad;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MMFeedAd {
    private final String tagId;
    private final Bitmap image;

    public interface FeedAdInteractionListener {
        void onAdShown();

        void onAdClicked();
    }

    MMFeedAd(String tagId) {
        this.tagId = tagId;
        image = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(30, 90, 200));
    }

    public Bitmap getImage() {
        return image;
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
