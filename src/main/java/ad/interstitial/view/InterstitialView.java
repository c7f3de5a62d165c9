/*
 * Drives the overlay of an interstitial video ad: a countdown that can turn into a skip control,
 * mute and close buttons, and text and icon areas that forward clicks to the ad listener. initView
 * inflates a layout chosen by template type, wires the handlers and registers this object as the
 * video's listener. Progress callbacks then update the stored position, the duration and the
 * countdown text. A natural end or a skip goes through handleVideoEnd, which either hides the
 * video and calls the listener's a() or runs finishAd. For templates that AdTemplateChecker
 * accepts, the progress updates, skip and release are turned off. Every call on adListener is
 * null-guarded, but the view fields are not, so initView must precede setMuted and bindAdInfo.
 */
package ad.interstitial.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ad.tracking.AdMonitorTracker;
import app.ad.util.AdTemplateChecker;
import app.ad.util.ResourceIdUtils;
import app.ad.util.SizeKeyResolver;
import app.ad.util.ViewUtils;
import app.net.util.ImageUtils;
import c.a.a.a.a.n.a_2;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

public class InterstitialView implements a_2.iiI1Ii1i_2 {
    public Context context;
    public View rootView;
    public TextView skipView;
    public ImageView closeButton;

    // 进度
    public long currentPosition;
    public long duration;
    public InterstitialVideoView videoView;
    public InterstitialVideoView.d_2 adListener;
    public BaseAdInfo adInfo;
    public AdMonitorTracker<BaseAdInfo> tracker;

    // 静音按钮
    public ImageView muteButton;

    public TextView brandView;
    public TextView summaryView;
    public TextView adMarkView;
    public TextView ctaButton;
    public ImageView iconView;

    public ViewGroup containerView;


    public InterstitialView(Context context, InterstitialVideoView videoView, BaseAdInfo adInfo) {
        this.context = context;
        this.videoView = videoView;
        this.adInfo = adInfo;
        // Created once per view. In this class it is used only to report the skip event.
        this.tracker = new AdMonitorTracker<>(context, HexDecryptUtils.decrypt(new byte[]{}, 124));
    }

    /**
     * Tells the listener that the video ended, then releases the video. Only when the ad info's
     * rewardAutoSkip is set does it also call a(null), the callback that the click handlers pass
     * their view to.
     */
    public final void finishAd() {
        if (adListener != null) {
            adListener.onVideoEnd();
        }
        releaseVideo();
        if (adInfo.rewardAutoSkip() && adListener != null) {
            adListener.a(null);
        }
    }

    public final void releaseVideo() {
        // Does nothing when there is no video or when the template is one AdTemplateChecker
        // accepts, so those videos are left untouched.
        if (videoView == null || AdTemplateChecker.isSupportedTemplate(adInfo)) {
            return;
        }
        videoView.k();
        videoView.p();
    }

