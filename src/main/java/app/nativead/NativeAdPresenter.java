/*
 * Binds one native ad view to click handling, exposure detection and event reporting. bind stores
 * the view and listener, attaches a click listener and posts a VisibilityChecker on a main-looper
 * Handler. When the checker reports the view shown, the ad is tagged with the top activity, a VIEW
 * event is reported and the listener is told. Clicks report CLICK, hand the ad to AdClickHandler
 * and notify the listener; all of these read adInfo at the moment they fire, so setAdInfo decides
 * which ad they carry. destroy releases the click handler's receivers and removes the pending
 * checker.
 */
package app.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import app.ad.util.AppContext;
import app.ad.util.Logger2;
import ad.mediation.common.runtime.lifecycle.ActivityTracker;
import adsdk.lib.core.base.ads.widget.VisibilityChecker;
import ad.tracking.AdMonitorTracker;
import adsdk.internal.core.impl.module.click.AdClickHandler;

/**
 * 原生广告呈现器
 */
public class NativeAdPresenter {

    public View adView;
    public NativeAd.NativeAdInteractionListener interactionListener;
    /**
     * Built over monitorTracker in the constructor, so click handling and event reports share one
     * tracker.
     */
    public AdClickHandler<BaseAdInfo> adTracker;
    public AdMonitorTracker<BaseAdInfo> monitorTracker;
    public BaseAdInfo adInfo;
    /**
     * Holds only the checker from the latest bind.
     */
    public VisibilityChecker timeoutTask;
    public Handler mainHandler;

    /**
     * The handler uses the main looper, so posted checkers run on the UI thread whichever thread
     * builds the presenter.
     */
    public NativeAdPresenter() {
        Context appCtx = AppContext.getAppContext();
        monitorTracker = new AdMonitorTracker<>(appCtx, Base64DecryptUtils.decrypt(new byte[]{}, 88));
        adTracker = new AdClickHandler<>(appCtx, monitorTracker);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static accessors let the anonymous listeners reach this presenter's fields and methods.
     */
    public static NativeAd.NativeAdInteractionListener getInteractionListener(NativeAdPresenter obj) {
        return obj.interactionListener;
    }

    public static AdClickHandler<BaseAdInfo> getAdTracker(NativeAdPresenter obj) {
        return obj.adTracker;
    }

    public static void triggerShowEvent(NativeAdPresenter obj) {
        obj.notifyShown();
    }

    public static BaseAdInfo getAdInfo(NativeAdPresenter obj) {
        return obj.adInfo;
    }

    public static void trackEvent(NativeAdPresenter obj, AdEvent event) {
        obj.logEvent(event);
    }

    /**
     * The VIEW event is reported before the listener's onAdShow runs.
     */
    public final void notifyShown() {
        logEvent(AdEvent.VIEW);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    /**
     * 销毁
     * 释放本页面所有资源
     */
    public void destroy() {
        // 释放统计追踪器
        if (adTracker != null) {
            adTracker.releaseReceivers();
        }
        // 清除未执行的曝光检测回调
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * Without a view nothing is attached; the view requests focus before getting its click
     * listener.
     */
    public final void setupClickListener() {
        if (adView == null) {
            return;
        }
        adView.requestFocus();
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(NativeAdPresenter.this, AdEvent.CLICK);
                // Click handling is handed off asynchronously with the current adInfo, which may
                // be null if setAdInfo was not called.
                getAdTracker(NativeAdPresenter.this).handleAdClickAsync(getAdInfo(NativeAdPresenter.this));
                if (getInteractionListener(NativeAdPresenter.this) != null) {
                    getInteractionListener(NativeAdPresenter.this).onAdClick();
                }
            }
        });
    }

    public void bind(View adView, NativeAd.NativeAdInteractionListener listener) {
        this.adView = adView;
        this.interactionListener = listener;
        setupClickListener();

        // 在主线程检测广告视图曝光，曝光时上报展示事件
        timeoutTask = new VisibilityChecker(mainHandler, adView, new VisibilityChecker.AdShowListener() {
            @Override
            public void onAdShow() {
                // Skips tagging when no ad is set, but the show event below is still reported.
                if (getAdInfo(NativeAdPresenter.this) != null) {
                    getAdInfo(NativeAdPresenter.this).setLaunchActivity(ActivityTracker.getInstance().getTopActivity());
                }
                triggerShowEvent(NativeAdPresenter.this);
            }
        });
        mainHandler.removeCallbacks(timeoutTask);
        // The checker is a Runnable; posting runs its first pass on the main thread after bind
        // returns.
        mainHandler.post(timeoutTask);
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Logs the event's name and value, then reports it with the current adInfo.
     */
    public final void logEvent(AdEvent event) {
        Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 254), event.name(), HexDecryptUtils.decrypt(new byte[]{}, 178), event.value());
        monitorTracker.reportEvent(event, adInfo);
    }
}
