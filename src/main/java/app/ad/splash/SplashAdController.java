/*
 * Renders a splash ad into a host container and runs it from display to dismissal. show checks the
 * ad and container, records the load start time and picks a template from the hosting activity. It
 * then posts work to the main thread that inflates the template, fills whichever views it
 * contains, wires click handlers, and starts a one-second countdown ticker before fading in and
 * reporting a view. A five-second timeout, the countdown view or any allowed click leads to
 * dismissAd, which fades the container out, cancels the timeout and stops the ticker. adInfo,
 * container, listener and adLayout are set in show and read by every later callback, so show must
 * run first.
 */
package app.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import adsdk.internal.core.impl.module.click.AdClickHandler;
import ad.mediation.common.runtime.lifecycle.ActivityTracker;
import app.ad.sdk.core.impl.support.AdEventReporter;
import app.ad.sdk.core.impl.support.CountDownHelper;
import ad.tracking.AdMonitorTracker;
import app.ad.util.ActivityUtils;
import app.ad.util.AppContext;
import app.ad.util.Logger2;
import app.ad.util.ResourceIdUtils;
import app.ad.util.ThreadUtils;
import app.ad.util.TimeUtils;
import app.ad.util.ViewUtils;
import app.ads.broadcast.AnalyticsReporter;
import app.ad.util.task.DelayedTask;
import app.ad.sdk.core.impl.widget.ClickBinder;

public class SplashAdController {
    /**
     * A quarter of TimeUtils.SECOND_MILLIS, used for both the fade-in and the fade-out; with
     * SECOND_MILLIS at 1000 this is 250 ms.
     */
    public static final int FADE_DURATION = TimeUtils.SECOND_MILLIS / 4;
    /**
     * Delay after which timeoutTask dismisses the ad; showWithFade posts it and fadeOut cancels
     * it.
     */
    public static final int TIMEOUT_DELAY = TimeUtils.SECOND_MILLIS * 5;

    /**
     * Assigned in show only after the null and image-path checks pass, so it can be null when
     * onLoadFailed runs; onLoadFailed checks for that.
     */
    public BaseAdInfo adInfo;
    public ViewGroup container;
    /**
     * Created lazily by bindClickArea, reused for later binds, and unbound in destroy.
     */
    public ClickBinder clickBinder;
    public SplashAd.SplashAdListener listener;
    /**
     * Root of the inflated template; reportEvent reads its view event info for CLICK events.
     */
    public EventRecordRelativeLayout adLayout;
    /**
     * Wall-clock milliseconds taken in show and passed to AnalyticsReporter.trackAd on both show
     * and failure.
     */
    public long loadStartTime;
    /**
     * Seconds shown on the skip view; the ticker in show displays it and then decrements it.
     */
    public int countDown = 5;
    public CountDownHelper countDownHelper = new CountDownHelper();
    public AdMonitorTracker<BaseAdInfo> eventReporter;
    public AdClickHandler<BaseAdInfo> clickAreaHandler;
    public SplashAdTemplateType templateType;
    /**
     * Kept in a field so that cancelTimeout removes the same Runnable instance that postTimeout
     * queued on the main handler.
     */
    public Runnable timeoutTask = new DelayedTask(Base64DecryptUtils.decrypt(new byte[]{}, 109),
      HexDecryptUtils.decrypt(new byte[]{}, 81)) {
        @Override
        public void execute() throws Exception {
            dismissAd();
        }
    };

    /**
     * Builds one tracker on the application context and hands it to the click handler, so clicks
     * and reported events share one tracker.
     */
    public SplashAdController() {
        Context context = AppContext.getAppContext();
        eventReporter = new AdMonitorTracker<>(context, HexDecryptUtils.decrypt(new byte[]{},
                205));
        clickAreaHandler = new AdClickHandler<>(context, eventReporter);
    }

