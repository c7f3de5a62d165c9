/*
 * Builds a banner ad view that sits at the bottom of its FrameLayout host. getDescription inflates
 * the layout, fills in the title, description and button text, adds a close icon, and registers
 * the view IDs with a LayoutHolder.Builder kept in slot. Media arrives in one of two ways: as a
 * bitmap through setImageViewParams or as a ready view through setMediaViewParams. Both go through
 * setupBackground, which lays a background image and a mask under the content, and both then add a
 * logo to buttonContainer. renderAd starts an endlessly repeating animation on the title, and
 * release recycles the background bitmap, which this view owns.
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

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.adview.MediaView;
import com.yh.qhdzz.mi.R;

import app.asset.image.ImageLoader;
import app.asset.config.Logger2;
import analytics.upload.DimenUtils;
import ad.mediation.base.AdContent;
import app.ads.nativeview.NativeAdViewImpl;
import app.ads.nativeview.LayoutHolder;
import ads.banner.view.NativeAdView;
import app.ads.nativeview.NativeAdView.AdExtras;

public class BannerAdView extends NativeAdView {

    public ViewGroup rootView;
    public RelativeLayout bottomBar;
    public TextView titleView;
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap delivered by the
     * image loader callback, and release recycles it.
     */
    public Bitmap backgroundBitmap;
    /**
     * Built in code rather than inflated, and given the id xnn so the LayoutHolder can find it;
     * setGGLogo later fills it.
     */
    public LinearLayout buttonContainer;
    public MediaView mediaView;
    /**
     * A dp value used both as the banner height in getTags and as the base for the media width;
     * being static, a change to it affects every instance.
     */
    public static int defaultWidth = 100;

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 9);
    }

    public BannerAdView(@NonNull Context context, NativeAdViewImpl host) {
        super(context, host);
    }

    @Override
    public boolean getTags() {
        // Full width, with a height of defaultWidth converted to pixels; the method always returns
        // true.
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(getContext(), defaultWidth)));
        return true;
    }

    @Override
    public void release() {
        // The null check and the reset to null let a second release, such as a repeated tap on the
        // close icon, pass without recycling twice.
        super.release();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public String getCover() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 76);
    }

    @Override
    public void getDescription() {
        // Because it is inflated with no parent, the layout's root params are not applied; flp
        // supplies full width, wrapped height and bottom gravity instead.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.hfn, null);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.BOTTOM;
        this.addView(rootView, flp);
        // The lookups run on this view and reach into rootView, so they only work after the
        // addView call above.
        this.bottomBar = (RelativeLayout) findViewById(R.id.oi2);
        this.titleView = (TextView) findViewById(R.id.jnd);
        TextView buttonView = (TextView) findViewById(R.id.m4v);
        TextView tvDesc = (TextView) findViewById(R.id.p22);
        this.mediaView = (MediaView) findViewById(R.id.kg0);
        ImageView ivClose = (ImageView) findViewById(R.id.sgf);
        buttonContainer = new LinearLayout(getContext());
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer.setId(R.id.xnn);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Pins the code-built container to the bottom-right corner of bottomBar.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.addView(buttonContainer, lp);
        LayoutHolder.Builder builder = new LayoutHolder.Builder(rootView);
        builder.setTitleId(R.id.jnd);
        builder.setMediaId(R.id.kg0);
        builder.setButtonContainerId(R.id.xnn);
        builder.setButtonTextId(R.id.m4v);
        builder.setDescriptionId(R.id.p22);
        // Stores the builder in the base class field slot so the base class can bind ad fields to
        // these IDs.
        slot = builder;
        // Media area keeps a 16:9 ratio to the banner height
        ViewGroup.LayoutParams mediaLayoutParams = this.mediaView.getLayoutParams();
        // Integer math truncates, so if dp2px returns 300 the width is 300 * 16 / 9 = 533.
        mediaLayoutParams.width = (DimenUtils.dp2px(getContext(), defaultWidth) * 16) / 9;
        this.mediaView.setLayoutParams(mediaLayoutParams);
        // Only these four views go into the base class list; the description view and the close
        // icon are left out.
        childViews.add(bottomBar);
        childViews.add(this.mediaView);
        childViews.add(this.titleView);
        childViews.add(buttonView);
        String desc = "";
        // Checking through a local means a null description simply falls back to an empty string.
        if (!TextUtils.isEmpty(adData.getDescription())) {
            desc = adData.getDescription();
        }
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        } else {
            // INVISIBLE, unlike GONE, keeps the description's space, so the layout does not shift.
            tvDesc.setVisibility(View.INVISIBLE);
        }
        String titleStr = adData.getTitle();
        if (!TextUtils.isEmpty(titleStr)) {
            this.titleView.setText(titleStr);
        } else {
            // Fallback title text, used when the ad has no title.
            this.titleView.setText(HexDecryptUtils.decrypt(new byte[]{}, 31));
        }
        String tip;
        if (!TextUtils.isEmpty(adData.getAdName())) {
            tip = adData.getAdName();
        } else
            tip = Base64DecryptUtils.decrypt(new byte[]{}, 21);
        buttonView.setText(tip);
        // Setting any listener makes the whole banner clickable, so taps on it are consumed here
        // and do nothing.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only calls release; it does not touch the view hierarchy itself.
                BannerAdView.this.release();
            }
        });
        // The title view is passed in, but setDownloadListener ignores its argument and only
        // attaches an empty AdExtras to adData.
        setDownloadListener(this.titleView);
    }

    @Override
    public void renderAd(AdContent host, String vendor) {
        // The base rendering runs first, so titleView already exists when the animator targets it.
        super.renderAd(host, vendor);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator transX = ObjectAnimator.ofFloat(
                this.titleView,
                HexDecryptUtils.decrypt(new byte[]{}, 81),
                new float[]{0, 15, 0, -15, 0, 15, 0, -15, 0, 15, 0, -15, 0}
        );
        // A repeat count of -1 means infinite repeats; the set is kept in the base class field
        // animator.
        transX.setRepeatCount(-1);
        animatorSet.setDuration(1000);
        animatorSet.play(transX);
        this.animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void setDownloadListener(TextView view) {
        AdExtras extras = new AdExtras() {
        };
        adData.setExtras(extras);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
        iv.setId(R.id.i1y);
        // bitmap must be non-null here, since getWidth is called on it directly.
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        boolean isSquare = imgWidth == imgHeight;
        if (isSquare) {
            // A 100x100 image stays at 100x100 and is centered, while a 200x200 or 300x200 image
            // fills the container and scales with FIT_CENTER.
            boolean isSmall = imgWidth < 150 || imgHeight < 150;
            // Small square images keep their own size instead of being stretched
            if (isSmall) {
                layoutParams.width = imgWidth;
                layoutParams.height = imgHeight;
            }
        }
        // The mutable RGB_565 copy, not the caller's bitmap, is what gets stored and later
        // recycled. setupBackground runs before iv is added, so iv is drawn above the background.
        this.backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(this.mediaView, this.backgroundBitmap);
        this.mediaView.addView(iv, layoutParams);
        setGGLogo(buttonContainer);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses the ad icon as the background; if the icon is null, setupBackground falls through
        // to its URL path.
        setupBackground(this.mediaView, adData.getIcon());
        this.mediaView.addView(view, layoutParams);
        setGGLogo(buttonContainer);
    }

    /**
     * Adds views to mediaContainer in three ways: from a given bitmap, from an image loaded by
     * URL, or as a plain color when neither a bitmap nor a URL is available.
     */
    public final void setupBackground(final FrameLayout mediaContainer, Bitmap bitmap) {
        if (bitmap != null) {
            // Each full-size child is drawn over the previous one, so the mask drawable covers the
            // background image.
            ImageView backgroundIv = createImageView(getContext(), bitmap);
            mediaContainer.addView(
                    backgroundIv,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            );
            ImageView maskBackground = new ImageView(getContext());
            maskBackground.setScaleType(ImageView.ScaleType.FIT_XY);
            maskBackground.setImageResource(R.drawable.aef);
            mediaContainer.addView(
                    maskBackground,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            );
        } else {
            String imgUrl = getImageUrl();
            final boolean flag = !TextUtils.isEmpty(imgUrl);
            if (flag) {
                // The placeholder and the mask are added at once, and the bitmap arrives later in
                // the callback.
                final ImageView backgroundIv = createImageView(getContext(), null);
                mediaContainer.addView(
                        backgroundIv,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                );
                ImageView maskBackground = new ImageView(getContext());
                maskBackground.setScaleType(ImageView.ScaleType.FIT_XY);
                maskBackground.setImageResource(R.drawable.aef);
                mediaContainer.addView(
                        maskBackground,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                );
                loadImage(imgUrl, new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // When tracker is null the callback only logs and returns, so the
                        // placeholder stays empty and no color is set.
                        if (tracker == null) {
                            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 248));
                            return;
                        }
                        if (bitmap == null) {
                            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 220));
                            // A null loaded bitmap falls back to a solid background color.
                            mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 74)));
                        } else {
                            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 207));
                            // The loaded bitmap becomes backgroundBitmap, so release recycles it.
                            BannerAdView.this.backgroundBitmap = bitmap;
                            backgroundIv.setImageBitmap(backgroundBitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (tracker == null) {
                            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 166));
                            return;
                        }
                        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 103) + error);
                        // On a load error the message is logged and a solid color is shown behind
                        // the empty placeholder.
                        mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 208)));
                    }
                });
            } else {
                mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 243)));
            }
        }
        // This log runs on every path, before any asynchronous load has finished.
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 61));
    }
}
