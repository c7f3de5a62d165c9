/*
 * Builds a native ad view on top of the NativeAdView base. getDescription picks a layout from the
 * tracker's template type, reads the screen size, inflates the layout, finds its child views,
 * registers their ids on a LayoutHolder.Builder and fills in icon, title, description and
 * call-to-action text from adData. getTags then reads size and margin params from the tracker,
 * fits a square ad onto the screen, sizes text and buttons for each template and writes the final
 * geometry back to the tracker. setImageViewParams and setMediaViewParams put the creative into
 * mediaView over a background image layer built by addBlurredBackground, and release recycles the
 * bitmap copy held in bitmap2. getTags relies on the screen size and child views that
 * getDescription sets, so getDescription has to run first.
 */
package ad.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.adview.MediaView;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.yh.qhdzz.mi.R;

import ad.mediation.base.AdContent;
import app.ads.nativeview.LayoutHolder;
import app.ads.nativeview.NativeAdViewImpl;
import ads.banner.view.NativeAdView;
import app.ui.dimen.DensityUtils;
import app.asset.image.ImageLoader;
import app.asset.config.Logger2;

public class NativeAdTemplateView extends NativeAdView {

    /**
     * Root of the inflated template layout. It is added to this view at the end of getDescription
     * and searched again by getTags for the title and border views.
     */
    public ViewGroup rootView;

    public ImageView iconView;

    public TextView titleView;

    public TextView descriptionView;

    public TextView ctaView;

    public ImageView coverImage;

    public MediaView mediaView;

    /**
     * Passed to setGGLogo once the creative is in place. Its id is also registered on the builder
     * as the logo container.
     */
    public LinearLayout ggLogoContainer;

    /**
     * Read from a tracker param in getTags and shrunk if the square would run past the bottom of
     * the screen. The final value is written back to the tracker.
     */
    public int adWidth;

    /**
     * Equal to adWidth, except for template 1 (screen height) and template 3 (three quarters of
     * the width).
     */
    public int adHeight;

    public int layoutResId;

    /**
     * Template type from the tracker. Only 1 to 6 are kept; any other value is stored as 0.
     */
    public int adType;

    public int leftMargin;

    public int topMargin;

    /**
     * Screen size in pixels, filled in by getDescription and used by getTags to clamp the ad and
     * to size template 1.
     */
    public int screenWidth;

    public int screenHeight;

    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap loaded for the
     * background. release recycles it.
     */
    public Bitmap bitmap2;

    public NativeAdTemplateView(@NonNull Context context, @NonNull NativeAdViewImpl adView) {
        super(context, adView);
    }

    @Override
    public void getDescription() {

        // Must come before the inflate call, which uses the layoutResId set here.
        chooseLayoutResource();

        // The service name comes from a decoded string, and the result is cast to WindowManager to
        // read the display metrics.
        WindowManager windowManager= (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 133));
        DisplayMetrics displayMetrics=new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth=displayMetrics.widthPixels;
        screenHeight=displayMetrics.heightPixels;

        // Inflated with a null parent, so the root's XML layout params are not applied. Explicit
        // MATCH_PARENT params are supplied when it is added at the end of this method.
        rootView = (ViewGroup)LayoutInflater.from(getContext()).inflate(layoutResId, null);

        coverImage = rootView.findViewById(R.id.sgf);
        mediaView = rootView.findViewById(R.id.kg0);
        descriptionView = rootView.findViewById(R.id.p22);
        ctaView = rootView.findViewById(R.id.jnd);
        iconView = rootView.findViewById(R.id.uf0);
        titleView = rootView.findViewById(R.id.m4v);
        ggLogoContainer = rootView.findViewById(R.id.xnn);

        View choiceView = rootView.findViewById(R.id.oi2);

        // slot keeps a reference to this same builder. The title, description and call-to-action
        // ids set on slot further down therefore land on it as well.
        LayoutHolder.Builder builder = new LayoutHolder.Builder(rootView);
        builder.setMediaViewId(R.id.kg0);
        builder.setLogoContainerId(R.id.xnn);
        slot = builder;
        if (iconView != null) {
            builder.setIconViewId(iconView.getId());
        }
        mediaView.setScreenOrientation(1);
        // Views in childViews are handed to the base class, together with the call-to-action view
        // added below.
        childViews.add(choiceView);
        childViews.add(mediaView);


