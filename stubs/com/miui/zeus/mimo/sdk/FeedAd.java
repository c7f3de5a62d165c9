// Stand-in for the ad SDK's public feed facade (com.miui.zeus.mimo.sdk.FeedAd): delegates to the project's FeedAdLoader.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.feed.ad.FeedAdLoader;

public class FeedAd {
    public interface FeedLoadListener {
        void onAdRequestSuccess();

        void onAdResourceCached();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int code, String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }

    private final FeedAdLoader loader = new FeedAdLoader();

    public void load(String posId, FeedLoadListener listener) {
        loader.loadAd(posId, listener);
    }

    public View getAdView() {
        return loader.getAdView();
    }

    public void showAd(Activity activity, ViewGroup container, FeedInteractionListener listener) {
        loader.showAd(activity, container, listener);
    }

    public void setMute(boolean mute) {
        loader.setMuted(mute);
    }

    public void destroy() {
        loader.release();
    }
}
