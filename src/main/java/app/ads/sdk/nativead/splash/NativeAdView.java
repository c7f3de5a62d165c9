/*
 * Builds and lays out a native ad view whose look depends on a numeric template type taken from
 * the tracker. getDescription drives the flow: resolveLayoutAndInflate picks and inflates a layout
 * and sets adType, then views are looked up, text is bound from adData, and the close and download
 * listeners are attached. adjustCloseButtonSize and setupScreenOrientation then size views, the
 * inflated content is added, and the content container is revealed and animated.
 * setImageViewParams or setMediaViewParams later fill mediaLayout, so they depend on mediaLayout,
 * logoLayout, adType and orientation having been set by that earlier pass. The fields slot,
 * childViews, adData, tracker, animator and bitmap are inherited and shared with the superclass,
 * which also calls the overridden hooks.
 */
package app.ads.sdk.nativead.splash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.adview.MediaView;
import com.widget.AnimButtonLayout;
import com.yh.qhdzz.mi.R;

import app.ui.dimen.DensityUtils;
import app.asset.image.ImageLoader;
import app.asset.config.DimenUtils;
import app.asset.config.Logger2;
import ad.mediation.base.AdInfo;
import ad.mediation.base.AdContent;
import app.ads.nativeview.NativeAdViewImpl;
import app.ads.nativeview.LayoutHolder;

import java.util.List;

/**
 * Inherits slot, childViews, adData, tracker, animator and bitmap from the superclass. The methods
 * below read and write those fields alongside the ones declared here.
 */
public class NativeAdView extends ads.banner.view.NativeAdView {
    /**
     * Counts onPreDraw passes of the landscape listener. It is reset to 0 before the listener is
     * added, so the body runs on three passes (counts 0, 1 and 2) and the listener removes itself
     * during the third.
     */
    public int drawCount = 0;
    public TextView titleView;
    public View closeView;
    public FrameLayout contentContainer;
    public MediaView mediaLayout;
    public TextView descriptionView;
    public TextView buttonView;
    public LinearLayout logoLayout;
    /**
     * Asked for a verdict when the close view is clicked. When it is null, a close click always
     * falls through to release().
     */
    public ChildViewCloseListener childViewCloseListener;
    /**
     * Pixel offset read from a tracker extra in getTags. It is only applied when it is above 0 and
     * this view holds exactly one child.
     */
    public int topMargin;
    /**
     * Template type from tracker.getTemplateType(). Any value not mapped in
     * resolveLayoutAndInflate is rewritten to 3, so later branches treat unknown templates exactly
     * like type 3.
     */
    public int adType;
    public View contentView;
    public View bodyView;
    /**
     * screenWidth and screenHeight come from display metrics in setupScreenOrientation.
     * orientation is 0 when the width exceeds the height and 1 otherwise, so a square screen
     * counts as 1.
     */
    public int layoutResId, screenWidth, screenHeight, orientation;

    public NativeAdView(@NonNull Context context, @NonNull NativeAdViewImpl adData) {
        super(context, adData);
    }


    /**
     * Lazily builds the holder with the same view ids getDescription uses and caches it in slot.
     * It wraps whatever contentView holds at call time, so it needs resolveLayoutAndInflate to
     * have run first to wrap the inflated layout.
     */
    public LayoutHolder.Builder getBuilder() {
        if (slot != null) {
            return slot;
        }
        LayoutHolder.Builder builder = new LayoutHolder.Builder(contentView);
        builder.setMediaId(R.id.kg0);
        builder.setLogoId(R.id.xnn);
        builder.setButtonId(R.id.jnd);
        builder.setTitleId(R.id.m4v);
        builder.setTextId(R.id.p22);
        slot = builder;
        return slot;
    }


    public TextView getButtonView() {
        return buttonView;
    }

    /**
     * Returns the inherited childViews list. getDescription fills it with the body, the media
     * layout, the skip view when it is kept, and the button.
     */
    public List<View> getClickViewList() {
        return childViews;
    }

    public MediaView getMediaLayout() {
        return mediaLayout;
    }

