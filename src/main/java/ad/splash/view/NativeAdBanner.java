/*
 * Builds a splash native ad view from one of two inflated layouts. getDescription runs
 * inflateLayout, finds the text, media and close views, fills them from adData, and records them
 * in childViews and in a LayoutHolder builder kept in slot. The ad's media then arrives as a
 * bitmap through setImageViewParams or as a view through setMediaViewParams; both put background
 * layers from setupMediaBackground behind it and a logo row in the bottom-right corner. renderAd
 * shows the close image, after a configured delay if one is set, and starts a looping pulse on the
 * button layout, while release recycles the bitmap kept in bitmap3. getDescription must run before
 * the other methods, since it assigns the view fields they dereference.
 */
package ad.splash.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.adview.MediaView;
import com.yh.qhdzz.mi.R;

import app.asset.image.ImageLoader;
import app.asset.config.Logger2;
import ad.mediation.base.AdContent;
import app.ads.nativeview.NativeAdView.AdExtras;
import app.ads.nativeview.LayoutHolder;
import app.ads.nativeview.NativeAdViewImpl;
import ads.banner.view.NativeAdView;

public class NativeAdBanner extends NativeAdView {
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap delivered by the
     * image loader, so that release can recycle it.
     */
    public Bitmap bitmap3;
    public TextView descriptionView;
    public View mediaContainer;
    public TextView getPresenter;
    public TextView getMediaContainer;
    public ImageView imageView;
    public LinearLayout logoRow;
    /**
     * MediaView found at R.id.kg0, which receives the background layers, the ad media and the logo
     * row.
     */
    public MediaView getPresenterAlt;
    public int layoutRes;
    public int adStyle;

    public NativeAdBanner(@NonNull Context context, @NonNull NativeAdViewImpl impl) {
        super(context, impl);
    }

