/*
 * Builds a horizontal row with one plain native card for each ad of the given source whose native
 * data is a NativeAdViewImpl, each card taking an equal share of the width. Binding gives each
 * card a wrapper of the host that passes through only the activity and drops actions, then asks
 * the host to render the whole pair under the source name. Release and click fan out to every
 * card; release also removes the pair from its parent and tells the close listener.
 */
package ad.splash.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ad.mediation.base.AdContent;
import ad.mediation.base.AdController;
import ad.mediation.base.AdInfo;
import ad.sdk.mediation.base.NativeDispatchProxy;
import ads.banner.view.CloseListener;
import ads.banner.view.NativeAdListener;
import app.ads.nativeview.NativeAdViewImpl;

/**
 * Two message ads of one source side by side: each slot of the source with loaded native data gets a
 * {@link NativeAdView}; the pair shows, clicks and closes together.
 */
public class SplitAdView extends FrameLayout implements NativeAdListener {
    public final String source;
    public final LinearLayout row;
    public final List<NativeAdView> halves = new ArrayList<>();
    public CloseListener closeListener;

    public SplitAdView(@NonNull Context context, String source) {
        super(context);
        this.source = source;
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Ads whose native data is missing or of another type are skipped, so the row may hold one
        // card or none.
        for (AdInfo adInfo : AdController.getAdController().getAdsBySource(source)) {
            Object data = NativeDispatchProxy.getInstance().getNativeDataById(adInfo.getId());
            if (data instanceof NativeAdViewImpl) {
                NativeAdView half = new NativeAdView(context, (NativeAdViewImpl) data);
                halves.add(half);
                // Width 0 with weight 1 splits the row evenly; e.g. two cards in a 1080-px row get
                // 540 px each.
                row.addView(half, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    @Override
    public void bindAd(final AdContent host) {
        for (NativeAdView half : halves) {
            // Each card gets its own wrapper, so a card's actions never reach the host.
            half.bindAd(new AdContent() {
                @Override
                public android.app.Activity getActivity() {
                    return host.getActivity();
                }

                @Override
                public void onAction(android.view.View view, String key) {
                    // the half stays in the pair's row
                }
            });
        }
        // The host renders this container once, not each card, under the source name.
        host.render(this, source);
    }

    @Override
    public void release() {
        // Cards are released before the pair leaves its parent, and the close listener hears about
        // it last, once per release call.
        for (NativeAdView half : halves) {
            half.release();
        }
        // A pair that was never added, or was already removed, is left where it is.
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        // With no listener set, release only tears down the views.
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void onClick() {
        // One click is passed to every card in the pair.
        for (NativeAdView half : halves) {
            half.onClick();
        }
    }
}
