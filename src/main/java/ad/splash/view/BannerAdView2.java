/*
 * Renders a banner-style native ad in a frame view, using either a compact layout built in code
 * with only a close button or an inflated layout with title, description, media and a
 * call-to-action button. getDescription reads the layout type from the tracker, builds the
 * matching views and wires click handlers. Later, bindAd calls getTags to size the view and decide
 * whether to load full resources or render the cover at once. Media is filled through
 * setupMediaBackground, which uses a given bitmap or loads an image URL asynchronously. The shared
 * backgroundBitmap is recycled on release, and renderAd starts a looping pulse on the download
 * button when one exists.
 */
package ad.splash.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.adview.MediaView;
import com.yh.qhdzz.mi.R;

import app.ui.dimen.DensityUtils;
import app.asset.image.ImageLoader;
import app.asset.config.Logger2;
import ad.mediation.base.AdContent;
import ad.mediation.base.AdInfo;
import app.ads.nativeview.LayoutHolder;
import app.ads.nativeview.NativeAdViewImpl;
import ads.banner.view.NativeAdView;

 public class BannerAdView2 extends NativeAdView {

    public  TextView downloadButton;
    public  MediaView mediaView;
    public  ImageView closeView;

    public  TextView descriptionView;
    public  TextView titleView;
    public  LinearLayout logoContainer;
    /**
     * Set from the tracker in getDescription and read again by getTags and inflateLayout; for
     * types 9, 10 and 11 the text, media and logo views are never created and stay null.
     */
    public  int layoutType;

    /**
     * Owned by this view: set to an RGB_565 copy in setImageViewParams or to a downloaded bitmap
     * in the image callback, and recycled and nulled in release.
     */
    public  Bitmap backgroundBitmap;
    /**
     * Pixel height of the whole view as computed in getTags, not of any text.
     */
    public  int textHeight;
    public ViewGroup container;

    public BannerAdView2(Context context, NativeAdViewImpl adView) {
        super(context, adView);
        HexDecryptUtils.decrypt(new byte[]{}, 186);
    }

    @Override
    public String getCover() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 174);
    }


    @Override
    public void getDescription() {
        layoutType = tracker.getLayoutType();

        // Types 9, 10 and 11 use the compact layout that only has a close button
        if (layoutType == 9 || layoutType == 10 || layoutType == 11) {
            // The compact builder leaves downloadButton null, so no pulse animation or download
            // listener is attached later.
            initCloseButton();
        } else {
            inflateLayout();
        }
        childViews.add(this);

        // Must run after a layout builder, because it reads closeView and downloadButton, which
        // are null until one has run.
        bindClickListeners();
    }

    @Override
    public boolean getTags() {
        int heightInDp;

        boolean hasDescription = true;
        switch (layoutType) {
            case 1:
                descriptionView.setLines(2);
                heightInDp = 80;
                break;
            case 2:
                descriptionView.setLines(2);
                heightInDp = 100;
                break;
            case 3:
                descriptionView.setLines(3);
                heightInDp = 120;
                break;
            case 4:
                descriptionView.setLines(3);
                heightInDp = 150;
                break;
            case 11:
                hasDescription = false;
                heightInDp = 100;
                break;
            case 9:
                hasDescription = false;
                heightInDp = 50;
                break;
            case 10:
                hasDescription = false;
                heightInDp = 80;
                break;
            default:
                titleView.setLines(1);
                descriptionView.setLines(1);
                heightInDp = 50;
                break;
        }

        textHeight = DensityUtils.dpToPx(getContext(), heightInDp);
        // Replaces any existing layout params with full width and the computed fixed height.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, textHeight));
        return hasDescription;
    }

    /**
     * Static helpers used by the anonymous image callback; setBackgroundBitmap returns the same
     * bitmap it stores.
     */
    public static Bitmap setBackgroundBitmap(BannerAdView2 view, Bitmap bitmap) {
        view.backgroundBitmap = bitmap;
        return bitmap;
    }

    /**
     * getCallback and getListenerRef both return the same tracker; the callbacks use them only to
     * test it for null.
     */
    public static AdInfo getCallback(BannerAdView2 view) {
        return view.tracker;
    }

    public static AdInfo getListenerRef(BannerAdView2 view) {
        return view.tracker;
    }

    public static Bitmap getBackgroundBitmap(BannerAdView2 view) {
        return view.backgroundBitmap;

    }


    @Override
    public void bindAd(final AdContent material) {
        // A view that already has a parent is not bound again: it logs, reports an error through
        // the tracker and returns with nothing rendered.
        if (getParent() != null) {
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 84),
                    HexDecryptUtils.decrypt(new byte[]{}, 208) + this);
            tracker.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 29),
                    Base64DecryptUtils.decrypt(new byte[]{}, 139), "", "");
            return;
        }

        // Sizing happens here at bind time; on true the full resources are set and loaded, on
        // false the view is marked closed and rendered straight from getCover.
        if (getTags()) {
            setAdResources(material);
            loadAd(material);
        } else {
            this.closed = true;
            // slot is assigned by both layout builders, so it is null only if getDescription did
            // not run first.
            if (slot != null) {
                bindSlot(slot.build());
            }
            renderAd(material, getCover());
        }
    }

    @Override
    public void release() {
        super.release();
        // The isRecycled check avoids recycling twice, and nulling the field keeps
        // getBackgroundBitmap from handing out a recycled bitmap.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void renderAd(AdContent data, String mediaUrl) {
        // The base rendering runs first; the animation is added only when the inflated layout
        // supplied a download button.
        super.renderAd(data, mediaUrl);
        if (downloadButton == null) {
            return;
        }

        // Both animators go 1 to 0.8 and back to 1 over the 1000 ms set on the group, repeat
        // without end and play together; the set is kept in the animator field.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(downloadButton,
                HexDecryptUtils.decrypt(new byte[]{}, 91), 1F, 0.8F, 1F);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(downloadButton,
                Base64DecryptUtils.decrypt(new byte[]{}, 162), 1F, 0.8F, 1F);
        scaleXAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        this.animator = animatorSet;
        animatorSet.start();
    }

    public final void initCloseButton() {
        container = new FrameLayout(getContext());
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The compact holder registers only a media id, with no logo or button id.
        LayoutHolder.Builder slotBuilder = new LayoutHolder.Builder(container);
        slotBuilder.setMediaId(R.id.media_container);
        this.slot = slotBuilder;

        int margin = DensityUtils.dpToPx(getContext(), 18F);
        // An Android view can have only one parent, so the ad choices view is detached from any
        // earlier parent before being added; a failure there is printed and setup continues.
        if (adData.getView() != null) {
            View adChoicesView = adData.getView();
            try {
                if (adChoicesView.getParent() != null) {
                    ((ViewGroup) adChoicesView.getParent()).removeView(adChoicesView);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // The wrapper takes the media_container id so the holder's media id resolves to it; it
            // is 2 dp square, offset by half of 18 dp from the top-left.
            FrameLayout adChoicesContainer = new FrameLayout(getContext());
            adChoicesContainer.setId(R.id.media_container);
            int adChoiceSize = DensityUtils.dpToPx(getContext(), 2F);
            FrameLayout.LayoutParams adChoicesParams = new FrameLayout.LayoutParams(adChoiceSize, adChoiceSize);
            adChoicesParams.gravity = Gravity.TOP | Gravity.LEFT;
            adChoicesParams.topMargin = adChoicesParams.leftMargin = margin / 2;
            adChoicesContainer.addView(adChoicesView);
            container.addView(adChoicesContainer, adChoicesParams);
        }

        // The 18 dp close icon is added last, so it draws above the ad choices wrapper in the same
        // top-left corner.
        closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(margin, margin);
        closeParams.gravity = Gravity.TOP | Gravity.LEFT;
        container.addView(closeView, closeParams);
    }

    public final void inflateLayout() {
        // Inflating with a null root ignores the XML root's layout params; full-size params are
        // supplied by addView instead.
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.banner_ad_view, null);
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // findViewById searches this view's children, so these lookups only work after the
        // container has been added.
        titleView = findViewById(R.id.ad_title);
        descriptionView = findViewById(R.id.ad_description);
        closeView = findViewById(R.id.ad_close);
        logoContainer = findViewById(R.id.ad_logo);
        mediaView = findViewById(R.id.media_container);
        View tagContainer = findViewById(R.id.ad_button_container);

        LayoutHolder.Builder slotBuilder = new LayoutHolder.Builder(container);
        slotBuilder.setMediaId(R.id.media_container);
        slotBuilder.setLogoId(R.id.ad_logo);

        this.slot = slotBuilder;

        // A default call-to-action text is used unless the ad has a non-empty name.
        String cta = HexDecryptUtils.decrypt(new byte[]{}, 46);
        if (!TextUtils.isEmpty(adData.getAdName())) {
            cta = adData.getAdName();
        }

        if (!TextUtils.isEmpty(adData.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(adData.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(adData.getDescription())) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(adData.getDescription());
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        // An empty title makes the view visible again with fallback text, overriding the GONE set
        // above, so the title line is always shown.
        if (TextUtils.isEmpty(adData.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 190));
        }

        ViewGroup.LayoutParams tagParams = tagContainer.getLayoutParams();
        // Type 4 uses the wide button and stretches its container to full width; all other types
        // use the regular button at wrap-content width. The builder is the same object already
        // stored in slot, so the button id set here is visible through it.
        if (layoutType == 4) {
            downloadButton = findViewById(R.id.ad_button_wide);
            slotBuilder.setButtonId(R.id.ad_button_wide);
            tagParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            downloadButton = findViewById(R.id.ad_button);
            slotBuilder.setButtonId(R.id.ad_button);
            tagParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setText(cta);
        tagContainer.setLayoutParams(tagParams);

        String position = tracker.getPlacement();
        // The cast requires the close view to sit directly in a RelativeLayout in banner_ad_view;
        // it is moved to the right only when the placement equals one fixed value.
        if (!TextUtils.isEmpty(position) && HexDecryptUtils.decrypt(new byte[]{}, 51).equals(position)) {
            ((RelativeLayout.LayoutParams) closeView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeView.getId());
        }
    }

    /**
     * With a bitmap, a center-cropped image and then a mask overlay fill the media view. Without
     * one, a placeholder image and mask are added now and filled when the URL loads. With no URL
     * either, only a background color is set. Children added later draw on top, so the mask covers
     * the image.
     */
    public final void setupMediaBackground(final MediaView mediaView, Bitmap bitmap) {
        if (bitmap != null) {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 176),
                    Base64DecryptUtils.decrypt(new byte[]{}, 128));
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            ImageView backgroundImage = createImageView(getContext(), bitmap);
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.addView(backgroundImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView overlayImage = new ImageView(getContext());
            overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayImage.setImageResource(R.drawable.media_mask);
            mediaView.addView(overlayImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        } else {
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 140),
                        HexDecryptUtils.decrypt(new byte[]{}, 249));
                final ImageView imageView2 = createImageView(getContext(), null);
                FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mediaParams.gravity = Gravity.CENTER;
                mediaView.addView(imageView2, mediaParams);

                ImageView overlayImage2 = new ImageView(getContext());
                overlayImage2.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayImage2.setImageResource(R.drawable.media_mask);
                mediaView.addView(overlayImage2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                final ImageView finalImageView = imageView2;
                // If the tracker is gone, the callback only logs and leaves the placeholder empty.
                // A null bitmap falls back to a background color. Otherwise the bitmap is stored
                // as backgroundBitmap before being shown, so release will recycle it.
                loadImage(imageUrl, new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(String url, Bitmap loadedBitmap) {
                        if (getCallback(BannerAdView2.this) == null) {
                            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 82),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 130));
                        } else if (loadedBitmap == null) {
                            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 146),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 131));
                            mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 99)));
                        } else {
                            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 158),
                                    HexDecryptUtils.decrypt(new byte[]{}, 166));
                            setBackgroundBitmap(BannerAdView2.this, loadedBitmap);
                            finalImageView.setImageBitmap(getBackgroundBitmap(BannerAdView2.this));
                        }
                    }

                    @Override
                    public void onError(String url, String errorMessage) {
                        if (getListenerRef(BannerAdView2.this) == null) {
                            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 61),
                                    HexDecryptUtils.decrypt(new byte[]{}, 187));
                        } else {
                            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 63),
                                    HexDecryptUtils.decrypt(new byte[]{}, 35) + errorMessage);
                            mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 13)));
                        }
                    }
                });
            } else {
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 170),
                        Base64DecryptUtils.decrypt(new byte[]{}, 204));
                mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 46)));
            }
        }
        // Runs for all three cases, before any asynchronous load has finished.
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 218),
                Base64DecryptUtils.decrypt(new byte[]{}, 205));
    }

    public final void bindClickListeners() {
        if (closeView != null) {
            // Closing calls release, which recycles backgroundBitmap after the base release.
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }
        // The empty listener makes the root clickable, so taps that reach it are consumed without
        // any action.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (downloadButton != null) {
            setDownloadListener(downloadButton);
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ad_image);
        float aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        mediaView.setRatio(aspectRatio);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.RGB_565, true);
        backgroundBitmap = bitmapCopy;
        setupMediaBackground(mediaView, bitmapCopy);

        mediaView.addView(imageView, params);
        int childCount = mediaView.getChildCount();
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 228),
                HexDecryptUtils.decrypt(new byte[]{}, 242) + childCount);
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View tag) {
        // Fixed ratio in the same width-over-height sense as setImageViewParams, as for a 320 by
        // 200 image.
        mediaView.setRatio(1.6F);
        FrameLayout.LayoutParams tagParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagParams.rightMargin = DensityUtils.dpToPx(getContext(), 4F);
        tagParams.gravity = Gravity.CENTER;
        // The background is added before the tag view so the tag draws on top; a null cover falls
        // through to the URL or color cases.
        setupMediaBackground(mediaView, adData.getCover());
        mediaView.addView(tag, tagParams);
        setGGLogo(logoContainer);
    }
}
