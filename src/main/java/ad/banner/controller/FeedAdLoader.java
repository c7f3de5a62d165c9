/*
 * Loads a feed ad for each slot through the ad SDK and keeps the resulting native view in ads,
 * keyed by slot id. The view stays there until the slot is routed, closed or released. A load
 * failure only marks the slot failed. A success marks it loaded, tells the game's listeners and
 * hands the view to the slot's load callback. Once the view is laid out, its container and click
 * views are registered with the SDK, and the SDK's show and click callbacks go back to the slot.
 * route hands the stored view to the controller. dispatch and release both drop it, but only
 * dispatch also ends the show request.
 */
package ad.banner.controller;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

import ad.mediation.base.AdContent;
import ad.mediation.base.AdController;
import ad.mediation.base.AdInfo;
import app.ads.nativeview.NativeAdView;
import app.ads.nativeview.NativeAdViewImpl;
import app.ads.report.AdInfoReporter;
import app.boot.SdkManager;

/**
 * The feed (native, message) format of the mediation agent: loads the SDK's feed ad and hands its data
 * to the slot (its load callback keeps it for the game's native-data and message-ad calls); a layout of
 * the data registers its views with the SDK, which reports the show and the clicks to the slot.
 */
public class FeedAdLoader {
    /**
     * Native views by slot id. A new load for the same id replaces the earlier view.
     */
    public SparseArray<NativeAdViewImpl> ads = new SparseArray<>();

    public void init() {
    }

    public void loadFeed(AdInfo adInfo) {
        handle(adInfo);
    }

    public void handle(final AdInfo adInfo) {
        new MMAdFeed(SdkManager.getInstance().getApplication(), adInfo.getPlacementId()).load(new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError error) {
                // This only marks the slot failed and tells its load callback. A running show
                // request is not ended here. The code is the SDK's error code, and the message
                // joins the SDK's external code with its text.
                adInfo.reportLoadFailure("", "", "" + error.errorCode, error.externalErrorCode + " " + error.errorMessage);
            }

            @Override
            public void onFeedAdLoaded(final MMFeedAd feedAd) {
                NativeAdViewImpl ad = new NativeAdViewImpl(SdkManager.getInstance().getApplication(), adInfo);
                ad.setTitle(feedAd.getTitle());
                ad.setIcon(feedAd.getImage());
                ad.setLayoutHandler(new NativeAdView.GroupLayoutListener() {
                    @Override
                    public void onGroupLayout(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
                        // The SDK receives the views only when the layout runs, so its show and
                        // click callbacks cannot fire before the view is laid out.
                        feedAd.registerView(container, clickViews, new MMFeedAd.FeedAdInteractionListener() {
                            @Override
                            public void onAdShown() {
                                adInfo.onShown();
                                AdInfoReporter.reportAdInfo(adInfo);
                            }

                            @Override
                            public void onAdClicked() {
                                adInfo.onClicked();
                            }
                        });
                    }
                });
                ads.put(adInfo.getId(), ad);
                // The order matters: the view is stored and loaded is set, then the game's
                // listeners hear the load, and only then does the load callback get the view.
                adInfo.onLoaded();
                adInfo.notifyLoaded();
                if (adInfo.loadCallback != null) {
                    adInfo.loadCallback.onLoaded(ad);
                }
            }
        });
    }

    public void route(AdInfo adInfo, AdContent host) {
        // A false return from the controller becomes a failure with code -1. Through reportFailure
        // this also ends a running request, unless the slot was already marked displayed.
        if (!AdController.getAdController().dispatchNativeAd(ads.get(adInfo.getId()), host)) {
            adInfo.reportFailure("", "", "-1", "no feed ad to show");
        }
    }

    public void dispatch(AdInfo adInfo) {
        // The view is dropped before the close, so a later route for this slot finds nothing and
        // reports a failure.
        ads.remove(adInfo.getId());
        adInfo.onClosed();
    }

    public void release(AdInfo adInfo) {
        // Drops the view without ending the slot's request.
        ads.remove(adInfo.getId());
    }
}
