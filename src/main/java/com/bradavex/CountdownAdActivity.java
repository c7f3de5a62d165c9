/*
 * Shows a native ad on a full screen for an ad id passed in the launching Intent, and lets the
 * user close it only after a 15-second countdown. onCreate reads the id, gets the native ad data
 * from NativeDispatchProxy, wraps it in a TextAdView and asks it to load. The AdContent callback
 * puts the rendered view and the loader's bottom view into the two containers. setupCountdown then
 * starts the countdown and schedules the swap to the close button. Closing releases the loader,
 * reports onClosed to the AdController for the same id and finishes.
 */
package com.bradavex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mi.R;
import com.countdown.CountdownView;

import ad.mediation.base.AdContent;
import ad.mediation.base.AdController;
import ad.sdk.mediation.base.NativeDispatchProxy;
import ad.splash.view.TextAdView;
import app.ads.nativeview.NativeAdViewImpl;
import app.asset.config.Logger2;
import app.asset.config.ThreadUtils;

public class CountdownAdActivity extends Activity {

    /**
     * Ad id from the launching Intent. A value of -1 means the extra was absent. The id is used
     * again on close to look up the AdInfo to notify.
     */
    public int adId;
    /**
     * Set to null after a successful close, which turns later taps on the close button into
     * no-ops.
     */
    public TextAdView adLoader;
    public NativeAdViewImpl ad;
    public LinearLayout adContainer;
    public LinearLayout bottomContainer;
    public CountdownView countdownView;
    public ImageView closeButton;
    public static final String TAG = CountdownAdActivity.class.getSimpleName();

    /**
     * Must run after the views are bound in onCreate, because both runnables and the click
     * listener use countdownView and closeButton.
     */
    public final void setupCountdown(){
        // The close button only appears once the 15 second countdown has elapsed
        ThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        }, 15000L);
        countdownView.setVisibility(View.VISIBLE);
        // Posting waits until the view is attached before it starts. The 15000 ms length matches
        // the delay above, so the countdown is hidden as it runs out.
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                countdownView.setTimeLength(15000L);
                countdownView.start(15L);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The null check makes closing happen once. If release, getAdInfo or onClosed
                    // throws, the exception is only printed, finish is skipped and the screen
                    // stays open.
                    if (adLoader != null) {
                        adLoader.release();
                        AdController.getAdController().getAdInfo(adId).onClosed();
                        adLoader = null;
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.printInfo(TAG, (Base64DecryptUtils.decrypt(new byte[]{  }, 178)));
        setContentView(R.layout.nol);
        // Defaulting to -1 lets a missing extra be told apart from a real id.
        adId = getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[]{  }, 126), -1);
        if (adId == -1) {
            Logger2.printInfo(TAG, (Base64DecryptUtils.decrypt(new byte[]{  }, 189)));
            finish();
            return;
        }
        // The cast expects the proxy to hold a NativeAdViewImpl for this id; any other type throws
        // ClassCastException here.
        ad = (NativeAdViewImpl) NativeDispatchProxy.getInstance().getNativeDataById(adId);
        adLoader = new TextAdView(this, ad);
        adContainer = (LinearLayout)findViewById(R.id.o7_);
        bottomContainer = (LinearLayout)findViewById(R.id.tbz);
        countdownView = (CountdownView)findViewById(R.id.kmb);
        closeButton = (ImageView)findViewById(R.id.dio);
        // Called only after the containers are bound, since onAction writes into them.
        adLoader.loadAd(new AdContent() {

            @Override
            public Activity getActivity() {
                return CountdownAdActivity.this;
            }

            @Override
            public void onAction(View view, String errorMsg) {
                // Keeps any layout params the ad view already has and supplies match-parent
                // FrameLayout params only when it has none.
                ViewGroup.LayoutParams processorParams = view.getLayoutParams();
                if (processorParams == null) {
                    processorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                view.setLayoutParams(processorParams);
                // Clearing both containers first means a repeated onAction replaces the ad rather
                // than stacking a second copy.
                adContainer.removeAllViews();
                adContainer.addView(view);
                bottomContainer.removeAllViews();
                bottomContainer.addView(adLoader.getBottomView());
            }
        });
        // The countdown starts as soon as loadAd returns, whether or not onAction has placed a
        // view yet.
        setupCountdown();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored on this screen
    }
}
