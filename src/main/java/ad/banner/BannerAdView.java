/*
 * Shows one ad inside this FrameLayout. The flow starts at setAdInfo: it stores the ad info, turns
 * the template type into a layout id, inflates that layout into this view and binds child views
 * and click listeners. It then decodes the local image on a background executor and fills the
 * views on the main thread, choosing the picture branch or the flipper/summary/button branch by
 * layoutType. The listener receives shown, load-failed, close and click events, and clicks carry
 * the touch record that onInterceptTouchEvent captured. Set the listener before setAdInfo, because
 * events that fire while it is null are dropped.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.tracking.TouchInfo;
import app.ad.util.AppContext;
import app.ad.util.Logger2;
import app.ad.util.ResourceIdUtils;
import app.ad.util.SizeKeyResolver;
import app.ad.util.ThreadPools;
import app.ad.util.ThreadUtils;
import app.ad.util.ViewUtils;
import app.device.info.DeviceInfo;
import app.net.util.ImageUtils;

/**
 * Every child-view field stays null until bindViews runs from setAdInfo, and only the fields for
 * the chosen layout branch get filled.
 */
public final class BannerAdView extends FrameLayout {
    public BaseAdInfo adInfo;
    public ImageView adIconView;
    public TextView adMarkView;
    public ViewGroup bannerRoot;
    public TextView buttonView;
    public ImageView closeView;
    public ViewGroup contentRoot;
    public Context context;
    public ImageView forwardView;
    /**
     * Holds the layout resource id from SizeKeyResolver, which is 0 until setAdInfo runs; the
     * is...Layout checks compare against it.
     */
    public int layoutType;
    public ImageView pictureView;

    /**
     * Wall-clock milliseconds of the last ACTION_DOWN, used to tell a quick tap from a longer
     * press.
     */
    public long touchDownTime;
    /**
     * Replaced on every ACTION_DOWN and passed to onAdClick, so a click reports the gesture that
     * produced it.
     */
    public TouchInfo touchRecord;
    /**
     * A value of -1 means the slop has not been read yet; it is filled from ViewConfiguration on
     * the first touch.
     */
    public int touchSlop;
    public TextView summaryView;
    public ViewFlipper imageFlipper;
    public BannerListener viewListener;

    public interface BannerListener {
        void onShown(BannerAdView view);

        void onLoadFailed();

        void onClose();

        void onAdClick(View view, TouchInfo record);
    }

