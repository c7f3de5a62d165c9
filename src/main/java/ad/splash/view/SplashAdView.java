/*
 * Builds and sizes a splash ad container on top of NativeAdView. getDescription either creates a
 * bare white FrameLayout holding only a MediaView or inflates a layout with skip, back, touch,
 * logo and close images, binds their listeners and adds the root centered. getTags then parses
 * size and margin values from the tracker's config and picks layout params by ad type, device
 * brand, position name and orientation. In one branch it records the final geometry on the
 * tracker, and it returns whether the ad can be shown. getTags uses rootView and may use adLayout,
 * so it needs getDescription to have run first.
 */
package ad.splash.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.adview.MediaView;
import com.yh.qhdzz.mi.R;

import ad.mediation.base.AdController;
import adsdk.core.ad.media.MediaViewUtils;
import app.ads.nativeview.NativeAdViewImpl;
import app.ads.nativeview.LayoutHolder;
import ads.banner.view.NativeAdView;
import adsdk.core.common.app.config.AdSettings;
import app.boot.SdkManager;
import app.ui.dimen.DensityUtils;
import adsdk.core.common.util.display.ScreenUtils;
import app.asset.config.DeviceInfo;
import app.asset.config.IntPair;
import app.asset.config.Logger2;

public class SplashAdView extends NativeAdView {
    public MediaView mediaView;
    /**
     * Null in the bare FrameLayout branch, yet getDescription still adds it to childViews and
     * getTags dereferences it without a null check.
     */
    public RelativeLayout adLayout;
    /**
     * Filled only when getDescription inflates R.layout.zqa, which is why bindClickListeners
     * null-checks each one before attaching a listener.
     */
    public ImageView backImage, skipImage, touchImage, logoImage, closeImage;
    /**
     * Cached from the tracker in getDescription and overwritten in getTags' fallback branch;
     * onClick compares against this cached value, not the tracker's.
     */
    public String adType;
    public ViewGroup rootView;
    public String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 28);

    public SplashAdView(@NonNull Context context, NativeAdViewImpl view) {
        super(context, view);
    }

    @Override
    public void getDescription() {
        FrameLayout.LayoutParams adParams;
        // adType decides which view tree is built below and is reused by getTags and onClick.
        adType = tracker.getAdType();
        // This type gets a plain white FrameLayout with a MediaView and none of the control
        // images, so every ImageView field stays null.
        if (TextUtils.equals(adType, HexDecryptUtils.decrypt(new byte[]{}, 197))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(0xFFFFFFFF);
            mediaView = new MediaView(getContext());
            rootView.addView(mediaView);
            adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with a null parent, so the root's own XML layout params are dropped and the
            // centered adParams passed to addView below apply instead.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.zqa, null);
            adLayout = rootView.findViewById(R.id.oi2);
            mediaView = rootView.findViewById(R.id.kg0);
            backImage = rootView.findViewById(R.id.sgf);
            skipImage = rootView.findViewById(R.id.cl4);
            touchImage = rootView.findViewById(R.id.a6n);
            logoImage = rootView.findViewById(R.id.s03);
            closeImage = rootView.findViewById(R.id.z6b);
            adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The slot points at R.id.kg0, the MediaView id in the inflated layout; in the bare branch
        // the MediaView is created without that id.
        LayoutHolder.Builder builder = new LayoutHolder.Builder(rootView);
        builder.setViewId(R.id.kg0);
        slot = builder;
        // Bound only after the findViewById calls so the null checks in bindClickListeners see the
        // inflated views.
        bindClickListeners();
        childViews.add(adLayout);
        childViews.add(mediaView);
        adParams.gravity = Gravity.CENTER;
        addView(rootView, adParams);
    }

    @Override
    public boolean getTags() {
        // Returns true once params are applied; returns false when the top margin lies past the
        // screen or when any step throws, such as Integer.parseInt on a missing or non-numeric
        // config value, reporting an event in both cases.
        IntPair screenSize = DeviceInfo.getScreenSize(AdController.getAdController().getApplication());
        try {
            // All four numbers are parsed before the type checks, so one bad value aborts even
            // types that never use them.
            int adWidth = Integer.parseInt(tracker.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 100)));
            int adHeight = Integer.parseInt(tracker.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 204)));
            int adLeftMargin = Integer.parseInt(tracker.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 84)));
            int adTopMargin = Integer.parseInt(tracker.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 211)));
            FrameLayout.LayoutParams adParams;
            // Two brands start from WRAP_CONTENT width and all others from MATCH_PARENT; the
            // branches below adjust or replace these params.
            if (tracker.getDeviceBrand().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 188)) || tracker.getDeviceBrand().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 148)))
                adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            else
                adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Logger2.printWarning(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 230) + tracker.getAdId());
            String position;
            // A null or empty position name becomes the empty string; otherwise it is lower-cased
            // before every comparison below.
            if (!TextUtils.isEmpty(tracker.getPositionName())) {
                position = tracker.getPositionName().toLowerCase();
            } else position = "";
            // Inflated-layout branch: sizing comes from brand, position and orientation rather
            // than from the parsed config numbers.
            if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 190))) {
                int padding;
                padding = DensityUtils.dp2px(getContext(), 10.0F);
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 31) + tracker.getDeviceBrand());
                // Two brands keep a centered, wrap-height ad; all others get a full-height
                // container over a background color parsed from a decrypted string.
                if (tracker.getDeviceBrand().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 74)) || tracker.getDeviceBrand().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
                    adParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    adParams.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 96)));
                    adParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (TextUtils.equals(position, HexDecryptUtils.decrypt(new byte[]{}, 151))) {
                    // Square container as wide as the first screen-size value, e.g. 1080 gives
                    // 1080 by 1080.
                    ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
                    layoutParams.height = layoutParams.width = screenSize.getFirst();
                    adLayout.setLayoutParams(layoutParams);
                }
                String ori = tracker.getOrientationName();
                int orientation = SdkManager.getInstance().getTopActivity().getResources().getConfiguration().orientation;
                // Needs the matching position, an orientation name containing the given text and
                // an actual landscape configuration; e.g. first screen value 2400 gives 1800 wide
                // and 1350 tall with integer division.
                if (TextUtils.equals(position, HexDecryptUtils.decrypt(new byte[]{}, 230)) && ori.contains(HexDecryptUtils.decrypt(new byte[]{}, 163)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
                    layoutParams.width = screenSize.getFirst() * 3 / 4;
                    layoutParams.height = layoutParams.width * 3 / 4;
                    adLayout.setLayoutParams(layoutParams);
                }
                if (TextUtils.equals(position, Base64DecryptUtils.decrypt(new byte[]{}, 90)) || TextUtils.equals(position, HexDecryptUtils.decrypt(new byte[]{}, 66)) || TextUtils.equals(position, Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
                    adLayout.setPadding(padding, padding, padding, padding);
                    adLayout.setBackgroundResource(R.drawable.s0k);
                    // Ad mode 0 shows only the skip image; any other mode shows the R.id.n38 view
                    // and the back image instead.
                    if (AdSettings.getInstance().getAdMode() == 0) {
                        skipImage.setVisibility(VISIBLE);
                    } else {
                        rootView.findViewById(R.id.n38).setVisibility(View.VISIBLE);
                        backImage.setVisibility(View.VISIBLE);
                    }
                }

                if (TextUtils.equals(position, Base64DecryptUtils.decrypt(new byte[]{}, 254))) {
                    // A close size of zero or less leaves the touch, logo and close images hidden.
                    int closebtn = tracker.getConfigInt(HexDecryptUtils.decrypt(new byte[]{}, 73));
                    Logger2.printInfo(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 201) + closebtn);
                    if (closebtn > 0) {
                        touchImage.setVisibility(View.VISIBLE);
                        logoImage.setVisibility(View.VISIBLE);
                        closeImage.setVisibility(View.VISIBLE);
                        // Keep the close button size between 10 and 20
                        if (closebtn >= 20)
                            closebtn = 20;
                        else if (closebtn < 10)
                            closebtn = 10;
                        // Values below 10 end as 10, which also makes setMiColseClick move the
                        // close image to fixed margins.
                        setMiColseClick(closebtn);
                    }
                }
            } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 161))) {
                // This type discards the brand-based params for full-width, centered ones and
                // ignores the configured size.
                adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adParams.gravity = Gravity.CENTER;
            } else {
                // Fallback branch: adType is replaced, so a later onClick compares against this
                // value, and the parsed config geometry is applied.
                adType = Base64DecryptUtils.decrypt(new byte[]{}, 133);
                // Fit the configured size into the screen
                if (adTopMargin > screenSize.getSecond()) {
                    tracker.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 205), "", "");
                    return false;
                } else if (adHeight + adTopMargin > screenSize.getSecond()) {
                    adHeight = screenSize.getSecond() - adTopMargin;
                    adLeftMargin = (screenSize.getFirst() - adWidth) / 2;
                }
                // For this position a width under 240 dp becomes a 240 dp square, overriding any
                // trimmed height.
                if (TextUtils.equals(position, Base64DecryptUtils.decrypt(new byte[]{}, 88)) && adWidth < DensityUtils.dp2px(SdkManager.getInstance().getSafeContext(), 240f)) {
                    adHeight = adWidth = DensityUtils.dp2px(SdkManager.getInstance().getSafeContext(), 240f);
                }
                adParams.width = adWidth;
                adParams.height = adHeight;
                adParams.topMargin = adTopMargin;
                adParams.leftMargin = adLeftMargin;
                if (TextUtils.equals(position, HexDecryptUtils.decrypt(new byte[]{}, 202))) {
                    // Height becomes 90% of width on both this view and rootView, e.g. width 500
                    // gives 450; the cast relies on the FrameLayout params getDescription passed
                    // to addView.
                    FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    adParams.height = rootParams.height = (int) (adWidth * 0.9);
                    rootView.setLayoutParams(rootParams);
                }
                // Records the local width, height and margins as they stand after trimming and the
                // 240 dp rule.
                tracker.setParam(HexDecryptUtils.decrypt(new byte[]{}, 249), adWidth + "");
                tracker.setParam(Base64DecryptUtils.decrypt(new byte[]{}, 12), adHeight + "");
                tracker.setParam(HexDecryptUtils.decrypt(new byte[]{}, 116), adLeftMargin + "");
                tracker.setParam(Base64DecryptUtils.decrypt(new byte[]{}, 230), adTopMargin + "");
                if (TextUtils.equals(position, HexDecryptUtils.decrypt(new byte[]{}, 9)) || TextUtils.equals(position, Base64DecryptUtils.decrypt(new byte[]{}, 71))) {
                    // These positions get a 5 dp frame and a visible skip image.
                    int padding = DensityUtils.dp2px(getContext(), 5.0F);
                    adLayout.setPadding(padding, padding, padding, padding);
                    adLayout.setBackgroundResource(R.drawable.s0k);
                    skipImage.setVisibility(VISIBLE);
                }
                ViewGroup.LayoutParams mediaLayoutParams = mediaView.getLayoutParams();
                // In portrait the MediaView also gets ratio 1 and orientation 0; both orientations
                // use full width.
                if (!ScreenUtils.isLandscape(SdkManager.getInstance().getTopActivity())) {
                    mediaLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mediaView.setRatio(1.0f);
                    mediaView.setScreenOrientation(0);
                } else {
                    mediaLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mediaView.setLayoutParams(mediaLayoutParams);
            }
            // Reached only on success; both early returns leave this view's earlier params in
            // place.
            setLayoutParams(adParams);
            return true;
        } catch (Exception e) {
            tracker.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 120), "", "");
            Logger2.printError(logTag, HexDecryptUtils.decrypt(new byte[]{}, 39) + tracker.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 151), e);
            return false;
        }
    }

    @Override
    public String getCover() {
        // Returns the tracker's type, which can differ from the cached adType after getTags'
        // fallback branch.
        return tracker.getAdType();
    }

    public final void bindClickListeners() {
        // Back, skip and close clicks all call release; the touch image returns true from onTouch,
        // consuming every touch so none reach views beneath it.
        if (backImage != null) {
            backImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }
        if (skipImage != null) {
            skipImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }
        if (touchImage != null) {
            touchImage.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Logger2.printInfo(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 204));
                    return true;
                }
            });
        }
        if (closeImage != null) {
            closeImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger2.printInfo(logTag, HexDecryptUtils.decrypt(new byte[]{}, 142));
                    release();
                }
            });
        }
        // Consume clicks on the container itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onClick() {
        // Re-derives the lower-cased position the same way getTags does.
        String position = "";
        if (!TextUtils.isEmpty(tracker.getPositionName())) {
            position = tracker.getPositionName().toLowerCase();
        }
        // For this position and cached type, the close image grows to 20 dp, the top of the clamp
        // range used in getTags.
        if (TextUtils.equals(position, HexDecryptUtils.decrypt(new byte[]{}, 18)) && Base64DecryptUtils.decrypt(new byte[]{}, 32).equals(adType)) {
            Logger2.printInfo(logTag, HexDecryptUtils.decrypt(new byte[]{}, 59));
            setMiColseClick(20);
        }
    }


    private void setMiColseClick(float size) {
        if (size <= 10) {
            // Only the width and height carry over from the old params; the margins of 22 are in
            // pixels, since setMargins takes pixels.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(closeImage.getLayoutParams());
            layoutParams.setMargins(22, 22, 0, 0);
            closeImage.setLayoutParams(layoutParams);
        }
        // Mutates the current params in place, so requestLayout is needed because no
        // setLayoutParams call follows.
        closeImage.getLayoutParams().width = DensityUtils.dp2px(SdkManager.getInstance().getApplication(), size);
        closeImage.getLayoutParams().height = DensityUtils.dp2px(SdkManager.getInstance().getApplication(), size);
        closeImage.requestLayout();
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER scales the bitmap to fit the full-width view without cropping, and the view
        // is centered inside mediaView.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER;
        mediaView.addView(imageView, imageParams);
    }

    @Override
    public void setMediaViewParams(View view) {
        // The given view is centered at its own size inside mediaView before being passed to
        // MediaViewUtils.signatureKey.
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mediaParams.gravity = Gravity.CENTER;
        mediaView.addView(view, mediaParams);
        MediaViewUtils.signatureKey(view);
    }
}
