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

import adsdk.internal.core.module.impl.click.AdClickHandler;
import adsdk.internal.core.module.impl.monitor.ActivityTracker;
import adsdk.internal.core.module.impl.monitor.AdEventReporter;
import ad.tracking.AdMonitorTracker;
import app.ad.util.ActivityUtils;
import app.ad.util.AppContext;
import adsdk.internal.core.module.impl.util.DebugLog;
import app.ad.util.ThreadUtils;
import app.ads.broadcast.AnalyticsReporter;

public class TemplateAdView {
    public long loadTime;
    public ViewGroup container;
    public BaseAdInfo adInfo;
    public TemplateWebView templateView;
    public TemplateAd.TemplateAdInteractionListener adListener;
    public AdMonitorTracker<BaseAdInfo> eventTracker;
    public AdClickHandler<BaseAdInfo> clickHandler;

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

    public final void openWebView(String url) {
        try {
            if (TextUtils.isEmpty(url) || container == null) {
                return;
            }

            Activity activity = ActivityUtils.findActivity(container);
            if (activity == null || ActivityUtils.isActivityUnusable(activity)) {
                return;
            }

            AdEventReporter.reportWebOpen(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[] {  }, 104), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[] {  }, 100), url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[] {  }, 206), Base64DecryptUtils.decrypt(new byte[] {  }, 111));
            activity.startActivity(intent);
            DebugLog.logInfo(Base64DecryptUtils.decrypt(new byte[] {  }, 145), Base64DecryptUtils.decrypt(new byte[] {  }, 113));
        } catch (Exception e) {
            DebugLog.logErrorThrowable(HexDecryptUtils.decrypt( new byte[] {  }, 5), Base64DecryptUtils.decrypt(new byte[] {  }, 208), e);
        }
    }

    public void renderAd(final BaseAdInfo adInfo,
                         final ViewGroup container,
                         TemplateAd.TemplateAdInteractionListener adListener) {
        DebugLog.logDebug(
                HexDecryptUtils.decrypt( new byte[] {  }, 222),
                Base64DecryptUtils.decrypt(new byte[] {  }, 3));
        this.loadTime = System.currentTimeMillis();
        this.container = container;
        this.adInfo = adInfo;
        this.adInfo.setLaunchActivity(ActivityTracker.getInstance().getCurrentActivity());
        this.adListener = adListener;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    TemplateAdView.this.container.removeAllViews();
                    templateView = new TemplateWebView(AppContext.getAppContext());
                    if (adInfo == null) {
                        DebugLog.logError(
                                HexDecryptUtils.decrypt( new byte[] {  }, 15),
                                HexDecryptUtils.decrypt( new byte[] {  }, 219)
                        );
                        reportError(MimoAdError.ERROR_3008);
                        return;
                    }

                    if (TextUtils.isEmpty(adInfo.getH5Template())) {
                        DebugLog.logError(
                                HexDecryptUtils.decrypt( new byte[] {  }, 31),
                                HexDecryptUtils.decrypt( new byte[] {  }, 77)
                        );
                        reportError(MimoAdError.ERROR_3008);
                        return;
                    }
                    templateView.setTemplateUIControllerAdListener(createUiCallback());
                    templateView.loadHtml(adInfo.getH5Template());
                    TemplateAdView.this.container.addView(templateView);
                    reportShow();
                }
                catch (Exception e) {
                    DebugLog.logErrorThrowable(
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

    public final void reportError(MimoAdError error) {
        String msg = HexDecryptUtils.decrypt( new byte[] {  }, 13)
                + error.ERROR_CODE + HexDecryptUtils.decrypt( new byte[] {  }, 255) + error.ERROR_MSG;
        DebugLog.logError(Base64DecryptUtils.decrypt(new byte[] {  }, 141), msg);
        AnalyticsReporter.trackAd(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt( new byte[] {  }, 252),
                Base64DecryptUtils.decrypt(new byte[] {  }, 218), loadTime, HexDecryptUtils.decrypt( new byte[] {  }, 143));
        if (adListener != null) {
            adListener.onAdRenderFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    public final void reportEvent(AdEvent event) {
        if (eventTracker == null) {
            return;
        }
        if(event == AdEvent.CLICK){
            eventTracker.trackAdEventAsync(event, adInfo, templateView.getViewEventInfo());
        } else {
            eventTracker.reportEvent(event, adInfo);
        }
    }

    public void destroy() {
        DebugLog.logDebug(HexDecryptUtils.decrypt( new byte[] {  }, 74),
                HexDecryptUtils.decrypt( new byte[] {  }, 77));
        if (clickHandler != null) {
            clickHandler.release();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    public final void reportShow() {
        DebugLog.logError(HexDecryptUtils.decrypt( new byte[] {  }, 93),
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
                if (!clickHandler.canClick(adInfo, clickAreaType)) {
                    return;
                }
                clickHandler.recordClick(adInfo, clickAreaType);
                reportEvent(AdEvent.CLICK);
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }

            @Override
            public void onPrivacyClick() {
                openWebView(adInfo.getAppPrivacy());
            }

            @Override
            public void onPermissionClick() {
                openWebView(adInfo.getAppPermission());
            }
        };
    }
}