    private void setViewListener(TextView descriptionView) {
        // Because a listener is set, the banner itself becomes clickable, so taps on its own area
        // are consumed and nothing else happens.
        setOnClickListener(new OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
            }
        });
        adData.setExtras(new AdExtras() {
        });
        // Stretch the inner view until it covers the whole container, then stop listening
        this.mediaContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                // The cast requires mediaContainer's parent to give it FrameLayout params, and
                // this one params object is then applied to the inner view as well.
                FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) NativeAdBanner.this.mediaContainer.getLayoutParams();
                int w = NativeAdBanner.this.mediaContainer.getWidth();
                int h = NativeAdBanner.this.mediaContainer.getHeight();
                View fv = NativeAdBanner.this.mediaContainer.findViewById(R.id.ogy);
                int fw = fv.getWidth();
                int fh = fv.getHeight();
                // Example: with a 1080x600 container and a 1080x540 inner view, fh < h, so the
                // inner view is set to 1080x600. The next pass finds the sizes equal and removes
                // the listener; if the inner view never reaches the container size, the listener
                // stays registered.
                if (fw < w || fh < h) {
                    fl.width = w;
                    fl.height = h;
                    fv.setLayoutParams(fl);
                } else {
                    NativeAdBanner.this.mediaContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // imageView is the close control. It starts INVISIBLE in getDescription, and renderAd
        // makes it visible.
        this.imageView.setOnClickListener(new OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NativeAdBanner.this.release();
            }
        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.i1y);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.CENTER;
        // bitmap must be non-null because copy is called on it. The mutable RGB_565 copy is only
        // the background source, while the original stays in the foreground image. A non-null copy
        // sends setupMediaBackground down its bitmap branch.
        this.bitmap3 = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupMediaBackground(this.getPresenterAlt, this.bitmap3);
        // FrameLayout draws later children on top, so the order is: background layers, then the ad
        // image, then the logo row.
        this.getPresenterAlt.addView(imageView, fl);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.getPresenterAlt.addView(this.logoRow, layoutParams);
        setGGLogo(this.logoRow);
    }

    @Override
    public void setMediaViewParams(View googleMediaView) {
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.CENTER;
        this.getPresenterAlt.setRatio(1.6f);
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 250) + 1.6f);
        // The adData icon is the background source; if it is null, setupMediaBackground loads from
        // the image URL or falls back to a colour.
        setupMediaBackground(this.getPresenterAlt, this.adData.getIcon());
        // addView without params keeps the child's own layout params if it already has some, so a
        // ConstraintLayout media view keeps its own sizing instead of fl.
        if (googleMediaView instanceof ConstraintLayout) {
            this.getPresenterAlt.addView(googleMediaView);
        } else {
            this.getPresenterAlt.addView(googleMediaView, fl);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.getPresenterAlt.addView(this.logoRow, layoutParams);
        setGGLogo(this.logoRow);
    }

    @Override
    public String getCover() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 87);
    }

    @Override
    public void getDescription() {
        // This must come first: inflateLayout adds the layout, and only then can the findViewById
        // calls below find its views.
        inflateLayout();
        this.mediaContainer = findViewById(R.id.oi2);
        LayoutHolder.Builder builder = new LayoutHolder.Builder(this.mediaContainer);
        builder.setDescriptionId(R.id.jnd);
        builder.setMediaId(R.id.kg0);
        // The logo row id is not inflated; it is given to the LinearLayout created below, so the
        // builder and that view share R.id.xnn.
        builder.setLogoRowId(R.id.xnn);
        builder.setMediaContainerId(R.id.m4v);
        builder.setPresenterId(R.id.p22);
        this.slot = builder;
        this.imageView = (ImageView) findViewById(R.id.sgf);
        this.logoRow = new LinearLayout(getContext());
        this.getMediaContainer = (TextView) findViewById(R.id.m4v);
        this.getPresenterAlt = (MediaView) findViewById(R.id.kg0);
        this.getPresenter = (TextView) findViewById(R.id.p22);
        this.descriptionView = (TextView) findViewById(R.id.jnd);
        this.logoRow.setOrientation(LinearLayout.HORIZONTAL);
        this.logoRow.setId(R.id.xnn);
        this.childViews.add(this.mediaContainer);
        this.childViews.add(this.getPresenterAlt);
        this.childViews.add(this.descriptionView);
        // A null or empty description becomes "", so getPresenter is hidden with INVISIBLE, which
        // keeps the space it takes in the layout.
        String description = !TextUtils.isEmpty(this.adData.getDescription()) ? this.adData.getDescription() : "";
        if (!TextUtils.isEmpty(description)) {
            this.getPresenter.setText(description);
        } else {
            this.getPresenter.setVisibility(View.INVISIBLE);
        }
        String title = this.adData.getTitle();
        // An empty title is replaced by a constant string, and both paths go through formatText,
        // which depends on adStyle being set by inflateLayout.
        this.descriptionView.setText(!TextUtils.isEmpty(title) ? formatText(title) : formatText(HexDecryptUtils.decrypt(new byte[]{}, 27)));
        // This is null when the inflated layout has no R.id.m4v view; the ad name is then neither
        // set nor added to childViews.
        if (this.getMediaContainer != null) {
            String adName = !TextUtils.isEmpty(this.adData.getAdName()) ? this.adData.getAdName() : Base64DecryptUtils.decrypt(new byte[]{}, 135);
            this.getMediaContainer.setText(adName);
            this.childViews.add(this.getMediaContainer);
        }
        setViewListener(this.descriptionView);
        // The close image stays hidden until renderAd reveals it.
        this.imageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean getTags() {
        // Makes this view fill its parent, centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void release() {
        // The null and isRecycled checks, plus clearing the field, make a second release call
        // leave the bitmap alone.
        super.release();
        Bitmap bitmap = this.bitmap3;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.bitmap3.recycle();
            this.bitmap3 = null;
        }
    }

    // Picks the layout for the configured style; unknown styles fall back to style 16
    public final void inflateLayout() {
        // Example: type 17 selects slh. Type 5 reports an event, selects wb3 and rewrites adStyle
        // to 16, so formatText treats it as style 16.
        this.adStyle = this.tracker.getLayoutType();
        switch (this.adStyle) {
            case 16:
                this.layoutRes = R.layout.wb3;
                break;
            case 17:
                this.layoutRes = R.layout.slh;
                break;
            default:
                this.adStyle = 16;
                this.tracker.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 215));
                this.layoutRes = R.layout.wb3;
                break;
        }
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER;
        // With a null root, the layout file's own root params are ignored and fl applies: full
        // width, content height.
        addView(LayoutInflater.from(getContext()).inflate(this.layoutRes, null), fl);
        setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 182)));
    }

    @Override
    public void renderAd(AdContent activityHost, String adId) {
        super.renderAd(activityHost, adId);
        // Example: a timeout of 3000 shows the close image 3 s after rendering, while 0 or less
        // shows it at once. new Handler() binds to the calling thread's looper, so this must run
        // on a looper thread.
        final int loadTimeout = getLoadTimeout(this.tracker);
        if (loadTimeout > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    NativeAdBanner.this.imageView.setVisibility(View.VISIBLE);
                }
            }, loadTimeout);
        } else {
            this.imageView.setVisibility(View.VISIBLE);
        }
        // R.id.btn_layout must exist in the inflated layout, or ofFloat gets a null target.
        View btnLayout = this.mediaContainer.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        this.animator = animatorSet;
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(btnLayout, HexDecryptUtils.decrypt(new byte[]{}, 31), 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(btnLayout, HexDecryptUtils.decrypt(new byte[]{}, 96), 1.0f, 0.8f, 1.0f);
        // -1 is ValueAnimator.INFINITE. Each animator goes 1.0 → 0.8 → 1.0 without end, and the
        // 1000 ms duration set on the AnimatorSet applies to both.
        scaleXAnimator.setRepeatCount(-1);
        scaleYAnimator.setRepeatCount(-1);
        animatorSet.setDuration(1000L);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        this.animator.start();
    }

    /**
     * With a bitmap, the background is an image of it with the aef drawable stretched over it.
     * With no bitmap but a URL, the same two layers are added and the image is filled when loading
     * succeeds. With neither, it is a solid colour.
     */
    public final void setupMediaBackground(MediaView mediaView, Bitmap bitmap) {
        if (bitmap != null) {
            mediaView.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView ngmuView = new ImageView(getContext());
            ngmuView.setScaleType(ImageView.ScaleType.FIT_XY);
            ngmuView.setImageResource(R.drawable.aef);
            mediaView.addView(ngmuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView iconView = createImageView(getContext(), null);
                mediaView.addView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView fcView = new ImageView(getContext());
                fcView.setScaleType(ImageView.ScaleType.FIT_XY);
                fcView.setImageResource(R.drawable.aef);
                mediaView.addView(fcView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(String imageUrl2, Bitmap bitmap) {
                        // A null tracker makes each callback only log, leaving mediaView
                        // untouched.
                        if (NativeAdBanner.this.tracker == null) {
                            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 47));
                        } else if (bitmap == null) {
                            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 248));
                            // A success callback with a null bitmap falls back to a colour instead
                            // of the image.
                            mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 179)));
                        } else {
                            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 33));
                            // The loaded bitmap replaces bitmap3, so release recycles this one.
                            NativeAdBanner.this.bitmap3 = bitmap;
                            iconView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(String imageUrl2, String error) {
                        if (NativeAdBanner.this.tracker == null) {
                            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 214));
                            return;
                        }
                        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 21) + error);
                        mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 209)));
                    }
                });
            } else {
                mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 141)));
            }
        }
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 219));
    }

    // For style 16, four-character titles get a separator inserted after the second character
    public final String formatText(String title) {
        // Example: "ABCD" under style 16 becomes "AB", then the separator, then "CD". "ABC", or
        // any title under style 17, is returned unchanged, and null stays null.
        if (!TextUtils.isEmpty(title) && title.length() == 4 && this.adStyle == 16) {
            String lstr = title.substring(0, 2);
            String rstr = title.substring(2);
            return lstr + Base64DecryptUtils.decrypt(new byte[]{}, 31) + rstr;
        }
        return title;
    }
}