    /**
     * 显示 广告内容
     */
    @Override
    public void getDescription() {
        // Must run first: it sets adType and contentView, and every findViewById and type check
        // below depends on both.
        resolveLayoutAndInflate();
        // Unlike getBuilder, this always replaces slot with a fresh builder, so a holder cached by
        // an earlier call is discarded.
        LayoutHolder.Builder builder = new LayoutHolder.Builder(contentView);
        builder.setMediaId(R.id.kg0);
        builder.setLogoId(R.id.xnn);
        builder.setButtonId(R.id.jnd);
        builder.setTitleId(R.id.m4v);
        builder.setTextId(R.id.p22);
        slot = builder;

        //显示 标题
        titleView = contentView.findViewById(R.id.m4v);
        //显示 关闭
        closeView = contentView.findViewById(R.id.sgf);
        //图片容器
        contentContainer = contentView.findViewById(R.id.ho7);
        //视频页
        mediaLayout = contentView.findViewById(R.id.kg0);
        //显示 描述
        descriptionView = contentView.findViewById(R.id.p22);
        //按钮
        buttonView = contentView.findViewById(R.id.jnd);
        // Layouts without the plain button are expected to hold an AnimButtonLayout under h11. Its
        // inner button gets id jnd so that the slot button id and later lookups still match.
        if (buttonView == null) {
            AnimButtonLayout animButtonHolder = (AnimButtonLayout) contentView.findViewById(R.id.h11);
            buttonView = animButtonHolder.getButtonView();
            buttonView.setId(R.id.jnd);
            // 设置颜色
            animButtonHolder.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 77)));
            animButtonHolder.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 90)));
        }
        //显示 logo
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.xnn);
        //跳过
        View skipViewV1 = contentView.findViewById(R.id.w0a);
        bodyView = contentView.findViewById(R.id.oi2);
        //添加到容器
        childViews.add(bodyView);
        childViews.add(mediaLayout);
        //跳过
        if (skipViewV1 != null) {
            // Types 10, 12 and 14 hide the skip view and zero the body's top margin. The cast
            // assumes the body sits in a RelativeLayout. Every other type keeps the skip view and
            // makes it clickable.
            if (adType == 10 || adType == 12 || adType == 14) {
                skipViewV1.setVisibility(GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bodyView.getLayoutParams();
                params.topMargin = 0;
                bodyView.setLayoutParams(params);
            } else {
                childViews.add(skipViewV1);
            }

        }
        // Only type 15 shows a cover image, taken from adData.getSubtitle(). It is loaded
        // asynchronously into uf0 and also kept in the inherited bitmap field. A load error leaves
        // the image view visible but empty.
        if (adType == 15) {
            String coverImage = adData.getSubtitle();
            if (!TextUtils.isEmpty(coverImage)) {
                ImageView imageView = contentView.findViewById(R.id.uf0);
                imageView.setVisibility(View.VISIBLE);
                slot.setImageId(R.id.uf0);
                ImageLoader.getShared().load2(getContext(), coverImage, new ImageLoader.Callback() {
                            @Override
                            public void onSuccess(String url, Bitmap bitmap) {
                                if (imageView != null) {
                                    NativeAdView.this.bitmap = bitmap;
                                    imageView.setImageBitmap(NativeAdView.this.bitmap);
                                }
                            }

                            @Override
                            public void onError(String url, String error) {
                            }
                        }
                );
            }
        }
        //描述
        String contentText = TextUtils.isEmpty(adData.getDescription()) ? "" : adData.getDescription();
        //logo
        String logoUrl = TextUtils.isEmpty(adData.getIconUrl()) ? HexDecryptUtils.decrypt(new byte[]{},86) : adData.getIconUrl();
        //跳转按钮 文字
        String buttonText = TextUtils.isEmpty(adData.getTitle()) ? HexDecryptUtils.decrypt(new byte[]{},237) : adData.getTitle();
        //显示 标题
        if (titleView != null) {
            if (!TextUtils.isEmpty(logoUrl)) {
                //显示标题
                titleView.setText(logoUrl);
            }
            // The slot title id is registered whenever titleView exists, even when no text was set
            // on it.
            slot.setTitleId(R.id.m4v);
        }
        //显示 描述
        if (!TextUtils.isEmpty(contentText) || !TextUtils.isEmpty(logoUrl)) {
            if (adType == 3 || adType == 6) {
                contentText = logoUrl + HexDecryptUtils.decrypt(new byte[]{},235) + contentText;
            } else {
                if (TextUtils.isEmpty(contentText)) {
                    contentText = logoUrl;
                }
            }
            if (descriptionView != null) {
                //显示 详细描述
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(contentText);
                slot.setTextId(R.id.p22);
            }
        }
        //显示 按钮
        if (buttonView != null) {
            // The button is always clickable here. Its id is jnd in both lookup paths, so the slot
            // button id matches the layout id.
            childViews.add(buttonView);
            buttonView.setText(buttonText);
            slot.setButtonId(buttonView.getId());
        }
        //设置关闭
        setupClickListeners();
        //关闭按钮大小
        adjustCloseButtonSize();

        // These defaults can be rewritten by setupScreenOrientation, which in landscape switches
        // them to WRAP_CONTENT width and MATCH_PARENT height. That call also sets orientation,
        // which the portrait check below reads.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setupScreenOrientation(mediaLayout, params);

        // Type 15 fills the height and takes its top margin from DimenUtils. Other types are
        // centered, and in portrait they get 10dp side margins only when the lower-cased platform
        // equals one of four fixed strings.
        if (adType == 15) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.topMargin = DimenUtils.getResourcePixelSize(getContext());
        } else {
            //居中
            params.gravity = Gravity.CENTER;
            //竖屏 左右边距
            if (orientation == 1) {
                // Any exception from the platform lookup is swallowed, and the side margins then
                // stay at 0.
                try {
                    String id = tracker.getPlatform().toLowerCase();
                    if (TextUtils.equals(id, HexDecryptUtils.decrypt(new byte[]{},106))
                            || TextUtils.equals(id, Base64DecryptUtils.decrypt(new byte[]{}, 170))
                            || TextUtils.equals(id, Base64DecryptUtils.decrypt(new byte[]{}, 159))
                            || TextUtils.equals(id, Base64DecryptUtils.decrypt(new byte[]{}, 245))) {
                        params.leftMargin = DensityUtils.dpToPx(getContext(), 10f);
                        params.rightMargin = DensityUtils.dpToPx(getContext(), 10f);
                    }
                } catch (Exception e) {
                }
            }
        }
        //将布局 添加到容器
        addView(contentView, params);

        // A positive timeout (in milliseconds) delays revealing the content container. The Handler
        // is bound to the calling thread's Looper. A value of 0 or less reveals the container at
        // once.
        int adId = getLoadTimeout(tracker);
        if (adId > 0) {
            //延迟显示
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (contentContainer != null) {
                        contentContainer.setVisibility(VISIBLE);
                    }
                }
            }, adId);
        } else {
            if (contentContainer != null) {
                contentContainer.setVisibility(VISIBLE);
            }
        }

        // Type 15 slides the body by animating a property from screenHeight to 0 over 500 ms.
        // Other types pulse the button through two animators, each going 1, 0.8, 1 on repeat,
        // played together. The result is kept in the inherited animator field.
        if (adType == 15) {
            //加载动画
            animator = ObjectAnimator.ofFloat(contentView.findViewById(R.id.oi2), HexDecryptUtils.decrypt(new byte[]{},216), screenHeight, 0f);
            animator.setDuration(500);
            animator.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 122), 1f, 0.8f, 1f);
            ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(buttonView, HexDecryptUtils.decrypt(new byte[]{}, 170), 1f, 0.8f, 1f);
            firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
            secondAnimator.setRepeatCount(ValueAnimator.INFINITE);
            animatorSet.setDuration(1000);
            animatorSet.play(firstAnimator).with(secondAnimator);
            animator = animatorSet;
            animator.start();
        }

    }


    /**
     * Maps template types to layouts, with several types sharing one layout: 9 and 10, 11 and 12,
     * 13 and 14, and 19 to 23 (which reuse type 3's layout). Unknown types are reported through
     * tracker.reportEvent and then treated as type 3.
     */
    public final void resolveLayoutAndInflate() {
        adType = tracker.getTemplateType();
        switch (adType) {
            case 1:
                layoutResId = R.layout.z5o;
                break;
            case 2:
                layoutResId = R.layout.tw1;
                break;
            case 3:
                layoutResId = R.layout.al2;
                break;
            case 4:
                layoutResId = R.layout.tki;
                break;
            case 5:
                layoutResId = R.layout.c6n;
                break;
            case 6:
                layoutResId = R.layout.qc7;
                break;
            case 7:
                layoutResId = R.layout.mtm;
                break;
            case 8:
                layoutResId = R.layout.dyn;
                break;
            case 9:
            case 10:
                layoutResId = R.layout.n6z;
                break;
            case 11:
            case 12:
                layoutResId = R.layout.c3s;
                break;
            case 13:
            case 14:
                layoutResId = R.layout.day;
                break;
            case 15:
                layoutResId = R.layout.p89;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutResId = R.layout.al2;
                break;
            case 24:
            case 25:
            case 26:
                layoutResId = R.layout.c3s;
                break;
            default:
                tracker.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 158));
                adType = 3;
                layoutResId = R.layout.al2;
                break;
        }
        //解析资源
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        // The background color is set only when the open type matches neither of the two fixed
        // strings. Both comparisons ignore case.
        if (!tracker.getOpenType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 6))) {
            if (!tracker.getOpenType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 59))) {
                setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 236)));
            }
        }
    }


    @Override
    public boolean getTags() {

        // A non-numeric value for this extra makes Integer.parseInt throw, and nothing here
        // catches it.
        if (!TextUtils.isEmpty(tracker.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 39)))) {
            topMargin = Integer.parseInt(tracker.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 79)));
        }

        FrameLayout.LayoutParams params;
        // Open types equal to either fixed string get a wrap-content frame. Every other open type
        // fills the parent. Both cases are centered.
        String id = tracker.getOpenType();
        if (id.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 252)) || id.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 9))) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        params.gravity = Gravity.CENTER;


        //如果只有一个层
        if (getChildCount() == 1) {

            if (topMargin > 0) {
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
                params2.gravity = Gravity.CENTER_HORIZONTAL;
                params2.topMargin = topMargin;
            }
        }
        setLayoutParams(params);

        return true;
    }


    /**
     * 设置 媒体 View 到 容器
     */
    @Override
    public void setMediaViewParams(View imageView) {
        // Children are drawn in the order they are added. The icon from addImageViews therefore
        // goes under the supplied view, and the logo, added last at bottom-right, draws above
        // both.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //居中
        params.gravity = Gravity.CENTER;
        //保存缩放比例
        mediaLayout.setRatio(1.6f);
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{},233), Base64DecryptUtils.decrypt(new byte[]{}, 137) + 1.6f);

        Bitmap adsIcon = adData.getIcon();
        addImageViews(mediaLayout, adsIcon);
        mediaLayout.addView(imageView, params);
        //广告标志
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);
        // Only type 15 pushes the media view down and reshapes its surrounding layouts.
        if (adType == 15) {
            setDialog15TopLayoutParams(mediaLayout);
        }
    }

    /**
     * 设置 添加图片 到 容器
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.i1y);
        //图片原始 宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //暂时全部显示 中间
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // A small square image, such as 100 by 100, keeps its natural pixel size. Any other image
        // fills the media layout.
        if (width == height && (width < 150 || height < 150)) {
            params.width = width;
            params.height = height;
        }
        //竖屏推广 插屏图片 不需要拉伸
        if (adType >= 9 && adType <= 17) {
            if (adType == 15) {
                int padding4 = DensityUtils.dpToPx(getContext(), 4);
                int padding2 = DensityUtils.dpToPx(getContext(), 2);
                imageView.setPadding(padding2, padding4, padding2, padding4);
                imageView.setBackgroundResource(R.drawable.p26);
            }


        } else {
            //保存缩放比例
            float ratio = (float) width / height;
            if (ratio == 0) {
                mediaLayout.setRatio(1.6f);
            } else {
                mediaLayout.setRatio(ratio);
            }
        }
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 0) + adType + HexDecryptUtils.decrypt(new byte[]{}, 79) + mediaLayout.getRatio());
        // Every type except 15 stores an RGB_565 mutable copy as the ad icon and draws it, through
        // addImageViews, beneath the main image view.
        if (adType != 15) {
            Bitmap mutable = bitmap.copy(Bitmap.Config.RGB_565, true);
            adData.setIcon(mutable);
            addImageViews(mediaLayout, mutable);
        }
        mediaLayout.addView(imageView, params);

        //广告标志
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);
    }

    /**
     * Fills mediaLayout with a background image plus an overlay drawable stretched on top. Which
     * case applies depends on whether a bitmap is given, on orientation set by
     * setupScreenOrientation, and on adType.
     */
    public final void addImageViews(MediaView mediaLayout, Bitmap bitmap) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            if (orientation == 1) {
                //广告图片 直接放 图标
                if (adType >= 9 && adType <= 17) {
                    ImageView imageView = createImageView(getContext(), bitmap);
                    mediaLayout.addView(imageView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView overlay = new ImageView(getContext());
                    overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                    overlay.setImageResource(R.drawable.aef);
                    mediaLayout.addView(overlay, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    // Other portrait types add anything only when the image is narrower than 5:3
                    // or smaller than 150 px on either side. For example, 1000 by 800 (ratio 1.25)
                    // forces 5:3 with center-crop, while 1200 by 628 (ratio about 1.91) adds
                    // nothing.
                    if (width / height < 5f / 3f || width < 150 || height < 150) {
                        //强制 5:3

                        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{},75), HexDecryptUtils.decrypt(new byte[]{}, 190) + 5f / 3f);
                        mediaLayout.setRatio(5f / 3f);
                        ImageView imageView = createImageView(getContext(), bitmap);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mediaLayout.addView(imageView, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        ImageView overlay = new ImageView(getContext());
                        overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                        overlay.setImageResource(R.drawable.aef);
                        mediaLayout.addView(overlay, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            } else {
                //广告图片 直接放 图标
                ImageView imageView = createImageView(getContext(), bitmap);
                mediaLayout.addView(imageView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView overlay = new ImageView(getContext());
                overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                overlay.setImageResource(R.drawable.aef);
                mediaLayout.addView(overlay, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // Without a bitmap, an empty placeholder and the overlay are added right away. The
            // image at getImageUrl() is then loaded into the placeholder. An empty URL just gets a
            // background color.
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                //先加载个占位图
                ImageView iconImage = createImageView(getContext(), null);
                mediaLayout.addView(iconImage, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView overlay = new ImageView(getContext());
                overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                overlay.setImageResource(R.drawable.aef);
                mediaLayout.addView(overlay, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(url, new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // A null tracker at callback time means the result is only logged, and no
                        // view or ad data is touched.
                        if (tracker == null) {
                            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 46));
                            return;
                        }
                        // A null bitmap is handled like a load error, by painting a background
                        // color. A real bitmap is stored as the ad icon and shown in the
                        // placeholder.
                        if (bitmap == null) {
                            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 172));
                            mediaLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 12)));
                        } else {
                            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 151));
                            adData.setIcon(bitmap);
                            iconImage.setImageBitmap(bitmap);

                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (tracker == null) {
                            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 48));
                            return;
                        }
                        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 106) + error);
                        mediaLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 22)));
                    }
                });
            } else {
                mediaLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 209)));
            }
        }
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 41));
    }

    /**
     * Sets the close view to a square size picked by type: 19 gets 11dp, 20 and 23 get 15dp, 21
     * gets 20dp, 22 gets 10dp. Every other type keeps the size from its layout.
     */
    public final void adjustCloseButtonSize() {
        int desireHeight = 0;
        switch (adType) {
            case 19:
                desireHeight = DensityUtils.dpToPx(getContext(), 11);
                //关闭按钮大小
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 186));
                break;

            case 20:
            case 23:
                desireHeight = DensityUtils.dpToPx(getContext(), 15);
                //关闭按钮大小
                Logger2.printWarning( Base64DecryptUtils.decrypt(new byte[]{},187), HexDecryptUtils.decrypt(new byte[]{},170));
                break;
            case 21:
                desireHeight = DensityUtils.dpToPx(getContext(), 20);
                //关闭按钮大小
                Logger2.printWarning( HexDecryptUtils.decrypt(new byte[]{},160),  HexDecryptUtils.decrypt(new byte[]{},37));
                break;
            case 22:
                desireHeight = DensityUtils.dpToPx(getContext(), 10);
                //关闭按钮大小
                Logger2.printWarning(  Base64DecryptUtils.decrypt(new byte[]{},218),  Base64DecryptUtils.decrypt(new byte[]{},52));
                break;
            default:
                Logger2.printWarning( HexDecryptUtils.decrypt(new byte[]{},46),  Base64DecryptUtils.decrypt(new byte[]{},238));
                break;
        }
        if (desireHeight > 0) {
            try {
                ViewGroup.LayoutParams params = closeView.getLayoutParams();
                params.width = desireHeight;
                params.height = desireHeight;
                closeView.setLayoutParams(params);
                // After a resize, one fixed platform value aligns the content container to the
                // right. The cast assumes a LinearLayout parent. Any exception is printed and
                // skipped.
                String id = tracker.getPlatform().toLowerCase();
                if (!TextUtils.isEmpty(id)) {
                    if (Base64DecryptUtils.decrypt(new byte[]{},71).equals(id)) {
                        if (contentContainer != null) {
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
                            params2.gravity = Gravity.RIGHT;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always hides the container while keeping its space in the layout. The reveal step in
        // getDescription or renderAd shows it again.
        if (contentContainer != null) {
            contentContainer.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void renderAd(AdContent adResponse, String adUrl) {
        // Repeats getDescription's reveal and animation after the superclass renders. Each call
        // builds a new animator and overwrites the reference held in the animator field.
        super.renderAd(adResponse, adUrl);
        int adId = getLoadTimeout(tracker);
        if (adId > 0) {
            //延迟显示
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (contentContainer != null) {
                        contentContainer.setVisibility(VISIBLE);
                    }
                }
            }, adId);
        } else {
            if (contentContainer != null) {
                contentContainer.setVisibility(VISIBLE);
            }
        }
        if (adType == 15) {
            //加载动画
            animator = ObjectAnimator.ofFloat(contentView.findViewById(R.id.oi2), HexDecryptUtils.decrypt(new byte[]{},248), screenHeight, 0f);
            animator.setDuration(500);
            animator.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 125), 1f, 0.8f, 1f);
            ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(buttonView, HexDecryptUtils.decrypt(new byte[]{}, 108), 1f, 0.8f, 1f);
            firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
            secondAnimator.setRepeatCount(ValueAnimator.INFINITE);
            animatorSet.setDuration(1000);
            animatorSet.play(firstAnimator).with(secondAnimator);
            animator = animatorSet;
            animator.start();
        }
    }

    public final void setupScreenOrientation(final MediaView mediaView, final FrameLayout.LayoutParams params) {
        // The casting of the system service result assumes the fixed service name resolves to a
        // WindowManager.
        WindowManager wm = (WindowManager) getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 191));
        //获取屏幕的 metrics
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        //判断 横屏 还是 竖屏
        if (screenWidth > screenHeight) {
            Logger2.printWarning(  HexDecryptUtils.decrypt(new byte[]{},89),  HexDecryptUtils.decrypt(new byte[]{},213));
            orientation = 0;
            ViewGroup.LayoutParams mediaLayoutParams = mediaView.getLayoutParams();
            mediaLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mediaView.setLayoutParams(mediaLayoutParams);
        } else {
            Logger2.printWarning(  HexDecryptUtils.decrypt(new byte[]{},67),  Base64DecryptUtils.decrypt(new byte[]{},139));
            orientation = 1;
        }
        //保存横竖屏信息
        mediaView.setScreenOrientation(orientation);
        // In landscape, the content is as wide as its content allows and as tall as its parent.
        // Types 2 and 5 also let rgl wrap its width.
        if (orientation == 0) {
            //容器宽度自由   高度 MATCH_PARENT
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            Logger2.printWarning(  Base64DecryptUtils.decrypt(new byte[]{},76),  HexDecryptUtils.decrypt(new byte[]{},124));

            drawCount = 0;
            if (adType == 2 || adType == 5) {
                View imageChild = contentView.findViewById(R.id.rgl);
                if (imageChild != null) {
                    ViewGroup.LayoutParams imageLP = imageChild.getLayoutParams();
                    imageLP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    imageChild.setLayoutParams(imageLP);
                }
            }


            // 根据媒体容器的宽高比 调整 body 宽度
            mediaView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    //前两次绘制后 移除监听
                    if (drawCount > 1) {
                        mediaView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams bodyParams = bodyView.getLayoutParams();
                    if (bodyParams != null) {
                        //控制器的内边距
                        int childLeft = bodyView.getPaddingLeft();
                        int childRight = bodyView.getPaddingRight();

                        //当前控制器的宽度
                        int width;

                        float rationW2H = 0f;
                        // Types 9 to 17 add 10dp on each side to the body width beyond the media
                        // width and the body padding.
                        if (adType >= 9 && adType <= 17) {
                            width = mediaView.getWidth() + childLeft + childRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                        } else {
                            width = mediaView.getWidth() + childLeft + childRight;
                        }
                        //控件布局参数
                        ViewGroup.LayoutParams mediaLp2 = mediaView.getLayoutParams();
                        Logger2.printWarning(  HexDecryptUtils.decrypt(new byte[]{},135),  Base64DecryptUtils.decrypt(new byte[]{},79) + width + Base64DecryptUtils.decrypt(new byte[]{},192) + mediaView.getHeight() + Base64DecryptUtils.decrypt(new byte[]{},3) + mediaView.getRatio());
                        //内容高度的 90%
                        int limitWidth = contentView.getHeight() * 9 / 10;
                        Logger2.printWarning( HexDecryptUtils.decrypt(new byte[]{},13),  Base64DecryptUtils.decrypt(new byte[]{},158) + width + HexDecryptUtils.decrypt(new byte[]{},56) + limitWidth);
                        if (width < limitWidth) {

                            //设置 宽度
                            if (adType >= 9 && adType <= 17) {
                                mediaLp2.width = limitWidth - childLeft - childRight - DensityUtils.dpToPx(getContext(), 10) * 2;
                            } else {
                                mediaLp2.width = limitWidth - childLeft - childRight;
                            }

                            Logger2.printWarning( HexDecryptUtils.decrypt(new byte[]{},22), HexDecryptUtils.decrypt(new byte[]{},71)  + mediaLp2.width);
                            rationW2H = mediaLp2.width / (float) mediaView.getHeight();
                            mediaView.setRatio(rationW2H);
                            mediaView.setLayoutParams(mediaLp2);
                            width = limitWidth;
                        } else {


                            //当前宽/高
                            rationW2H = (float) mediaView.getWidth() / (float) mediaView.getHeight();
                            // A stored ratio that differs from the measured one by more than 1
                            // wins. For example, stored 1.6 against measured 3.0 makes the width
                            // 1.6 times the height, and the stored ratio is reset to 0.
                            if (mediaView.getRatio() != 0 && (rationW2H < mediaView.getRatio() - 1 || rationW2H > mediaView.getRatio() + 1)) {
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 241) + mediaView.getRatio());
                                //设置ImageView 大小
                                mediaLp2.width = (int) (mediaView.getHeight() * mediaView.getRatio());
                                mediaView.setRatio(0f);
                                mediaView.setLayoutParams(mediaLp2);
                                if (adType >= 9 && adType <= 17) {
                                    width = mediaLp2.width + childLeft + childRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                                } else {
                                    width = mediaLp2.width + childLeft + childRight;
                                }

                            } else if (mediaView.getRatio() == 0) {
                                Log.d(HexDecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 242) + mediaView.getRatio());
                                mediaLp2.width = (int) (mediaView.getHeight() * 1.6);
                                mediaView.setRatio(1.6f);
                                mediaView.setLayoutParams(mediaLp2);
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 46),
                                        HexDecryptUtils.decrypt(new byte[]{}, 247) + mediaLp2.width + HexDecryptUtils.decrypt(new byte[]{}, 121) + mediaLp2.height);
                                if (adType >= 9 && adType <= 17) {
                                    width = mediaLp2.width + childLeft + childRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                                } else {
                                    width = mediaLp2.width + childLeft + childRight;
                                }
                            } else if (mediaView.getRatio() == 0) {
                                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 164),  Base64DecryptUtils.decrypt(new byte[]{}, 200) + mediaView.getRatio());
                                mediaLp2.width = (int) (mediaView.getHeight() * 1.6);
                                mediaView.setRatio(1.6f);
                                mediaView.setLayoutParams(mediaLp2);

                                Logger2.printInfo( HexDecryptUtils.decrypt(new byte[]{}, 248),  Base64DecryptUtils.decrypt(new byte[]{}, 179) + mediaLp2.width
                                        + HexDecryptUtils.decrypt(new byte[]{}, 144) + mediaLp2.height);
                                if (adType >= 9 && adType <= 17) {
                                    width = mediaLp2.width + childLeft + childRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                                } else {
                                    width = mediaLp2.width + childLeft + childRight;
                                }
                            } else if (mediaView.getRatio() == 0) {
                                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 240),  Base64DecryptUtils.decrypt(new byte[]{}, 168) + mediaView.getRatio());
                                mediaLp2.width = (int) (mediaView.getHeight() * 1.6);
                                mediaView.setRatio(1.6f);
                                mediaView.setLayoutParams(mediaLp2);
                                Logger2.printInfo( Base64DecryptUtils.decrypt(new byte[]{}, 173),  HexDecryptUtils.decrypt(new byte[]{}, 239) + mediaLp2.width +
                                        HexDecryptUtils.decrypt(new byte[]{}, 38) + mediaLp2.height);
                                if (adType >= 9 && adType <= 17) {
                                    width = mediaLp2.width + childLeft + childRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                                } else {
                                    width = mediaLp2.width + childLeft + childRight;
                                }
                            }
                        }

                        // The body always fills the height and takes whichever width the branches
                        // above settled on.
                        bodyParams.width = width;
                        bodyParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        bodyView.setLayoutParams(bodyParams);
                    }
                    drawCount++;
                    return false;
                }
            });

        }
    }

    @Override
    public void dispose(int tag) {
        super.dispose(tag);
    }

    @Override
    public String getCover() {
        // Returns one fixed string from the decrypt helper, whatever the ad.
        return Base64DecryptUtils.decrypt(new byte[]{},38);
    }

    @Override
    public void onClick() {
        // Types 19 to 21 enlarge the close view to 25dp after the click is handled. Any failure,
        // such as missing layout params, is ignored.
        super.onClick();
        try {
            if (adType == 19 || adType == 20 || adType == 21) {
                int desireHeight = DensityUtils.dpToPx(getContext(), 25);
                //关闭按钮大小
                ViewGroup.LayoutParams params = closeView.getLayoutParams();
                params.width = desireHeight;
                params.height = desireHeight;
                closeView.setLayoutParams(params);
                Logger2.printWarning(  HexDecryptUtils.decrypt(new byte[]{},246),  HexDecryptUtils.decrypt(new byte[]{},158));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Used for type 15: adds 44dp to the media view's existing top margin. The top layout then
     * shrinks to its content with no weight, and the content layout fills the rest. The casts
     * assume RelativeLayout and LinearLayout parents.
     */
    private void setDialog15TopLayoutParams(final MediaView mediaView) {
        RelativeLayout.LayoutParams mediaViewParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
        mediaViewParams.topMargin = DensityUtils.dpToPx(getContext(), 44) + mediaViewParams.topMargin;
        mediaView.setLayoutParams(mediaViewParams);

        RelativeLayout topLayout = contentView.findViewById(R.id.i2i);
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        topParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        topParams.weight = 0f;
        topLayout.setLayoutParams(topParams);
        RelativeLayout contentLayout = contentView.findViewById(R.id.tbz);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        contentLayout.setLayoutParams(contentParams);
    }

    /**
     * 设置 关闭 按钮 以及点击事件
     */
    public final void setupClickListeners() {
        // The listener's answer decides the outcome: 1 disposes with tag 0, and any other value,
        // or no listener, releases the view.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childViewCloseListener != null) {
                    int response = childViewCloseListener.onChildViewClose(tracker);
                    if (response == 1) {
                        NativeAdView.this.dispose(0);
                    } else {
                        NativeAdView.this.release();
                    }
                } else {
                    NativeAdView.this.release();
                }
            }
        });
        setDownloadListener(buttonView);
        // An empty listener makes this view clickable, so taps on blank areas are consumed here
        // and do not reach views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * The listener is read when the close view is clicked, so it can be set at any point before
     * that click.
     */
    public void setChildViewCloseListener(ChildViewCloseListener childViewCloseListener) {
        this.childViewCloseListener = childViewCloseListener;
    }

    /**
     * Return 1 to have the ad disposed with tag 0. Any other value releases it instead.
     */
    public interface ChildViewCloseListener {
        int onChildViewClose(AdInfo adInfo);
    }
}