    public final void bindClick(View view, View.OnClickListener clickListener) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Builds a new listener on each call, so each clickable area gets its own instance that
     * forwards the clicked view.
     */
    public final View.OnClickListener createAdClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.a(v);
                }
            }
        };
    }

    public final void handleVideoEnd() {
        // A skip mode of 0 on a template the checker does not accept hides the video and keeps the
        // overlay up through the listener's a(). Any other mode, or an accepted template, runs
        // finishAd instead.
        if (BaseAdInfo.getSkipMode(adInfo, 5) == 0 && !AdTemplateChecker.isSupportedTemplate(adInfo)) {
            if (videoView != null) {
                videoView.k();
                videoView.setVisibility(View.GONE);
            }
            if (adListener != null) {
                adListener.a();
            }
        } else {
            finishAd();
        }
    }

    public void initView(ViewGroup contentView) {
        if (rootView == null) {
            // 加载布局
            int nowSizeCodeNewH = SizeKeyResolver.getExtendedKeyGroupValue(adInfo.getTemplateType());
            rootView = ViewUtils.inflateViewFromContextInto(context, nowSizeCodeNewH, contentView);
            // 加载交互元素
            containerView = (ViewGroup) ViewUtils.findChildViewWithArea(rootView, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 185)), ClickAreaType.TYPE_OTHER);
            skipView = (TextView) ViewUtils.findChildViewWithArea(rootView, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 88)), ClickAreaType.TYPE_COUNTDOWN);
            muteButton = (ImageView) ViewUtils.findView(rootView, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 74)));
            brandView = (TextView) ViewUtils.findChildViewWithArea(rootView, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 218)), ClickAreaType.TYPE_BRAND);
            summaryView = (TextView) ViewUtils.findChildViewWithArea(rootView, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 43)), ClickAreaType.TYPE_SUMMARY);
            adMarkView = (TextView) ViewUtils.findChildViewWithArea(rootView, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 134)), ClickAreaType.TYPE_ADMARK);
            ctaButton = (TextView) ViewUtils.findChildViewWithArea(rootView, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 149)), ClickAreaType.TYPE_BUTTON);
            iconView = (ImageView) ViewUtils.findChildViewWithArea(rootView, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 38)), ClickAreaType.TYPE_ICON);
            closeButton = (ImageView) ViewUtils.findView(rootView, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 217)));

            muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMuted(!videoView.f);
                }
            });
            // While skipping is allowed, the countdown ends the ad and reports SKIP. Otherwise it
            // acts as another ad click area and forwards the view to the listener.
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canShowSkipButton()) {
                        handleVideoEnd();
                        tracker.reportEvent(AdEvent.SKIP, adInfo);
                    } else if (adListener != null) {
                        adListener.a(v);
                    }
                }
            });
            // Does the same as the skip-mode-0 branch of handleVideoEnd, but ignores the skip
            // rules and reports no event.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoView.k();
                    videoView.setVisibility(View.GONE);
                    if (adListener != null) {
                        adListener.a();
                    }
                }
            });
            // Registers only after the views exist, because the callbacks write to skipView and
            // muteButton.
            videoView.setOnVideoAdListener(this);

            bindClick(containerView, createAdClickListener());
            bindClick(brandView, createAdClickListener());
            bindClick(summaryView, createAdClickListener());
            bindClick(adMarkView, createAdClickListener());
            bindClick(ctaButton, createAdClickListener());
            bindClick(iconView, createAdClickListener());
        }
    }

    public void setAdListener(InterstitialVideoView.d_2 adListener) {
        this.adListener = adListener;
    }

    public final boolean canShowSkipButton() {
        if (AdTemplateChecker.isSupportedTemplate(this.adInfo)) {
            return false;
        }
        // Passes a threshold of 5 and a flag that turns true past 5000 ms. For example, at 6000 ms
        // the flag is true, and at 4000 ms it is false.
        return adInfo != null && adInfo.isShowSkipButton(
                currentPosition,
                duration,
                5L,
                currentPosition > 5000L);
    }


    /**
     * Uses the argument, not the adInfo field, so it can fill the views from different ad info
     * without changing the skip or release logic.
     */
    public void bindAdInfo(BaseAdInfo adInfo) {
        brandView.setText(adInfo.getBrand());
        summaryView.setText(adInfo.getSummary());
        ctaButton.setText(adInfo.getButtonName());
        adMarkView.setText(adInfo.getAdMark());
        ViewUtils.ellipsizeWhenLaidOut(ctaButton);

        String iconLocalPath = adInfo.getIconLocalPath();
        // The icon is set only when a local path exists. The decoded bitmap goes to BitmapUtil
        // with 30 dp converted to pixels.
        if (!TextUtils.isEmpty(iconLocalPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(iconLocalPath, ImageUtils.getDecodeOptions());
            bitmap = BitmapUtil.a(bitmap,
                    app.device.info.DeviceInfo.dpToPx(context, 30),
                    BitmapUtil.HalfType.ALL);
            iconView.setImageBitmap(bitmap);
        }
    }

    public void setMuted(boolean muted) {
        videoView.setMute(muted);
        muteButton.setSelected(!muted);
    }

    @Override
    public void b(boolean b) {
        setMuted(b);
    }

    @Override
    public void d() {

    }

    @Override
    public void onVideoStart() {
        // Resets only the position. The duration keeps its last value until the next progress
        // callback.
        currentPosition = 0;
        if (adListener != null) {
            adListener.onVideoStart();
        }
    }

    @Override
    public void onVideoPause() {
        if (adListener != null) {
            adListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (adListener != null) {
            adListener.onVideoResume();
        }
    }

    @Override
    public void onVideoEnd() {
        // A natural end takes the same branch as a skip but reports no SKIP event.
        handleVideoEnd();
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int position, int duration) {
        // For accepted templates, the stored timing and the countdown text stay as they are.
        if (AdTemplateChecker.isSupportedTemplate(adInfo)) {
            return;
        }
        this.currentPosition = position;
        this.duration = duration;
        // For example, position 15300 with duration 15000 clamps to 0 and shows 0, while 4200 ms
        // left shows 4.
        long m = Math.max(duration - position, 0);
        // 显示剩余时间
        long remainingTime = Math.round((double) Math.round(m / 1000.0));
        String timeString = String.valueOf(remainingTime);

        if (canShowSkipButton()) {
            timeString += Base64DecryptUtils.decrypt(new byte[]{}, 165);
        }
        skipView.setText(timeString);
    }

    @Override
    public void b() {
        // This callback always finishes the ad, whatever the skip mode.
        finishAd();
    }

    @Override
    public void e() {
        // Null-guarded because it can arrive before initView.
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }
}
