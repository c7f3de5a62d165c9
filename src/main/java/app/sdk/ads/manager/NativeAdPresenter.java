package app.sdk.ads.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.nativeview.NativeAdView;
import app.boot.SdkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a native ad out over the game activity's content.
 */
public class NativeAdPresenter {
    private static NativeAdPresenter instance;

    public static synchronized NativeAdPresenter getInstance() {
        if (instance == null) {
            instance = new NativeAdPresenter();
        }
        return instance;
    }

    /**
     * @param info the game's layout data for the ad (the default full-width layout does not use it)
     */
    public void showAd(NativeAdView ad, String info) {
        Activity activity = SdkManager.getInstance().getActiveActivity();
        if (ad == null || activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> clickViews = new ArrayList<>();
        if (ad.getView() != null) {
            clickViews.add(ad.getView());
        }
        ad.dispatchLayoutAd(content, clickViews, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
