/*
 * Renders an H5 template ad into a host ViewGroup and relays its lifecycle to an interaction
 * listener. renderAd stores the ad, container and listener in public fields, then on the main
 * thread replaces the container's children with a TemplateWebView loaded from the ad's H5 template
 * and reports the show. The web view calls back through the TemplateUiCallback from
 * createUiCallback, which routes close, click, privacy and permission actions to event reporting,
 * the click handler and openWebView. renderAd must run before those callbacks or openWebView,
 * since they read the fields it sets; destroy releases click receivers and empties the container.
 */
package ad.template.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ad.template.web.TemplateWebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import adsdk.internal.core.impl.module.click.AdClickHandler;
import ad.mediation.common.runtime.lifecycle.ActivityTracker;
import app.ad.sdk.core.impl.support.AdEventReporter;
import ad.tracking.AdMonitorTracker;
import app.ad.util.ActivityUtils;
import app.ad.util.AppContext;
import app.ad.util.Logger2;
import app.ad.util.ThreadUtils;
import app.ads.broadcast.AnalyticsReporter;

public class TemplateAdView {
    /**
     * Set to wall-clock milliseconds in renderAd and passed to both AnalyticsReporter.trackAd
     * calls, so those records carry the render start time.
     */
    public long loadTime;
    public ViewGroup container;
    public BaseAdInfo adInfo;
    public TemplateWebView templateView;
    public TemplateAd.TemplateAdInteractionListener adListener;
    public AdMonitorTracker<BaseAdInfo> eventTracker;
    public AdClickHandler<BaseAdInfo> clickHandler;

    /**
     * Builds the tracker and click handler from the application context before any render; the
     * click handler shares this same tracker instance.
     */
    public TemplateAdView() {
        final Context context = AppContext.getAppContext();
        this.eventTracker = new AdMonitorTracker<>(
                context, HexDecryptUtils.decrypt( new byte[] {  }, 223)
        );
        this.clickHandler = new AdClickHandler<>(context, eventTracker);
    }

    /** Callbacks raised by the H5 template view. */
    public interface TemplateUiCallback {
        void onClose();
        void onClick(String clickArea);
        void onPrivacyClick();
        void onPermissionClick();
    }

