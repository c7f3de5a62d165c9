/*
 * Presents a single banner ad inside a caller-supplied container and relays its lifecycle to a
 * BannerInteractionListener. show stores the ad and then builds a BannerView on the main thread;
 * that view calls back into this class as its BannerListener. onAdShown places the banner, scales
 * it and attaches an AdShowView whose pause and resume events start and stop a VisibilityChecker
 * that reports the impression. renderAd swaps in a further ad with a horizontal slide, and release
 * or the close button tears everything down.
 */
package app.ad.banner.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.banner.BannerView;
import ad.view.AdShowView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.tracking.AdMonitorTracker;
import ad.tracking.TouchInfo;
import adsdk.internal.core.impl.module.click.AdClickHandler;
import adsdk.lib.core.base.ads.widget.VisibilityChecker;
import app.ads.broadcast.AnalyticsReporter;
import app.ad.util.Logger2;
import app.ad.util.ViewUtils;
import app.device.info.DeviceInfo;

import java.math.BigDecimal;

public class BannerAdPresenter implements BannerView.BannerListener, AdShowView.LifecycleListener {

    /**
     * Holds the application context rather than the Activity; the Activity passed to show is kept
     * in its own field for binding and orientation checks.
     */
    public Context appContext;
    /**
     * Bound to the main looper so that view creation, animation and visibility checks posted here
     * run on the UI thread whatever thread calls show or renderAd.
     */
    public Handler handler;
    public AdMonitorTracker<BaseAdInfo> adMonitor;
    public AdClickHandler<BaseAdInfo> clickHandler;

    // 广告相关
    public BaseAdInfo adInfo;
    public BannerView bannerView;
    /**
     * Scale applied to the banner root; placeBanner clamps it into range before use.
     */
    public float scale;
    public ViewGroup container;
    public BannerAd.BannerInteractionListener interactionListener;

    // 显示追踪
    public AdShowView shownView;
    public VisibilityChecker visibilityChecker;
    /**
     * Set only by renderAd, so the first banner is placed directly and later ones slide in.
     */
    public boolean slideEnabled;
    public Activity activity;
    /**
     * Start time of the latest show call, passed to every analytics report for this presenter.
     */
    public long showStartTime = 0;

    /**
     * Creates the click handler here from the same monitor, so clicks and events share one
     * tracker.
     */
    public BannerAdPresenter(Context context, AdMonitorTracker<BaseAdInfo> monitor) {
        this.appContext = context.getApplicationContext();
        this.adMonitor = monitor;
        this.handler = new Handler(Looper.getMainLooper());
        this.clickHandler = new AdClickHandler<>(appContext, monitor);
    }