    /**
     * Begins showing the provided advertisement in the specified ViewGroup container.
     * 
     * @param baseAdInfo The BaseAdInfo object containing advertisement data.
     * @param adContainer The ViewGroup where the ad will be displayed.
     * @param splashListener The listener to handle ad events.
     */
    public void show(final BaseAdInfo baseAdInfo, final ViewGroup adContainer, final SplashAd.SplashAdListener splashListener) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 22),
             Base64DecryptUtils.decrypt(new byte[]{}, 247));
        this.listener = splashListener;
        // Nothing is stored before this check, so a failure here reports ERROR_3001 while adInfo
        // still holds null or an earlier ad.
        if (baseAdInfo == null || adContainer == null) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 122), new StringBuilder()
                    .append(HexDecryptUtils.decrypt(new byte[]{}, 137))
                    .append(baseAdInfo == null).append(HexDecryptUtils.decrypt(new byte[]{}, 162))
                    .append(adContainer == null).toString());
            onLoadFailed(MimoAdError.ERROR_3001);
            return;
        }
        String imgPath = baseAdInfo.getImgLocalPath();
        // The ad image must already be cached locally, because Glide later loads it from this
        // path; an empty path fails with ERROR_3000.
        if (TextUtils.isEmpty(imgPath)) {
            onLoadFailed(MimoAdError.ERROR_3000);
            return;
        }
        // Taken before the main-thread post, so the timing passed to trackAd includes the posting
        // delay.
        this.loadStartTime = System.currentTimeMillis();
        
        // Detect template type based on the hosting activity
        this.templateType = SplashAdTemplateType.typeOf(ActivityUtils.findActivity(adContainer));
        
        this.container = adContainer;
        this.adInfo = baseAdInfo;
        this.adInfo.setLaunchActivity(ActivityTracker.getInstance().getTopActivity());
        
        // Any exception inside this block calls onLoadFailed and then onAdRenderFailed, so the
        // listener can receive both callbacks for one render.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cast requires the template root to be an EventRecordRelativeLayout; a
                    // mismatch throws and is caught below.
                    adLayout = (EventRecordRelativeLayout) ViewUtils.inflateViewFromContext(container.getContext(), templateType.getLayoutId());
                    container.addView(adLayout);
                    
                    // Get views from the template layout
                    ImageView picture = (ImageView) ViewUtils.findChildViewWithArea(adLayout, ResourceIdUtils.getStyleId(
                            HexDecryptUtils.decrypt(new byte[]{
                                    9,96,13,98,61,78,62,82,51,64,40,119,
                                    21,116,23,124,27,105,6,115,29,121},100)), ClickAreaType.TYPE_PICTURE);
                    // Each lookup tags the view with a click area type that the shared click
                    // listener later reads back; a template may lack any of these views, so each
                    // one is null-checked before use.
                    TextView adMark = (TextView) ViewUtils.findChildViewWithArea(adLayout, ResourceIdUtils.getStyleId(
                            Base64DecryptUtils.decrypt(new byte[]{}, 34)), ClickAreaType.TYPE_ADMARK);
                    TextView brand = (TextView) ViewUtils.findChildViewWithArea(adLayout, ResourceIdUtils.getStyleId(
                            HexDecryptUtils.decrypt(new byte[]{}, 42)), ClickAreaType.TYPE_BRAND);
                    TextView summary = (TextView) ViewUtils.findChildViewWithArea(adLayout, ResourceIdUtils.getStyleId(
                            Base64DecryptUtils.decrypt(new byte[]{}, 216)), ClickAreaType.TYPE_SUMMARY);
                    ViewGroup other = (ViewGroup) ViewUtils.findChildViewWithArea(adLayout, ResourceIdUtils.getStyleId(
                            HexDecryptUtils.decrypt(new byte[]{}, 63)), ClickAreaType.TYPE_OTHER);
                    TextView button = (TextView) ViewUtils.findChildViewWithArea(adLayout, ResourceIdUtils.getStyleId(
                            HexDecryptUtils.decrypt(new byte[]{},
                                    31)), ClickAreaType.TYPE_BUTTON);
                    MimoTemplateFiveElementsView templateFiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(adLayout, ResourceIdUtils.getStyleId(
                            Base64DecryptUtils.decrypt(new byte[]{},
                                    232)));
                    SplashSkipCountDownView adCountDown = (SplashSkipCountDownView) ViewUtils.findChildViewWithArea(adLayout, ResourceIdUtils.getStyleId(
                            Base64DecryptUtils.decrypt(new byte[]{}, 237)), ClickAreaType.TYPE_COUNTDOWN);
                    
                    // Load image
                    if (picture != null) {
                        Glide.with(container.getContext()).load(imgPath).into(picture);
                    }
					
                    // Setup texts
                    if (adMark != null) {
                        adMark.setText(adInfo.getAdMarkSpannable());
                    }

                    if (brand != null) {
                        brand.setText(adInfo.getTemplateAppName());
                    }

                    if (summary != null) {
                        summary.setText(adInfo.getSummary());
                    }

                    if (button != null) {
                        // Only the button is handed to bindClickArea, on top of the normal click
                        // listener it gets below.
                        button.setText(adInfo.getButtonName());
                        bindClickArea(button);
                    }

                    if (adCountDown != null) {
                        adCountDown.setCountDown(String.valueOf(countDown));
                    }

                    if (templateFiveElementsView != null) {
                        // Fills developer, version, privacy and permission details; both item
                        // callbacks open the given URL through openWebPage.
                        templateFiveElementsView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{},
                                97)));
                        templateFiveElementsView.a(null, adInfo.getAppDeveloper(),
                                adInfo.getAppVersion(), adInfo.getAppPrivacy(),
                                adInfo.getAppPermission(), true, true);
                        // Shown only when the ad asks for app elements; otherwise it is GONE and
                        // takes no space.
                        templateFiveElementsView.setVisibility(adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
                        templateFiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                            @Override
                            public void a(View view, String url) {
                                openWebPage(url);
                            }

                            @Override
                            public void b(View view, String url) {
                                openWebPage(url);
                            }
                        });
                    }
                    
                    // Bind clicks
                    setClickListener(picture, createClickListener());
                    setClickListener(adMark, createClickListener());
                    setClickListener(brand, createClickListener());
                    setClickListener(summary, createClickListener());
                    setClickListener(other, createClickListener());
                    setClickListener(button, createClickListener());
                    // The countdown view works as a skip button: it reports CLOSE and dismisses
                    // without the isClickAllowed gate.
                    setClickListener(adCountDown, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportEvent(AdEvent.CLOSE);
                            dismissAd();
                        }
                    });

                    // First tick after 1 s, then every 1 s; starting from 5, the tick at 1 s shows
                    // 5 and sets 4, the tick at 5 s shows 1 and sets 0, and from then on each tick
                    // clamps to 0 and shows 0.
                    countDownHelper.start(1000L, 1000L, new Runnable() {
                        public void run() {
                            if (countDown <= 0) {
                                countDown = 0;
                            }
                            
            				if (adCountDown != null) {
                                adCountDown.setCountDown(String.valueOf(countDown));
                            }
                            countDown--;
                        }
                    });
                    
                    // Fades the whole container in and starts the five-second timeout.
                    showWithFade(container);
                    reportEvent(AdEvent.VIEW);
                    // Runs after VIEW is reported, so tracking records the view before the
                    // listener's onAdShow.
                    onAdShown();
                    
                } catch (Exception e) {
                    Logger2.logErrorThrowable(
                    Base64DecryptUtils.decrypt(new byte[]{}, 215),
                    HexDecryptUtils.decrypt(new byte[]{}, 179), e);
                    onLoadFailed(MimoAdError.ERROR_3001);
                    if (listener != null) {
                        listener.onAdRenderFailed();
                    }
                }
            }
        });
    }

    /**
     * Destroy method to clean up resources when the controller is no longer needed.
     */
    public void destroy() {
        // Releases receivers, removes views, cancels the timeout, stops the ticker and unbinds the
        // click binder; the listener is not notified.
        if (clickAreaHandler != null) {
            clickAreaHandler.releaseReceivers();
        }

        if (container != null) {
            container.removeAllViews();
        }

        cancelTimeout();
        countDownHelper.stop();
        if (clickBinder != null) {
            clickBinder.unbind();
        }
    }

    /**
     * A null view is ignored, which lets callers pass template views that were not found.
     */
    public final void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Clicks the handler does not allow are dropped without reporting; an allowed click reports
     * CLICK, lets the handler act on the area, then notifies the listener and dismisses the ad.
     */
    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickAreaType clickAreaType = ViewUtils.getClickAreaType(view);
                if (!clickAreaHandler.isClickAllowed(adInfo, clickAreaType)) {
                    return;
                }
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{},
                        126), HexDecryptUtils.decrypt(new byte[]{}, 98));
                reportEvent(AdEvent.CLICK);
                clickAreaHandler.onAdClicked(adInfo, clickAreaType);
                onAdClicked();
            }
        };
    }

    public final void cancelTimeout() {
        // Handler.removeCallbacks drops every pending post of this Runnable, including repeated
        // ones from postTimeout.
        AppContext.getMainHandler().removeCallbacks(timeoutTask);
    }

    public final void postTimeout() {
        // Each call queues another post; nothing here checks for one already pending.
        AppContext.getMainHandler().postDelayed(timeoutTask, TIMEOUT_DELAY);
    }

    public final void bindClickArea(View clickView) {
        if (clickView != null) {
            // A bound binder is unbound before it is rebound to the new view, so only one view is
            // bound at a time; the same instance is reused.
            if (clickBinder != null && clickBinder.isBound()) {
                clickBinder.unbind();
            }
            if (clickBinder == null) {
                clickBinder = new ClickBinder(false);
            }
            clickBinder.bind(clickView);
            clickBinder.start();
        }
    }

    public final void showWithFade(View view) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 39),
        		Base64DecryptUtils.decrypt(new byte[]{}, 107));
        // The timeout is posted before the animation starts, so the five seconds count from the
        // start of the fade-in.
        postTimeout();
        container.setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(FADE_DURATION);
        view.startAnimation(fadeIn);
    }

    public final void fadeOut() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 17),
                Base64DecryptUtils.decrypt(new byte[]{}, 88));
        // The timeout is cancelled first so it cannot dismiss the ad a second time during the
        // fade.
        cancelTimeout();
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(FADE_DURATION);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
                countDownHelper.stop();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        container.startAnimation(fadeOut);
    }
    
    public final void onAdShown() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 169),
        		HexDecryptUtils.decrypt(new byte[]{}, 243));
        AnalyticsReporter.trackAd(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 222), 
                Base64DecryptUtils.decrypt(new byte[]{}, 111), loadStartTime, "");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * Builds a log message from the error code and text, tracks the failure only when an ad is
     * assigned, then passes the code and message to the listener.
     */
    public final void onLoadFailed(MimoAdError mimoAdError) {
        String errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 172) + mimoAdError.ERROR_CODE +
        		Base64DecryptUtils.decrypt(new byte[]{}, 177) + mimoAdError.ERROR_MSG;
        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 84),
                errorMsg);
        // The ad may not be assigned yet when loading fails early
        if (adInfo != null) {
            AnalyticsReporter.trackAd(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 218), 
            		HexDecryptUtils.decrypt(new byte[]{}, 21), loadStartTime, HexDecryptUtils.decrypt(new byte[]{}, 72));
        }
        if (listener != null) {
            listener.onAdLoadFailed(mimoAdError.ERROR_CODE, mimoAdError.ERROR_MSG);
        }
    }

    /**
     * Every allowed click ends the splash: the listener gets onAdClick, then dismissAd runs.
     */
    public final void onAdClicked() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{},
                173), HexDecryptUtils.decrypt(new byte[]{}, 87));
        if (listener != null) {
            listener.onAdClick();
        }
        dismissAd();
    }

    public final void dismissAd() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 131), 
                HexDecryptUtils.decrypt(new byte[]{}, 245));

        // fadeOut only starts the animation, so onAdDismissed below fires before the container is
        // actually cleared.
        fadeOut();
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    public final void reportEvent(final AdEvent event) {
        Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{},
                76), new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 160), 
                event.name(), HexDecryptUtils.decrypt(new byte[]{}, 251), event.value()});
        
        // CLICK is tracked asynchronously with the layout's view event info; other events are
        // reported directly with the ad alone.
        if (event != AdEvent.CLICK) {
            eventReporter.reportEvent(event, adInfo);
        } else {
            eventReporter.trackAdEventAsync(event, adInfo, adLayout.getViewEventInfo());
        }
    }

    public final void openWebPage(final String link) {
        try {
            // An empty link, a missing container, or a missing or unusable activity returns
            // silently without opening anything.
            if (TextUtils.isEmpty(link) || container == null) {
                return;
            }

            Activity activity = ActivityUtils.findActivity(container);
            if (activity == null || ActivityUtils.isActivityUnusable(activity)) {
                return;
            }

            // Stores the ad under its id, and the same id goes into the intent extras below.
            AdEventReporter.save(this.adInfo.getId(), this.adInfo);

            Intent intent = new Intent(activity, WebViewActivity.class);
            // FLAG_ACTIVITY_NEW_TASK starts the web page in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 120), this.adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 106), link);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 125));
            activity.startActivity(intent);
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 12));
        } catch (Exception e) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 131),
            		Base64DecryptUtils.decrypt(new byte[]{}, 113), e);
        }
    }
}
