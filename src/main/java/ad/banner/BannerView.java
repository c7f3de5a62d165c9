/*
 * Renders a single banner ad inside a FrameLayout. bindAd picks a template from the ad info,
 * inflates its layout into this view, finds the optional child views and fills them with ad text,
 * then loads the locally stored image. Image loading is handed to the main thread and ends in
 * showBanner; when the ad has no local image path, bindAd reports failure instead. Clicks on
 * content views go to BannerListener.onBannerClicked with a TouchInfo that onInterceptTouchEvent
 * rebuilds for each gesture, and the close view goes to onCloseClicked. setViewListener belongs
 * before bindAd, and release stops the flipper and unbinds the ClickBinder.
 */
package ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.ad.sdk.core.impl.widget.ClickBinder;
import app.ad.sdk.core.impl.support.AdEventReporter;
import ad.tracking.TouchInfo;
import app.ad.util.ActivityUtils;
import app.device.info.DeviceInfo;
import app.ad.util.Logger2;
import app.ad.util.ResourceIdUtils;
import app.ad.util.RoundOutlineProvider;
import app.ad.util.ThreadPools;
import app.ad.util.ThreadUtils;
import app.ad.util.ViewUtils;

/**
 * All fields are public and are set mainly by bindAd and bindViews; any view field stays null when
 * the inflated template has no such child.
 */
public final class BannerView extends FrameLayout {

    public Context context;
    public BaseAdInfo adInfo;
    public Activity activity;
    public ViewGroup rootView;

    public BannerAdTemplateType templateType;
    public TextView downLoadView;
    public TextView summaryView;
    public TextView adMarkView;
    public ImageView closeView;
    public ImageView forwardView;

    public ViewGroup bannerRoot;
    public ImageView pictureView;
    public ViewFlipper imageFlipper;
    public MimoTemplateFiveElementsView fiveElementsView;

    /**
     * A negative value means not yet read; onInterceptTouchEvent fills it from ViewConfiguration
     * on the first touch event it sees.
     */
    public int touchSlop = -1;
    /**
     * Wall-clock time of the last ACTION_DOWN, used to measure how long the press lasted.
     */
    public long downTime;
    public BannerListener viewListener;
    /**
     * Binder attached to downLoadView by startDownloadViewAnimation; it is null before the first
     * call and again after release.
     */
    public ClickBinder flipTimer;
    /**
     * Replaced by a fresh instance on every ACTION_DOWN, so a click listener passes the data of
     * the most recent gesture.
     */
    public TouchInfo touchInfo = new TouchInfo();

    public interface BannerListener {
        void onAdFailed();
        void onCloseClicked();
        void onAdShown(BannerView bannerView);
        void onBannerClicked(View view, TouchInfo touchInfo);
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BannerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
    }