        // The icon loads asynchronously. If tracker is null by the time the callback runs, it only
        // logs and leaves the icon empty.
        if (iconView != null) {
            String iconUrl = adData.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                loadImage(iconUrl, new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(String imageUrl, Bitmap bitmap) {

                        if (tracker == null) {
                            Logger2.printDebug(
                                    HexDecryptUtils.decrypt(new byte[]{}, 99),
                                    HexDecryptUtils.decrypt(new byte[]{}, 168)
                            );
                            return;
                        }
                        iconView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String imageUrl, String errorMsg) {
                        // Icon load failures are ignored.
                    }
                });
            }
        }


        // An empty title is replaced by a fixed decoded default, so the title view always gets
        // some text.
        String title = adData.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = Base64DecryptUtils.decrypt(new byte[]{}, 24);
        }

        String description = adData.getDescription();
        if (TextUtils.isEmpty(description)) {
            description = "";
        }

        // The call-to-action label is taken from the ad name, with a decoded default when that is
        // empty.
        String ctaText = adData.getAdName();
        if (TextUtils.isEmpty(ctaText)) {
            ctaText = Base64DecryptUtils.decrypt(new byte[]{}, 188);
        }

        if (titleView != null) {
            titleView.setText(title);
            slot.setTitleViewId(titleView.getId());
        }

        // The description view shows the description when one exists and falls back to the title
        // otherwise. For example, title "A" with description "" puts "A" in both views.
        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(description)) {
                title = description;
            }

            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(title);
                slot.setDescriptionViewId(descriptionView.getId());
            }
        }

        if (ctaView != null) {
            childViews.add(ctaView);
            ctaView.setText(ctaText);
            slot.setCallToActionViewId(R.id.jnd);
        }

        // Kept invisible until renderAd makes it visible, either right away or after the load
        // timeout.
        coverImage.setVisibility(View.INVISIBLE);

        setClickListeners();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);
    }

    /**
     * The root listener swallows taps on empty areas, a tap on the cover image releases the ad,
     * and the call-to-action view gets the base class's download listener. This relies on
     * coverImage having been found by getDescription.
     */
    public final void setClickListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks so they do not pass through the ad.
            }
        });
        coverImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        if (ctaView != null) {
            setDownloadListener(ctaView);
        }
    }

    /**
     * Fills mediaView with a full-size background picture plus the aef overlay drawable, added in
     * that order. With a bitmap it uses that bitmap directly. Without one it adds an empty image
     * view and the overlay at once and loads the picture from getImageUrl into them. If there is
     * no URL, or the load fails or yields null, it sets a plain background colour instead.
     */
    public final void addBlurredBackground(final MediaView mediaView, Bitmap originalBitmap) {
        if (originalBitmap != null) {
            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();
            ImageView blurredImageView = createImageView(getContext(), originalBitmap);
            blurredImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mediaView.addView(blurredImageView, imageParams);

            ImageView overlayImage = new ImageView(getContext());
            overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayImage.setImageResource(R.drawable.aef);
            FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mediaView.addView(overlayImage, overlayParams);

        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The placeholder and overlay are added before the load starts, so the layering
                // stays fixed whenever the bitmap arrives.
                final ImageView blurredImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                imageParams.gravity = Gravity.CENTER;
                mediaView.addView(blurredImageView, imageParams);
                ImageView overlayImage = new ImageView(getContext());
                overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayImage.setImageResource(R.drawable.aef);
                FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mediaView.addView(overlayImage, overlayParams);

                loadImage(imageUrl, new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(String imageUrl, Bitmap bitmap) {

                        // A null tracker means the ad has gone away, so the loaded bitmap is
                        // dropped.
                        if (tracker == null) {
                            Logger2.printDebug(
                                    HexDecryptUtils.decrypt(new byte[]{}, 151),
                                    HexDecryptUtils.decrypt(new byte[]{}, 115)
                            );
                            return;
                        }
                        if (bitmap == null) {
                            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 227));
                            mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 46)));
                            return;
                        }
                        Logger2.printWarning(
                                Base64DecryptUtils.decrypt(new byte[]{}, 90),
                                Base64DecryptUtils.decrypt(new byte[]{}, 149)
                        );
                        // Kept in bitmap2 so that release can recycle it later.
                        bitmap2 = bitmap;
                        blurredImageView.setImageBitmap(bitmap2);
                    }

                    @Override
                    public void onError(String imageUrl, String errorMsg) {

                        // Same guard as in onSuccess: the colour is not applied if tracker is
                        // already null.
                        if (tracker == null) {
                            Logger2.printDebug(
                                    Base64DecryptUtils.decrypt(new byte[]{}, 19),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 49)
                            );
                            return;
                        }

                        Logger2.printWarning(
                                Base64DecryptUtils.decrypt(new byte[]{}, 166),
                                HexDecryptUtils.decrypt(new byte[]{}, 164) + errorMsg
                        );
                        mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 124)));
                    }
                });
            } else {
                mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 56)));
            }
        }
        // Logged on every path, including the one where the load is still pending.
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 77));
    }

    /**
     * Maps template types 1 to 6 to their own layouts. Type 0 and any other value use the default
     * layout and reset adType to 0. For example, 9 becomes 0.
     */
    public final void chooseLayoutResource() {
        adType = tracker.getTemplateType();
        switch (adType) {
            case 1:
                layoutResId = R.layout.kx3;
                break;
            case 2:
                layoutResId = R.layout.rlw;
                break;
            case 3:
                layoutResId = R.layout.gh9;
                break;
            case 4:
                layoutResId = R.layout.b5t;
                break;
            case 5:
                layoutResId = R.layout.y45;
                break;
            case 6:
                layoutResId = R.layout.bl0;
                break;
            case 0:
            default:
                adType = 0;
                layoutResId = R.layout.bzv;
                break;
        }
    }

    /**
     * Returns true once the ad has been sized and placed. Any exception, including parseInt on a
     * missing or non-numeric param, ends in the catch block below, which reports an error and
     * returns false.
     */
    @Override
    public boolean getTags() {
        try {
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 25) + tracker.getAdId());
            adWidth = Integer.parseInt(tracker.getParam(HexDecryptUtils.decrypt(new byte[]{}, 24)));
            leftMargin = Integer.parseInt(tracker.getParam(HexDecryptUtils.decrypt(new byte[]{}, 192))) ;
            topMargin = Integer.parseInt(tracker.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 136))) ;
            // Keeps the square ad inside the screen by shrinking its width to the space below
            // topMargin and centring it horizontally. On a 1080x1920 screen with width 1000 and
            // top 1200, 2200 > 1920, so the width becomes 720 and the left margin becomes
            // (1080-720)/2 = 180.
            if (adWidth + topMargin > screenHeight) {
                adWidth = screenHeight - topMargin;
                leftMargin = (screenWidth - adWidth) / 2;
            } else if (topMargin > screenHeight) {
                // Reports an error and marks the ad as not closed, then returns without applying
                // any layout.
                tracker.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 46), "", "");
                closed = false;
                return false;
            }
            // The ad is square unless a template branch below changes the height.
            adHeight = adWidth;
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            frameLayoutParams.topMargin = topMargin;
            frameLayoutParams.leftMargin = leftMargin;

            // Templates 4 to 6 size the call-to-action button from the ad size.
            if (adType > 3 && adType < 7) {
                int desiredWidth = 0;
                int desiredHeight = 0;

                ViewGroup.LayoutParams ctaParams = ctaView.getLayoutParams();

                desiredWidth = ctaParams.width;
                desiredHeight = ctaParams.height;

                if (adType == 4) {
                    // Width 700 gives a button 300 wide and 300*4/9 = 133 high.
                    desiredWidth = adWidth * 3 / 7;
                    desiredHeight = desiredWidth * 4 / 9;
                } else if (adType == 5) {
                    desiredWidth = ctaParams.width;
                    desiredHeight = adHeight / 6;
                } else if (adType == 6) {
                    // The cast throws if mediaView is not inside a RelativeLayout. It is caught
                    // here so that button sizing still goes on.
                    try {
                        RelativeLayout.LayoutParams mediaParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                        mediaParams.topMargin = adHeight / 20;
                        mediaView.setLayoutParams(mediaParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    desiredWidth = adWidth * 3 / 7;
                    desiredHeight = desiredWidth * 4 / 9;
                }

                // The height is only ever reduced toward the desired value, never enlarged, while
                // the width is always replaced.
                if (ctaParams.height > desiredHeight) {
                    ctaParams.height = desiredHeight;
                }
                ctaParams.width = desiredWidth;

                // The text size is two fifths of the button height converted from pixels to sp,
                // capped at 18 for the button. The description uses the same size and the title is
                // 5 larger.
                float textSize = DensityUtils.px2sp(getContext(), ctaParams.height * 2 / 5);

                ctaView.setTextSize(textSize > 18.0F ? 18.0F : textSize);
                ctaView.setLayoutParams(ctaParams);

                descriptionView.setTextSize(textSize);

                TextView titleView = rootView.findViewById(R.id.m4v);
                if (titleView != null) {
                    titleView.setTextSize(textSize + 5);
                }
            } else if (adType == 1) {
                frameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayoutParams.topMargin = 0;
                frameLayoutParams.leftMargin = 0;
                adWidth = screenWidth;
                adHeight = screenHeight;
                leftMargin = 0;
                topMargin = 0;
                mediaView.setRatio(16f / 9f);
            } else if (adType == 2) {
                // This template keeps the configured size.
            } else if (adType == 3) {
                // The height becomes three quarters of the width, for example 720 gives 540.
                frameLayoutParams.height = adHeight = frameLayoutParams.width * 3 / 4;
                if (titleView != null) {
                    // Pixel sizes are scaled from a 720-wide design, so width 720 gives a 40px
                    // title and a 33px description.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
                }
                if (descriptionView != null) {
                    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                }
                if (ctaView != null) {
                    ViewGroup.LayoutParams ctaParams = ctaView.getLayoutParams();
                    ctaParams.width = adWidth / 2;
                    // The button is half the ad width and 110/598 of it high, for example width
                    // 598 gives 299 by 110. Its text is four tenths of that height in sp.
                    ctaParams.height = adWidth * 110 / 598;
                    ctaView.setTextSize(DensityUtils.px2sp(getContext(), adWidth * 110.0F / 598.0F) * 4 / 10);
                    ctaView.setLayoutParams(ctaParams);
                }
                ImageView borderView = rootView.findViewById(R.id.b48);
                // Glide loads the border drawable from resources into the border view of the
                // layout.
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(borderView);

            } else {
                // Default template (type 0). The sizes follow the same 720-wide scaling.
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
                }
                if (descriptionView != null) {
                    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                }
                if (iconView != null) {
                    ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                    // The icon is 54/720 of the ad width on each side, so width 720 gives a 54px
                    // square icon.
                    int iconWidth = adWidth * 18 * 3 / 720;
                    iconParams.height = iconParams.width = iconWidth;
                    iconView.setLayoutParams(iconParams);
                }
                if (ctaView != null) {
                    ViewGroup.LayoutParams ctaParams = ctaView.getLayoutParams();
                    ctaParams.width = adWidth / 2;
                    ctaParams.height = adWidth * 110 / 598;
                    ctaView.setTextSize(DensityUtils.px2sp(getContext(), adWidth * 110.0F / 598.0F) * 4 / 10);
                    ctaView.setLayoutParams(ctaParams);
                }
                ImageView borderView = (ImageView) rootView.findViewById(R.id.b48);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(borderView);

            }
            // The layout params apply to this view itself and carry the final size and margins.
            setLayoutParams(frameLayoutParams);

            // Stores the final geometry on the tracker as strings under decoded keys.
            tracker.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 114), "" + adWidth);
            tracker.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 227), "" + adHeight);
            tracker.putParam(HexDecryptUtils.decrypt(new byte[]{}, 228), "" + leftMargin);
            tracker.putParam(HexDecryptUtils.decrypt(new byte[]{}, 214), "" + topMargin);
            return true;
        } catch (Exception ex) {
            tracker.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 44), "", "");
            Logger2.printError(HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 168) + tracker.getAdId() + Base64DecryptUtils.decrypt(new byte[]{}, 218), ex
            );
        }
        return false;
    }

    /**
     * The base release runs first. Then bitmap2 is recycled only if it has not been recycled yet,
     * and it is cleared so that a second call does nothing with it.
     */
    @Override
    public void release() {
        Logger2.printDebug(
                HexDecryptUtils.decrypt(new byte[]{}, 192),
                Base64DecryptUtils.decrypt(new byte[]{}, 93) + tracker.getAdId()
        );
        super.release();
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
            bitmap2 = null;
        }
    }

    @Override
    public String getCover() {
        // Returns a fixed decoded string and does not read adData.
        return Base64DecryptUtils.decrypt(new byte[]{}, 203);
    }

    @Override
    public void renderAd(AdContent adResultData, String adUrl) {
        super.renderAd(adResultData, adUrl);

        // The cover stays hidden for the load timeout, in milliseconds, and is shown at once when
        // the timeout is zero or less. Handler() posts to the looper of the thread that calls this
        // method.
        int timeout = getLoadTimeout(tracker);
        if (timeout > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    coverImage.setVisibility(VISIBLE);
                }
            }, timeout);
        } else {
            coverImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows a bitmap creative centred and fit inside mediaView. A copy of the same bitmap goes
     * underneath as the background, and the logo is set last.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.i1y);
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        // Small images are shown at their own size instead of being stretched.
        if (imageWidth < 150 || imageHeight < 150) {
            frameLayoutParams.width = imageWidth;
            frameLayoutParams.height = imageHeight;
        }
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 3) + adType + HexDecryptUtils.decrypt(new byte[]{}, 169) + mediaView.getRatio());

        // The background gets its own mutable RGB_565 copy, and release later recycles that copy.
        // The bitmap passed in is left to the caller.
        bitmap2 = bitmap.copy(Bitmap.Config.RGB_565, true);
        addBlurredBackground(mediaView, bitmap2);

        // Added after the background layers, so it comes last among mediaView's children.
        mediaView.addView(imageView, frameLayoutParams);

        setGGLogo(ggLogoContainer);
    }

    /**
     * Puts a view-based creative into mediaView at full width and its own height, centred. The
     * background comes from adData's cover bitmap, or from the image URL when that bitmap is null.
     */
    @Override
    public void setMediaViewParams(View adView) {
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        addBlurredBackground(mediaView, adData.getCover());

        mediaView.addView(adView, frameLayoutParams);

        setGGLogo(ggLogoContainer);
    }

}