    /**
     * Launches WebViewActivity for the url from the activity hosting the container, returning
     * silently on an empty url, a missing container or an unusable activity. The ad is saved
     * through AdEventReporter under its id before launch, and that id goes into the intent extras.
     * Any exception, including one from a null adInfo, is logged instead of thrown.
     */
    public final void openWebView(String url) {
        try {
            if (TextUtils.isEmpty(url) || container == null) {
                return;
            }

            Activity activity = ActivityUtils.findActivity(container);
            if (activity == null || ActivityUtils.isActivityUnusable(activity)) {
                return;
            }

            AdEventReporter.save(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[] {  }, 104), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[] {  }, 100), url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[] {  }, 206), Base64DecryptUtils.decrypt(new byte[] {  }, 111));
            activity.startActivity(intent);
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[] {  }, 145), Base64DecryptUtils.decrypt(new byte[] {  }, 113));
        } catch (Exception e) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt( new byte[] {  }, 5), Base64DecryptUtils.decrypt(new byte[] {  }, 208), e);
        }
    }

    public void renderAd(final BaseAdInfo adInfo,
                         final ViewGroup container,
                         TemplateAd.TemplateAdInteractionListener adListener) {
        Logger2.logDebug(
                HexDecryptUtils.decrypt( new byte[] {  }, 222),
                Base64DecryptUtils.decrypt(new byte[] {  }, 3));
        // Fields are assigned on the calling thread before the main-thread post, so reportError
        // and the callbacks see the new ad and listener even while rendering is pending.
        this.loadTime = System.currentTimeMillis();
        this.container = container;
        this.adInfo = adInfo;
        // The null check only guards setLaunchActivity; a null ad still proceeds and is reported
        // as ERROR_3008 inside the posted task.
        if (adInfo != null) this.adInfo.setLaunchActivity(ActivityTracker.getInstance().getCurrentActivity());
        this.adListener = adListener;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Children are cleared and a fresh web view created before the checks below,
                    // so a failed render leaves the container empty.
                    TemplateAdView.this.container.removeAllViews();
                    templateView = new TemplateWebView(AppContext.getAppContext());
                    if (adInfo == null) {
                        Logger2.logError(
                                HexDecryptUtils.decrypt( new byte[] {  }, 15),
                                HexDecryptUtils.decrypt( new byte[] {  }, 219)
                        );
                        reportError(MimoAdError.ERROR_3008);
                        return;
                    }

                    // An ad without an H5 template cannot be rendered and gets the same ERROR_3008
                    // as a null ad.
                    if (TextUtils.isEmpty(adInfo.getH5Template())) {
                        Logger2.logError(
                                HexDecryptUtils.decrypt( new byte[] {  }, 31),
                                HexDecryptUtils.decrypt( new byte[] {  }, 77)
                        );
                        reportError(MimoAdError.ERROR_3008);
                        return;
                    }
                    // The container receives the view and the show is reported only after loadHtml
                    // returns without throwing.
                    templateView.setTemplateUIControllerAdListener(createUiCallback());
                    templateView.loadHtml(adInfo.getH5Template());
                    TemplateAdView.this.container.addView(templateView);
                    reportShow();
                }
                catch (Exception e) {
                    // Unexpected failures send ERROR_3001 straight to the listener, bypassing
                    // reportError, so no analytics record is made for them.
                    Logger2.logErrorThrowable(
                            Base64DecryptUtils.decrypt( new byte[] {  }, 45),
                            Base64DecryptUtils.decrypt( new byte[] {  }, 136), e
                        );
                    if (TemplateAdView.this.adListener != null) {
                        TemplateAdView.this.adListener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE,
                                MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    /**
     * Logs the code and message, records an analytics event only when an ad is present, and
     * forwards the same code and message to onAdRenderFailed when a listener is set.
     */
    public final void reportError(MimoAdError error) {
        String msg = HexDecryptUtils.decrypt( new byte[] {  }, 13)
                + error.ERROR_CODE + HexDecryptUtils.decrypt( new byte[] {  }, 255) + error.ERROR_MSG;
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[] {  }, 141), msg);
        if (adInfo != null) AnalyticsReporter.trackAd(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt( new byte[] {  }, 252),
                Base64DecryptUtils.decrypt(new byte[] {  }, 218), loadTime, HexDecryptUtils.decrypt( new byte[] {  }, 143));
        if (adListener != null) {
            adListener.onAdRenderFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    public final void reportEvent(AdEvent event) {
        if (eventTracker == null) {
            return;
        }
        // Clicks are tracked asynchronously with the web view's view-event info, which requires
        // templateView to be non-null; every other event goes through the tracker's plain
        // reportEvent.
        if(event == AdEvent.CLICK){
            eventTracker.trackAdEventAsync(event, adInfo, templateView.getViewEventInfo());
        } else {
            eventTracker.reportEvent(event, adInfo);
        }
    }

    /**
     * Releases the click handler's receivers and clears the container, skipping each step whose
     * object is null.
     */
    public void destroy() {
        Logger2.logDebug(HexDecryptUtils.decrypt( new byte[] {  }, 74),
                HexDecryptUtils.decrypt( new byte[] {  }, 77));
        if (clickHandler != null) {
            clickHandler.releaseReceivers();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * Reached only from renderAd after the view is added, where adInfo is already known non-null;
     * sends VIEW, records an analytics show carrying loadTime, then notifies onAdShow.
     */
    public final void reportShow() {
        Logger2.logError(HexDecryptUtils.decrypt( new byte[] {  }, 93),
                HexDecryptUtils.decrypt( new byte[] {  }, 138));
        reportEvent(AdEvent.VIEW);
        AnalyticsReporter.trackAd(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt( new byte[] {  }, 196),
                HexDecryptUtils.decrypt( new byte[] {  }, 51), loadTime, "");

        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    public final TemplateUiCallback createUiCallback() {
        return new TemplateUiCallback() {
            @Override
            public void onClose() {
                // View removal and the CLOSE report are posted to the main thread while
                // onAdDismissed fires immediately, so the listener can hear of dismissal before
                // the view is gone.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(templateView);
                        templateView = null;
                        reportEvent(AdEvent.CLOSE);
                    }
                });
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }

            @Override
            public void onClick(String clickArea) {
                ClickAreaType clickAreaType = ClickAreaType.typeOf(clickArea);
                // The click handler decides per click area whether the click counts; a rejected
                // click produces no tracking event and no listener call.
                if (!clickHandler.isClickAllowed(adInfo, clickAreaType)) {
                    return;
                }
                clickHandler.onAdClicked(adInfo, clickAreaType);
                reportEvent(AdEvent.CLICK);
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }

            @Override
            public void onPrivacyClick() {
                // Privacy and permission links both reuse openWebView, which returns without
                // action when the ad supplies an empty url.
                openWebView(adInfo.getAppPrivacy());
            }

            @Override
            public void onPermissionClick() {
                openWebView(adInfo.getAppPermission());
            }
        };
    }
}