    /**
     * Builds a new listener on each call; it reads viewListener and touchInfo when the click
     * fires, so a listener set after bindAd is still reached.
     */
    private OnClickListener getBannerViewClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onBannerClicked(v, touchInfo);
                }
            }
        };
    }

    private void setImage(String bitmapPath) {
        // The pool task only hands the work back to the main thread, so views and Glide are
        // touched on the UI thread and showBanner with onAdShown arrive asynchronously, not within
        // bindAd.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flipper template gets two ImageViews loaded from the same path,
                        // flipping every 3000 ms; other templates load straight into pictureView.
                        if (templateType == BannerAdTemplateType.TEMPLATE_2) {
                            imageFlipper.setOnClickListener(getBannerViewClickListener());
                            imageFlipper.removeAllViews();
                            for (int i = 0; i < 2; i++) {
                                ImageView imageView = new ImageView(getContext());
                                Glide.with(getContext()).load(bitmapPath).centerCrop()
                                        .error(ResourceIdUtils.getDimenId(Base64DecryptUtils.decrypt(new byte[]{}, 157)))
                                        .placeholder(ResourceIdUtils.getDimenId(Base64DecryptUtils.decrypt(new byte[]{}, 73)))
                                        .into(imageView);
                                imageFlipper.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            }
                            // View outlines exist from API 21 onward, so below that the flipper
                            // keeps square corners; the corner radius is 2.18 dp converted to
                            // pixels for this device.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                imageFlipper.setOutlineProvider(new RoundOutlineProvider(DeviceInfo.dpToPx(BannerView.this.getContext(), 2.18f)));
                                imageFlipper.setClipToOutline(true);
                            }
                            imageFlipper.setFlipInterval(3000);
                            imageFlipper.startFlipping();
                            // Only the flipper template starts the download-view binder.
                            startDownloadViewAnimation();
                        } else {
                            Glide.with(getContext()).load(bitmapPath).into(pictureView);
                            pictureView.setOnClickListener(getBannerViewClickListener());
                        }
                        // Runs in both branches without waiting for Glide, so the banner can
                        // become visible before the image has finished loading.
                        showBanner();
                    }
                });
            }
        });
    }

    /**
     * Reuses one ClickBinder: one that is still bound is unbound before being bound again to
     * downLoadView, and a new one is created only when none exists, such as after release. Does
     * nothing when the template has no download view.
     */
    public final void startDownloadViewAnimation() {
        if (this.downLoadView != null) {
            ClickBinder flipController = this.flipTimer;
            if (flipController != null && flipController.isBound()) {
                this.flipTimer.unbind();
            }
            if (this.flipTimer == null) {
                this.flipTimer = new ClickBinder(false);
            }
            this.flipTimer.bind(this.downLoadView);
            this.flipTimer.start();
        }
    }

    /**
     * adInfo and templateType must be set before inflating, because the layout id comes from the
     * template and the ad's app-elements flag, and bindViews reads both rootView and adInfo. A
     * null or empty local image path calls notifyFailure synchronously and the banner is never
     * shown.
     */
    public void bindAd(Activity activity, BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.activity = activity;
        this.templateType = BannerAdTemplateType.typeOf(this.adInfo);
        // The layout is inflated into this view, and rootView keeps what the helper returns, cast
        // to ViewGroup.
        this.rootView = (ViewGroup) ViewUtils.inflateViewFromContextInto(
                this.context, this.templateType.getLayoutId(adInfo.isUseAppElements()), this
        );
        bindViews();
        String bitmapPath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(bitmapPath)) {
            notifyFailure();
        } else {
            setImage(bitmapPath);
        }
    }

    /**
     * Template layouts may omit any child, so a null view is skipped instead of throwing.
     */
    public final void setClickListenerSafe(View view, OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Opens the url in WebViewActivity only when the url is non-empty and the activity is still
     * usable; otherwise nothing happens. The ad info is saved under its id before launch. Any
     * exception, for example from startActivity, is caught and logged here, so the link callbacks
     * never see it.
     */
    public final void openWebView(String url) {
        try {
            if (!TextUtils.isEmpty(url) && !ActivityUtils.isActivityUnusable(activity)) {
                AdEventReporter.save(adInfo.getId(), adInfo);
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent carries the ad id, the url and one more fixed key and value pair.
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 210), adInfo.getId());
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 216), url);
                intent.putExtra(
                        HexDecryptUtils.decrypt(new byte[]{}, 39),
                        HexDecryptUtils.decrypt(new byte[]{}, 92)
                );
                activity.startActivity(intent);
                Logger2.logInfo(
                        Base64DecryptUtils.decrypt(new byte[]{}, 37),
                        HexDecryptUtils.decrypt(new byte[]{}, 176)
                );
            }
        } catch (Exception e) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 31),
                    HexDecryptUtils.decrypt(new byte[]{}, 249), e
            );
        }
    }

    /**
     * Stops the flipper, clears any animation on the download view and unbinds the binder; setting
     * flipTimer to null makes a later startDownloadViewAnimation build a new one. Listeners and
     * views are left in place.
     */
    public void release() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 46),
                Base64DecryptUtils.decrypt(new byte[]{}, 225)
        );
        if (imageFlipper != null) {
            imageFlipper.stopFlipping();
        }
        if (this.downLoadView != null) {
            this.downLoadView.clearAnimation();
        }
        ClickBinder flipController = flipTimer;
        if (flipController != null) {
            flipController.unbind();
            flipTimer = null;
        }
    }

    /**
     * Each lookup pairs a resource id with a click-area type, and any result can be null when the
     * current template lacks that child, so every use below is null-checked. Both imageFlipper and
     * pictureView are looked up, and setImage uses whichever matches the template.
     */
    public final void bindViews() {
        summaryView = (TextView) ViewUtils.findChildViewWithArea(
                rootView, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 131)), ClickAreaType.TYPE_SUMMARY
        );
        imageFlipper = (ViewFlipper) ViewUtils.findChildViewWithArea(
                rootView, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 38)), ClickAreaType.TYPE_PICTURE
        );
        downLoadView = (TextView) ViewUtils.findChildViewWithArea(
                rootView, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 76)), ClickAreaType.TYPE_BUTTON
        );
        pictureView = (ImageView) ViewUtils.findChildViewWithArea(
                rootView, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 169)), ClickAreaType.TYPE_PICTURE
        );
        bannerRoot = (ViewGroup) ViewUtils.findChildViewWithArea(
                rootView, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 100)), ClickAreaType.TYPE_OTHER
        );
        adMarkView = (TextView) ViewUtils.findChildViewWithArea(
                rootView, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 46)), ClickAreaType.TYPE_ADMARK
        );
        // The close view is looked up without a click area and gets its own listener below, so
        // closing is never reported as a banner click.
        closeView = (ImageView) ViewUtils.findView(
                rootView, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 165))
        );
        forwardView = (ImageView) ViewUtils.findChildViewWithArea(
                rootView, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 14)), ClickAreaType.TYPE_FORWARD
        );
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findChildViewWithArea(
                rootView, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 15)), ClickAreaType.TYPE_OTHER
        );
        // These content views share the same forwarding behaviour; imageFlipper and pictureView
        // get theirs in setImage instead.
        setClickListenerSafe(summaryView, getBannerViewClickListener());
        setClickListenerSafe(downLoadView, getBannerViewClickListener());
        setClickListenerSafe(bannerRoot, getBannerViewClickListener());
        setClickListenerSafe(adMarkView, getBannerViewClickListener());
        setClickListenerSafe(forwardView, getBannerViewClickListener());
        setClickListenerSafe(closeView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onCloseClicked();
                }
            }
        });
        // Texts come straight from adInfo; adMarkView takes a spannable rather than a plain
        // string.
        if (downLoadView != null) {
            downLoadView.setText(adInfo.getBannerText());
        }
        if (adMarkView != null) {
            adMarkView.setText(adInfo.getAdMarkSpannable());
        }
        if (summaryView != null) {
            summaryView.setText(adInfo.getSummary());
        }
        // The text colour and the shadow flag come from the template.
        if (fiveElementsView != null) {
            fiveElementsView.setTextColor(templateType.getFiveElementsTextColor());
            fiveElementsView.a(
                    adInfo.getAppName(), adInfo.getAppDeveloper(),
                    adInfo.getAppVersion(), adInfo.getAppPrivacy(),
                    adInfo.getAppPermission(), true, templateType.isFiveElementsHasShadowLayer()
            );
            // Both callbacks pass the link they receive to openWebView.
            fiveElementsView.setOnItemClickListener(
                    new MimoTemplateFiveElementsView.g() {
                        @Override
                        public void a(View view, String url) {
                            openWebView(url);
                        }

                        @Override
                        public void b(View view, String url) {
                            openWebView(url);
                        }
                    }
            );
        }
    }

    /**
     * Reached from bindAd when there is no local image; if no listener is set yet, it only logs.
     */
    public void notifyFailure() {
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 110),
                Base64DecryptUtils.decrypt(new byte[]{}, 64));
        if (this.viewListener != null) {
            this.viewListener.onAdFailed();
        }
    }

    /**
     * Makes this view visible and reports it to the listener; it does not check whether the image
     * loaded.
     */
    public void showBanner() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 57),
                HexDecryptUtils.decrypt(new byte[]{}, 118)
        );
        setVisibility(VISIBLE);
        if (viewListener != null) {
            viewListener.onAdShown(this);
        }
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public TextView getDownLoadView() {
        return downLoadView;
    }

    /**
     * Only observes the gesture and returns the default result, so child views still receive and
     * handle the touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
            // The X and Y of the press go into upY and downY.
            touchInfo = new TouchInfo();
            touchInfo.upY = (int) event.getX();
            touchInfo.downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // On release, the event X and Y and this view's width and height are stored in width,
            // offsetX, height and offsetY, in that order.
            touchInfo.width = (int) event.getX();
            touchInfo.offsetX = (int) event.getY();
            touchInfo.height = getWidth();
            touchInfo.offsetY = getHeight();
            // Example with a slop of 24 px: down at (100, 50) and up at (110, 55) 80 ms later give
            // distances 10 and 5, both under 24, so the screen position is recorded if 80 ms is
            // below the tap timeout; a 30 px move in x skips it.
            float f = Math.abs((touchInfo.width - touchInfo.upY));
            float f2 = Math.abs(touchInfo.offsetX - touchInfo.downY);
            // If this view saw no DOWN, downTime is still zero or from an older press, so the
            // elapsed time is large and the tap check fails.
            float f3 = Math.abs(System.currentTimeMillis() - downTime);
            // A short tap within the touch slop also records the view's position on screen
            if (f < touchSlop && f2 < touchSlop && f3 < ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                touchInfo.downX = location[0];
                touchInfo.upX = location[1];
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Set this before bindAd to receive onAdFailed, which can fire inside bindAd.
     */
    public void setViewListener(BannerListener viewListener) {
        this.viewListener = viewListener;
    }
}
