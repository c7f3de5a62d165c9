/*
 * Builds and manages a feed ad view: renderView stores the ad data, inflates the layout with its
 * video and touch-recording views, and reports VIEW, while showAd stores the host activity,
 * container and listener and posts a VisibilityChecker on the main thread that calls reportShow.
 * Clicks from the video view pass through eventDispatcher's gate before being tracked and
 * forwarded to the listener. For video ads, activity lifecycle callbacks follow the host
 * activity's class, and its destruction, like close, ends in release. adInfo, interactionListener,
 * videoView and eventLayout are the state these paths share.
 */
package app.feed.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import adsdk.internal.core.impl.module.click.AdClickHandler;
import ad.mediation.common.runtime.lifecycle.ActivityTracker;
import ad.tracking.AdMonitorTracker;
import app.ad.util.AppContext;
import app.ad.util.Logger2;
import app.ad.util.ResourceIdUtils;
import app.ad.util.ViewUtils;
import app.ads.broadcast.AnalyticsReporter;
import adsdk.lib.core.base.ads.widget.VisibilityChecker;

public class FeedAdRenderer {
    /**
     * Only ever set to true here, in registerLifecycle; release does not reset it, so callbacks
     * are registered at most once per renderer even after they have been unregistered.
     */
    public boolean lifecycleRegistered = false;

    public AdClickHandler<BaseAdInfo> eventDispatcher;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public Activity activity;
    /**
     * Defaults to muted and is applied when the video view is inflated, so calling setMuted before
     * renderView still takes effect.
     */
    public boolean muted = true;

    public VisibilityChecker visibilityTask;
    public Handler mainHandler;
    public ViewGroup container;

    public View adView;
    public FeedVideoView videoView;

    public BaseAdInfo adInfo;

    public FeedAd.FeedInteractionListener interactionListener;
    public EventRecordFrameLayout eventLayout;

    public AdMonitorTracker<BaseAdInfo> eventStore;

    public FeedAdRenderer() {
        Context appContext = AppContext.getAppContext();
        // The click handler shares this tracker, so clicks it handles and events sent through
        // reportEvent go to one store.
        eventStore = new AdMonitorTracker<>(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 211));
        eventDispatcher = new AdClickHandler<>(appContext,eventStore);
        // Bound to the main looper so the visibility check posted in showAd runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Updates a video view that already exists and keeps the value for any later inflation.
     */
    public void setMuted(boolean muted) {
        if (videoView != null) {
            videoView.setVideoMute(muted);
        }
        this.muted = muted;
    }