    public void show(Activity activity, final BaseAdInfo adInfo, final ViewGroup container,
                     final float scale, BannerAd.BannerInteractionListener listener) {
        // Recorded before the null check so that failure reports also carry a start time.
        showStartTime = System.currentTimeMillis();
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 3));
        this.adInfo = adInfo;
        this.activity = activity;
        this.interactionListener = listener;

        // A missing ad fails at once through notifyRenderFail, which also detaches the listener;
        // nothing is posted and container and scale stay unset.
        if (adInfo == null) {
            notifyRenderFail(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 248));
            return;
        }
        adInfo.setLaunchActivity(activity);
        this.scale = scale;
        this.container = container;

        // BannerView construction and binding are posted to the main thread. A failure in either
        // is routed to onAdFailed, the same path a failing BannerView reports through.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 76));
                    bannerView = new BannerView(appContext);
                    bannerView.setViewListener(BannerAdPresenter.this);
                    bannerView.bindAd(activity, adInfo);
                } catch (Exception e) {
                    Logger2.logErrorThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 116), e);
                    onAdFailed();
                }
            }
        });
    }

    /**
     * Loads a further ad into a new BannerView. This works only after show has set a container and
     * created a first bannerView; otherwise only the three null flags are logged.
     */
    public void renderAd(final BaseAdInfo adInfo) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 173));
        if (container != null && adInfo != null && bannerView != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Turning sliding on here makes the later onAdShown call for this view
                        // place it off-screen and animate it in.
                        slideEnabled = true;
                        BannerView innerBanner = new BannerView(appContext);
                        innerBanner.setViewListener(BannerAdPresenter.this);
                        innerBanner.bindAd(activity, adInfo);
                        BannerAdPresenter.this.adInfo = adInfo;
                    } catch (Exception e) {
                        Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 38), e);
                        BannerAdPresenter.this.onAdFailed();
                    }
                }
            });
        } else {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 23) + (container == null) + HexDecryptUtils.decrypt(new byte[]{}, 184) + (adInfo == null) + Base64DecryptUtils.decrypt(new byte[]{}, 186) + (bannerView == null));
        }
    }

    /**
     * Slides the current banner off to the left while the next one enters from the right, both
     * over one screen width. For a 1080 px screen the old view moves from its current offset to
     * -1080 and the new one moves from 1080 to 0.
     */
    public final void slideIn(final BannerView nextBannerAdView) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 5));
        if (bannerView == null) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 23));
            return;
        }
        int width = DeviceInfo.getScreenWidth(appContext);
        ObjectAnimator currentOutAni = ObjectAnimator.ofFloat(bannerView, Base64DecryptUtils.decrypt(new byte[]{}, 213), bannerView.getTranslationX(), -width);
        ObjectAnimator nextInAni = ObjectAnimator.ofFloat(nextBannerAdView, HexDecryptUtils.decrypt(new byte[]{}, 122), width, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(currentOutAni, nextInAni);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // On a normal end the outgoing view is released before the reference moves to the
                // new view, so bannerView always points at the visible banner afterwards.
                if (bannerView != null) {
                    bannerView.release();
                }
                bannerView = nextBannerAdView;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled animation still hands over the reference, but the outgoing view is
                // not released.
                bannerView = nextBannerAdView;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    @Override
    public void onAdShown(BannerView bannerAdView) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 104));
        AnalyticsReporter.trackAd(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 121), showStartTime, "");
        if (container != null) {
            placeBanner(bannerAdView);
            // 先查找是否有相同类型view，有的话先移除
            shownView = findShownView(container);
            if (shownView != null) {
                container.removeView(shownView);
            }
            shownView = new AdShowView(container);
            // The checker calls notifyShown when it decides the ad is visible; onResume is what
            // posts it to the handler.
            this.visibilityChecker = new VisibilityChecker(handler, container, new VisibilityChecker.AdShowListener() {
                @Override
                public void onAdShow() {
                    notifyShown();
                }
            });

            shownView.setOnShownListener(this);
            container.addView(shownView);
        }
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    /**
     * Reports a render failure with error 3000. It reads adInfo directly, so it relies on show
     * having stored a non-null ad.
     */
    @Override
    public void onAdFailed() {
        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 178));
        AnalyticsReporter.trackAd(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 242), showStartTime, HexDecryptUtils.decrypt(new byte[]{}, 68));
        if (interactionListener != null) {
            interactionListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    @Override
    public void onBannerClicked(View targetView, TouchInfo touchInfo) {
        ClickAreaType clickAreaType = ViewUtils.getClickAreaType(targetView);
        if (!clickHandler.isClickAllowed(adInfo, clickAreaType)) {
            return;
        }

        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 198));
        adMonitor.trackAdEventAsync(AdEvent.CLICK, adInfo, touchInfo);
        clickHandler.onAdClicked(adInfo, clickAreaType);
        notifyClick();
    }

    @Override
    public void onCloseClicked() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 111));
        // The close event is tracked before the listener is told and the views are released.
        adMonitor.trackAdEventAsync(AdEvent.CLOSE, adInfo, null);
        notifyDismiss();
        release();
    }

    @Override
    public void onPause() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 233));
        if (visibilityChecker != null) {
            handler.removeCallbacks(visibilityChecker);
        }
    }

    @Override
    public void onResume() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 118));
        // Removing before posting keeps at most one queued check, so repeated resumes do not stack
        // runs.
        if (visibilityChecker != null) {
            handler.removeCallbacks(visibilityChecker);
            handler.post(visibilityChecker);
        }
    }

    /**
     * Sends a render failure to the listener and then drops it, so any later callback from this
     * presenter reaches no listener.
     */
    public final void notifyRenderFail(int errorCode, String errorMsg) {
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 114) + errorCode + HexDecryptUtils.decrypt(new byte[]{}, 240) + errorMsg;
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 227), message);
        if (interactionListener != null) {
            interactionListener.onRenderFail(errorCode, errorMsg);
            interactionListener = null;
        }
    }

    /**
     * The listener is kept after a click, so each allowed click is reported.
     */
    public final void notifyClick() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 207));
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    /**
     * Dismissal also drops the listener, so it is the final callback the listener can receive.
     */
    public final void notifyDismiss() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 39));
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
            interactionListener = null;
        }
    }

    /**
     * Sends the view event to the monitor even when no listener is attached.
     */
    public final void notifyShown() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 3));
        adMonitor.reportEvent(AdEvent.VIEW, adInfo);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    /**
     * Puts the banner into the container as its only child, filling it and centred horizontally,
     * then applies size limits and scale.
     */
    public final void placeBanner(BannerView bannerAdView) {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 201));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        if (!slideEnabled) {
            container.removeAllViews();
            container.addView(bannerAdView, layoutParams);
        } else {
            // The new banner starts one screen width to the right so slideIn can move it from
            // there to 0.
            bannerAdView.setTranslationX(DeviceInfo.getScreenWidth(appContext));
            container.removeAllViews();
            container.addView(bannerAdView, layoutParams);
            slideIn(bannerAdView);
        }

        adjustBannerSize(bannerAdView);

        // Clamps scale using the value read before any change: a negative scale becomes 0.01,
        // anything above 1 becomes 1, and values from 0 to 1 are kept as they are. The result is
        // stored back in the field.
        BigDecimal bigDecimal = BigDecimal.valueOf(scale);
        BigDecimal zero = BigDecimal.valueOf(0d);
        BigDecimal one = BigDecimal.valueOf(1d);
        if (bigDecimal.compareTo(zero) < 0) {
            scale = 0.01f;
        }
        if (bigDecimal.compareTo(one) > 0) {
            scale = 1f;
        }
        if (bannerAdView.getBannerRoot() != null) {
            bannerAdView.getBannerRoot().setScaleX(scale);
            bannerAdView.getBannerRoot().setScaleY(scale);
        }
    }

    /**
     * Returns the first AdShowView among the container's direct children, or null when there is
     * none.
     */
    public AdShowView findShownView(ViewGroup container) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child instanceof AdShowView) {
                return (AdShowView) child;
            }
        }
        return null;
    }

    // 横屏且非TEMPLATE_1模板时，限制横幅宽度并调整下载按钮边距
    public final void adjustBannerSize(final BannerView banner) {
        // Every other template, and any portrait layout, keeps the size it was given.
        if (BannerAdTemplateType.typeOf(adInfo) == BannerAdTemplateType.TEMPLATE_1 || activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        // The banner is hidden until its width is known, because the posted step runs after layout
        // and may resize it.
        banner.setVisibility(View.INVISIBLE);
        banner.post(new Runnable() {
            @Override
            public void run() {
                // Width limits scale with the screen: on a 2340 px wide screen the banner must
                // stay between 1080 and 1560 px, and on a 1170 px screen between 540 and 780 px.
                int hMaxWidth = 1560 * DeviceInfo.getScreenWidth(activity) / 2340;
                int hMinWidth = 1080 * DeviceInfo.getScreenWidth(activity) / 2340;
                TextView downLoadView = banner.getDownLoadView();
                if (downLoadView != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) downLoadView.getLayoutParams();
                    // The left margin grows from 7.3 dp at the minimum width to 12.4 dp at the
                    // maximum, in line with the banner's measured width before it is clamped. With
                    // limits of 1080 and 1560, a 1320 px banner gets 7.3 dp plus half of 5.1 dp.
                    params.leftMargin = DeviceInfo.dpToPx(banner.getContext(), 7.3f) + DeviceInfo.dpToPx(banner.getContext(), 5.1f) * (banner.getWidth() - hMinWidth) / (hMaxWidth - hMinWidth);
                    params.rightMargin = DeviceInfo.dpToPx(banner.getContext(), 10.9f);
                    downLoadView.setLayoutParams(params);
                }

                ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                // Widths inside the range are left as measured; the layout params are still set
                // again and the banner is shown.
                if (banner.getWidth() > hMaxWidth) {
                    layoutParams.width = hMaxWidth;
                } else if (banner.getWidth() < hMinWidth) {
                    layoutParams.width = hMinWidth;
                }
                banner.setLayoutParams(layoutParams);
                banner.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Stops visibility checks, clears the container, unregisters the click handler's receivers and
     * drops the banner. The listener and adInfo are kept.
     */
    public void release() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 159));
        if (visibilityChecker != null) {
            handler.removeCallbacks(visibilityChecker);
        }
        if (container != null) {
            container.removeAllViews();
        }
        clickHandler.releaseReceivers();
        bannerView = null;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