    public BannerAdView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.touchSlop = -1;
        // Starts as an empty record so a click that comes before any touch still passes a non-null
        // object.
        this.touchRecord = new TouchInfo();
        this.layoutType = 0;
        this.context = context;
    }

    /**
     * Each call builds a new listener that reads viewListener at click time, so a listener set
     * later still receives clicks.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                if (BannerAdView.this.viewListener != null) {
                    BannerAdView.this.viewListener.onAdClick(v, BannerAdView.this.touchRecord);
                }
            }
        };
    }

    /**
     * Decodes on ThreadPools.scheduledExecutor and then posts to the main thread, because views
     * may only be changed there. If decodeFile fails it returns null, and that null bitmap is
     * still set and followed by notifyShown.
     */
    private void setImage(final String imagePath) {
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            public void run() {
                final Bitmap image = BitmapFactory.decodeFile(imagePath, ImageUtils.getDecodeOptions());
                ThreadUtils.runOnMainThread(new Runnable() {
                    public void run() {
                        if (!BannerAdView.this.isPictureLayout()) {
                            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 161));
                            BannerAdView.this.imageFlipper.removeAllViews();
                            // Two views share the same bitmap so the flipper has two children to
                            // switch between, and each child forwards clicks like the rest of the
                            // banner.
                            for (int i = 0; i < 2; i++) {
                                ImageView imageView = (ImageView) ViewUtils.inflateViewFromContextWithArea(BannerAdView.this.context, ResourceIdUtils.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 123)), ClickAreaType.TYPE_PICTURE);
                                imageView.setImageBitmap(image);
                                imageView.setOnClickListener(BannerAdView.this.getBannerViewClickListener());
                                BannerAdView.this.imageFlipper.addView(imageView);
                            }
                            // Flip interval in milliseconds, so the views switch every 3 seconds.
                            BannerAdView.this.imageFlipper.setFlipInterval(3000);
                            BannerAdView.this.imageFlipper.startFlipping();
                            BannerAdView.this.adMarkView.setText(BannerAdView.this.adInfo.getAdMark());
                            // Picks one of two colour attributes depending on whether the device
                            // is in dark mode.
                            BannerAdView.this.summaryView.setTextColor(BannerAdView.this.getResources().getColor(ResourceIdUtils.getAttrId(DeviceInfo.isDarkMode(BannerAdView.this.getContext()) ? HexDecryptUtils.decrypt(new byte[]{}, 91) : Base64DecryptUtils.decrypt(new byte[]{}, 9))));
                            BannerAdView.this.summaryView.setText(BannerAdView.this.adInfo.getSummary());
                            // Each of these three calls checks its own layout or template
                            // condition, so only the ones that match the current ad change
                            // anything.
                            BannerAdView.this.refreshBannerButton();
                            BannerAdView.this.bindDelayedButton();
                            BannerAdView.this.animateButtonIn();
                        } else {
                            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 69));
                            // The picture layout fills only the image and the ad mark; it has no
                            // flipper, summary or button.
                            BannerAdView.this.pictureView.setImageBitmap(image);
                            BannerAdView.this.adMarkView.setText(BannerAdView.this.adInfo.getAdMark());
                        }
                        // Runs after both branches, so the view becomes visible only once its
                        // content is set.
                        BannerAdView.this.notifyShown();
                    }
                });
            }
        });
    }

    /**
     * Only the banner layout fills the button here; other layouts leave it alone.
     */
    public final void refreshBannerButton() {
        if (isBannerLayout()) {
            bindBannerButton();
        }
    }

    /**
     * Skips null views, because bindViews looks up views that some layouts do not contain.
     */
    public final void bindClick(View view, View.OnClickListener clickListener) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * For the card layout, binds the button now, then after 1000 ms on the main handler sets white
     * text (-1 is the int for 0xFFFFFFFF) and swaps the background.
     */
    public final void bindDelayedButton() {
        if (isCardLayout()) {
            bindBannerButton();
            AppContext.getMainHandler().postDelayed(new Runnable() {
                public void run() {
                    BannerAdView.this.buttonView.setTextColor(-1);
                    BannerAdView.this.buttonView.setBackgroundResource(ResourceIdUtils.getDimenId(Base64DecryptUtils.decrypt(new byte[]{}, 73)));
                }
            }, 1000);
        }
    }

    /**
     * Needs adInfo to be set. For the default template, hides the icon and starts an animation on
     * the button.
     */
    public final void animateButtonIn() {
        if (isDefaultTemplate()) {
            this.adIconView.setVisibility(View.GONE);
            this.buttonView.startAnimation(AnimationUtils.loadAnimation(getContext(), ResourceIdUtils.getColorId(HexDecryptUtils.decrypt(new byte[]{}, 236))));
        }
    }

    /**
     * Both views are null-checked, so this can run before bindViews or in a picture layout where
     * they are never found.
     */
    public void stopAnimations() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 39));
        if (this.imageFlipper != null) {
            this.imageFlipper.stopFlipping();
        }
        if (this.buttonView != null) {
            this.buttonView.clearAnimation();
        }
    }

    /**
     * Needs contentRoot from setAdInfo. Non-picture layouts bind the summary, flipper, button and
     * icon; the picture layout binds only pictureView, which is also its click target. Both bind
     * the root, ad mark, close and forward views. Every one of these routes to onAdClick except
     * close, which routes to onClose.
     */
    public final void bindViews() {
        View clickView;
        if (!isPictureLayout()) {
            this.summaryView = (TextView) ViewUtils.findChildViewWithArea(this.contentRoot, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 17)), ClickAreaType.TYPE_SUMMARY);
            this.imageFlipper = (ViewFlipper) ViewUtils.findView(this.contentRoot, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 114)));
            this.buttonView = (TextView) ViewUtils.findChildViewWithArea(this.contentRoot, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 8)), ClickAreaType.TYPE_BUTTON);
            this.adIconView = (ImageView) ViewUtils.findView(this.contentRoot, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 184)));
            // Glide loads a drawable resource id, not a URL, into the icon.
            Glide.with(this.context).load(Integer.valueOf(ResourceIdUtils.getDimenId(Base64DecryptUtils.decrypt(new byte[]{}, 15)))).into(this.adIconView);
            bindClick(this.summaryView, getBannerViewClickListener());
            // The button becomes the shared click target and gets its listener at the bindClick
            // call below.
            clickView = this.buttonView;
        } else {
            clickView = (ImageView) ViewUtils.findChildViewWithArea(this.contentRoot, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 255)), ClickAreaType.TYPE_PICTURE);
            this.pictureView = (ImageView) clickView;
        }
        bindClick(clickView, getBannerViewClickListener());
        this.bannerRoot = (ViewGroup) ViewUtils.findChildViewWithArea(this.contentRoot, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 98)), ClickAreaType.TYPE_OTHER);
        this.adMarkView = (TextView) ViewUtils.findChildViewWithArea(this.contentRoot, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 13)), ClickAreaType.TYPE_ADMARK);
        this.closeView = (ImageView) ViewUtils.findView(this.contentRoot, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 74)));
        this.forwardView = (ImageView) ViewUtils.findChildViewWithArea(this.contentRoot, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 254)), ClickAreaType.TYPE_FORWARD);
        bindClick(this.bannerRoot, getBannerViewClickListener());
        bindClick(this.adMarkView, getBannerViewClickListener());
        bindClick(this.forwardView, getBannerViewClickListener());
        bindClick(this.closeView, new View.OnClickListener() {
            public void onClick(View v) {
                if (BannerAdView.this.viewListener != null) {
                    BannerAdView.this.viewListener.onClose();
                }
            }
        });
    }

    /**
     * Each layout check looks up a resource id by name on every call and compares it with
     * layoutType.
     */
    public final boolean isPictureLayout() {
        return this.layoutType == ResourceIdUtils.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 183));
    }

    public final boolean isBannerLayout() {
        return this.layoutType == ResourceIdUtils.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 107));
    }

    public ViewGroup getBannerRoot() {
        return this.bannerRoot;
    }

    public final boolean isCardLayout() {
        return this.layoutType == ResourceIdUtils.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 243));
    }

    /**
     * Needs adInfo set and a non-null template type; otherwise it throws NullPointerException.
     */
    public final boolean isDefaultTemplate() {
        return this.adInfo.getTemplateType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 194));
    }

    /**
     * Reached from setAdInfo when the ad has no local image path; the views are inflated but never
     * filled.
     */
    public void notifyLoadFailed() {
        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 189));
        if (this.viewListener != null) {
            this.viewListener.onLoadFailed();
        }
    }

    public void notifyShown() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 22));
        setVisibility(View.VISIBLE);
        if (this.viewListener != null) {
            this.viewListener.onShown(this);
        }
    }

    /**
     * Looks the button up again from contentRoot instead of using buttonView, and does nothing if
     * the layout has no such view.
     */
    public final void bindBannerButton() {
        TextView button = (TextView) ViewUtils.findChildViewWithArea(this.contentRoot, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 16)), ClickAreaType.TYPE_BUTTON);
        if (button != null) {
            button.setText(this.adInfo.getBannerText());
            button.setOnClickListener(getBannerViewClickListener());
            ViewUtils.ellipsizeWhenLaidOut(button);
        }
    }

    /**
     * Only observes touches: it always returns the superclass result, so children still receive
     * and handle the events.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchDownTime = System.currentTimeMillis();
            this.touchRecord = new TouchInfo();
            // On down, event X goes into upY and Y into downY; on up, X goes into width, Y into
            // offsetX, the view width into height and the height into offsetY. The distances below
            // compare these same pairs.
            this.touchRecord.upY = (int) event.getX();
            this.touchRecord.downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.touchRecord.width = (int) event.getX();
            this.touchRecord.offsetX = (int) event.getY();
            this.touchRecord.height = getWidth();
            this.touchRecord.offsetY = getHeight();
            float xDistance = Math.abs((float) (this.touchRecord.width - this.touchRecord.upY));
            float yDistance = Math.abs((float) (this.touchRecord.offsetX - this.touchRecord.downY));
            // Math.abs keeps the duration non-negative even if the wall clock steps backwards
            // between down and up.
            float timeDistance = Math.abs((float) (System.currentTimeMillis() - this.touchDownTime));
            float slop = (float) this.touchSlop;
            // A short tap without movement also records the view's position on screen
            if (xDistance < slop && yDistance < slop && timeDistance < ((float) ViewConfiguration.getTapTimeout())) {
                int[] local = new int[2];
                getLocationOnScreen(local);
                // getLocationOnScreen fills x at index 0 and y at index 1; they are stored in
                // downX and upX.
                this.touchRecord.downX = local[0];
                this.touchRecord.upX = local[1];
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Entry point; call it once the listener is set. With a null or empty image path it reports a
     * load failure right away, and otherwise showing finishes later on the main thread.
     */
    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.layoutType = SizeKeyResolver.getModeKeyValue(adInfo.getTemplateType());
        this.contentRoot = (ViewGroup) ViewUtils.inflateViewFromContextInto(this.context, this.layoutType, this);
        bindViews();
        String imgPath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imgPath)) {
            notifyLoadFailed();
            return;
        }
        setImage(imgPath);
    }

    public void setViewListener(BannerListener viewListener) {
        this.viewListener = viewListener;
    }
}