    /**
     * The listener is notified and views are removed before CLOSE is reported; release runs last
     * because reportEvent still reads adInfo.
     */
    public final void close() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 173));
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
        if (container != null) {
            container.removeAllViews();
        }
        reportEvent(AdEvent.CLOSE);
        release();

    }

    /**
     * Reached through the VisibilityChecker listener set up in showAd; adInfo must be non-null
     * here because its unit id is read directly.
     */
    public final void reportShow() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 153));
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        String unitId = adInfo.getUpId();
        BaseAdInfo adInfo = this.adInfo;
        // The tracking call is stamped with the wall-clock time in milliseconds at which the show
        // was detected.
        long w= System.currentTimeMillis();
        AnalyticsReporter.trackAd(unitId, adInfo, HexDecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 171),w, "");
    }


    /**
     * Stops the pending visibility check and drops the lifecycle callbacks so nothing refers back
     * to the activity once it is cleared.
     */
    public void release() {
        if (eventDispatcher != null) {
            eventDispatcher.releaseReceivers();
        }
        if (visibilityTask != null) {
            mainHandler.removeCallbacks(visibilityTask);
        }
        unregisterLifecycle();
        activity = null;
    }

    public final void inflateAdView() {
        // The layout is inflated from the application context, not from the host activity.
        adView = ViewUtils.inflateViewFromContext(AppContext.getAppContext(),
                ResourceIdUtils.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 83)));

        // Both lookups cast directly, so a mismatched view type throws here and is caught by
        // renderView's handler.
        eventLayout = (EventRecordFrameLayout) ViewUtils.findView(adView, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 0)));

        videoView = (FeedVideoView) ViewUtils.findView(adView, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 240)));
        videoView.setVideoMute(this.muted);
        videoView.a(this.adInfo);
        // The one-argument callback is a click on a view and the no-argument callback closes the
        // ad.
        videoView.setInteractionListener(new FeedVideoView.f() {
            @Override
            public void a(View view) {
                ClickAreaType clickAreaType = ViewUtils.getClickAreaType(view);
                // A rejected click stops here, so nothing is reported and the listener is not
                // told.
                if (!eventDispatcher.isClickAllowed(adInfo, clickAreaType)) {
                    return;
                }
                Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 121));
                eventDispatcher.onAdClicked(adInfo, clickAreaType);
                // CLICK is the event that reads eventLayout's recorded touch data, which is why
                // inflation must have happened first.
                reportEvent(AdEvent.CLICK);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void a() {
                close();
            }

            @Override
            public void onVideoPause() {
                if (interactionListener != null) {
                    interactionListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (interactionListener != null) {
                    interactionListener.onVideoResume();
                }
            }

            @Override
            public void onVideoStart() {
                if (interactionListener != null) {
                    interactionListener.onVideoStart();
                }
            }
        });
    }

    /**
     * A null input notifies failure and returns null; if inflation throws after adView was
     * assigned, failure is still notified but the partly built view is returned.
     */
    public View renderView(BaseAdInfo adInfo) {
        if (adInfo == null) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 87));
            notifyRenderFailed();
            return null;
        }
        try {
            this.adInfo = adInfo;
            // The activity at the top of ActivityTracker when rendering happens is stored on the
            // ad data.
            this.adInfo.setLaunchActivity(ActivityTracker.getInstance().getTopActivity());
            inflateAdView();
            reportEvent(AdEvent.VIEW);
        } catch (Exception e) {
            Logger2.logErrorThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 46), e);
            notifyRenderFailed();
        }
        return this.adView;
    }

    public void showAd(Activity activity, ViewGroup container, BaseAdInfo adInfo,FeedAd.FeedInteractionListener listener) {
        Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 165), adInfo == null ? "" : adInfo.getUpId());
        this.adInfo = adInfo;
        // activity must be set before registerLifecycle, which reads its class name.
        this.activity = activity;
        this.container = container;
        this.interactionListener= listener;
        registerLifecycle();
        // A new checker is created on each call, wired so that its show callback leads to
        // reportShow.
        visibilityTask = new VisibilityChecker(mainHandler, container,
                new VisibilityChecker.AdShowListener() {
                    @Override
                    public void onAdShow() {
                        reportShow();
                    }
                });

        mainHandler.removeCallbacks(visibilityTask);
        mainHandler.post(visibilityTask);
    }

    public void unregisterLifecycle() {
        Application application = AppContext.getApplication();
        // Without an application the callbacks stay registered and lifecycleCallbacks keeps its
        // value.
        if (application == null) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 158),HexDecryptUtils.decrypt(new byte[]{}, 64));
        } else {
            if (lifecycleCallbacks != null) {
                application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                lifecycleCallbacks = null;
            }
        }
    }


    public final void notifyRenderFailed() {
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 14),Base64DecryptUtils.decrypt(new byte[]{}, 135));
        if (interactionListener != null) {
            // The listener gets the fixed error code and message of ERROR_3001.
            interactionListener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE,MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }

    public final void reportEvent(AdEvent eventName) {
        Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 104));
        // Clicks are tracked asynchronously with the touch data from eventLayout; every other
        // event is reported with adInfo alone.
        if (eventName == AdEvent.CLICK) {
            this.eventStore.trackAdEventAsync(eventName, adInfo, eventLayout.getViewEventInfo());
        } else {
            this.eventStore.reportEvent(eventName, adInfo);
        }
    }


    public final void registerLifecycle() {
        // A null adInfo does not return early here; only known non-video ads are skipped.
        if (lifecycleRegistered || (adInfo != null && !adInfo.isVideoAd())) {
            return;
        }
        // The flag is set before the application check, so a missing application means no later
        // attempt to register.
        lifecycleRegistered = true;
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 4),HexDecryptUtils.decrypt(new byte[]{}, 198));
            return;
        }

        // The host is matched by class name captured now, so any instance of the same activity
        // class triggers the callbacks below.
        String activityName = activity.getClass().getCanonicalName();
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // adInfo is read without a null check, so it must be set by the time the host
                    // resumes.
                    if (videoView != null && adInfo.isVideoAd()) {
                        if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                            videoView.l();
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (videoView != null && adInfo.isVideoAd()) {
                        if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                            // pause the video together with the host activity
                            videoView.i();
                        }
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying an activity of the host's class triggers release, which in turn
                    // unregisters these callbacks.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        release();
                    }
                }
            };
        }
        // An existing callback object is reused instead of replaced, so at most one instance is
        // held in lifecycleCallbacks.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
