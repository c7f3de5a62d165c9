/*
 * Abstract view that turns the material in adData into a shown ad. setAdResources picks, in order,
 * a ready media view, an existing icon bitmap, or an image downloaded from getImageUrl. Finding
 * one sets closed. bindSlot and renderAd then follow, from loadAd or from the download callback.
 * bindSlot hands the slot's view and childViews to two adData layout calls. renderAd updates
 * tracker and then lets the AdContent, or the AdController instance, show this view. Failures
 * become tracker events, or AdInfo.report calls when getRouteStatus() is -1. setGGLogo appends an
 * optional text label and a logo image to a LinearLayout.
 */
package ads.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mi.R;

import app.ads.nativeview.LayoutHolder;
import app.ads.nativeview.NativeAdViewImpl;
import app.asset.config.Logger2;
import app.asset.image.ImageLoader;
import app.device.info.DeviceInfo;
import ad.mediation.base.AdContent;
import ad.mediation.base.AdController;
import ad.mediation.base.AdInfo;

import java.util.List;

public abstract class NativeAdView extends BaseAdView  {

    /**
     * Delegates with no attributes.
     */
    public NativeAdView(@NonNull Context context, NativeAdViewImpl adData) {
        this(context, null,adData);
    }

    /**
     * Delegates with default style attribute 0.
     */
    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs,
                        NativeAdViewImpl adDataImpl) {
        this(context, attrs, 0,adDataImpl);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdViewImpl adData2Impl) {
        super(context, attrs, defStyleAttr,adData2Impl);
        // Resources are resolved during construction when getTags() is true, so any render started
        // from here gets a null AdContent and goes through AdController.
        if(getTags()){
            setAdResources(null);
        }
    }

    /**
     * Returns the first non-empty tag, else adData.getSubtitle(), which may itself be empty or
     * null; null only when adData is null. Example: tags ["", "u"] give "u"; an empty or null list
     * gives the subtitle.
     */
    public String getImageUrl() {
        String url;
        if (adData != null) {
            List<String> iconUrls = adData.getTags();
            if (iconUrls != null && iconUrls.size() > 0) {
                for (String icon : iconUrls) {
                    if (!TextUtils.isEmpty(icon)) {
                        url = icon;
                        return url;
                    }
                }
            }
            return adData.getSubtitle();
        }
        return null;
    }

    /**
     * Builds a center-cropped image view; without a bitmap it gets a solid background color
     * instead of an image.
     */
    public ImageView createImageView(Context context,Bitmap bitmap){
        ImageView imageView=new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 0));
        if(null!=bitmap){
            imageView.setImageBitmap(bitmap);
        }else{
            imageView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 88)));
        }
        return imageView;
    }

    public int getLoadTimeout(AdInfo routeAccessor) {
        int loadTime = routeAccessor.getInt(HexDecryptUtils.decrypt(new byte[]{}, 30));
        // Only negative values are replaced, so 0 is returned as is; -1 becomes 1000.
        if (loadTime < 0) {
            loadTime = 1000;
        }
        return loadTime;
    }

    @Override
    public void bindSlot(LayoutHolder viewHolder) {
        // Each layout call has its own try so a failure in the first still lets the second run;
        // the first needs the holder view's layout params to be FrameLayout.LayoutParams, or the
        // ClassCastException is logged.
        try {
            adData.layoutAd(viewHolder, childViews, (FrameLayout.LayoutParams) viewHolder.getView().getLayoutParams());
        } catch (Exception e) {
            Logger2.printError(Base64DecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 29), e);
        }
        try {
            // Here the holder view itself must be a ViewGroup, or the cast fails and is logged.
            adData.layoutAdInGroup((ViewGroup) viewHolder.getView(), childViews, viewHolder.getView().getLayoutParams());
        } catch (Exception e) {
            Logger2.printError(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 179), e);
        }
    }

    @Override
    public void renderAd(AdContent AdContent, String adPlaceName) {
        // Tracker bookkeeping comes first and never stops rendering below. Status -1 reports
        // RENDER_FAILED. Otherwise onViewShown runs unless the extra matches a constant, ignoring
        // case.
        if (tracker != null) {
            tracker.prepareRoute();
            tracker.resolveTarget();
            int result = tracker.getRouteStatus();
            if (result != -1) {
                if (!HexDecryptUtils.decrypt(new byte[]{}, 80).equalsIgnoreCase(tracker.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 250)))) {
                    tracker.onViewShown();
                }
            } else {
                AdInfo.report(tracker.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 81)), AdInfo.ErrorType.RENDER_FAILED, tracker.getMessage());
            }
        }
        try {
            // Non-null content renders itself onto this view with the place name; null falls back
            // to AdController.
            if (AdContent != null) {
                AdContent.render(NativeAdView.this, adPlaceName);

            } else {
                AdController.getAdController().showView(NativeAdView.this, adPlaceName);
            }
        } catch (Exception e) {
            Logger2.printError(HexDecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 65), e);
        }
    }

    public void loadImage(String imageUrl, ImageLoader.Callback callback) {
        // Loading is asynchronous; the result arrives only through callback, using this view's
        // context.
        ImageLoader.getShared().load2(getContext(), imageUrl, callback);
    }

    @Override
    public void loadAd(AdContent AdContent) {
        // No-op until setAdResources has found something to show; the download branch skips this
        // and binds and renders from its callback.
        if(closed){
            if (slot != null) {
                bindSlot(slot.build());
            }
            renderAd(AdContent, getCover());
        }
    }


    @Override
    public void setAdResources(final AdContent AdContent) {
        // Priority: media view, then icon bitmap, then image URL.
        View customView = adData.getView();
        if (null != customView) {
            ViewGroup mediaParent = (ViewGroup) customView.getParent();
            // A View can have only one parent, so it is detached before setMediaViewParams can
            // place it here.
            if(mediaParent!=null){
                mediaParent.removeView(customView);
            }
            closed=true;
            setMediaViewParams(customView);
        }else{
            String imageUrl = getImageUrl();

            if (adData.getIcon()!=null) {
                closed=true;
                setImageViewParams(adData.getIcon());
            } else {
                // With nothing to show, closed stays false, so later loadAd calls do nothing.
                // Without a tracker this returns silently.
                if (TextUtils.isEmpty(imageUrl)) {
                    if (tracker == null) {
                        return;
                    }
                    // Same split as renderAd: a tracked event normally, a LOAD_FAILED report when
                    // the status is -1.
                    if (tracker.getRouteStatus() != -1) {
                        tracker.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 159), "", "");
                    } else {
                        AdInfo.report(tracker.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 136)), AdInfo.ErrorType.LOAD_FAILED, tracker.getMessage());
                    }
                    return;
                }
                // Unlike the media and icon branches, the callback binds and renders by itself
                // once the bitmap is usable.
                loadImage(imageUrl, new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (tracker == null) {
                            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 34));
                            return;
                        }
                        // Null and recycled bitmaps cannot be drawn, so each is tracked and
                        // dropped with closed left false.
                        if (null == bitmap) {
                            tracker.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 206), "", "");
                            return;
                        }
                        if (bitmap.isRecycled()) {
                            tracker.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 9), "", "");
                            return;
                        }
                        // Stores the bitmap on adData, then performs the same bind-and-render
                        // steps as loadAd.
                        adData.setIcon(bitmap);
                        closed = true;
                        setImageViewParams(bitmap);

                        if (slot != null) {
                            bindSlot(slot.build());
                        }
                        // Uses the AdContent captured when setAdResources was called; from the
                        // constructor that is null.
                        renderAd(AdContent, getCover());
                    }

                    @Override
                    public void onError(String url, String s) {
                        if (tracker == null) {
                            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 26));
                            return;
                        }

                        if (tracker.getRouteStatus() != -1) {
                            tracker.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 185), s, "", "");
                        } else {
                            AdInfo.report(tracker.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 10)), AdInfo.ErrorType.LOAD_FAILED, tracker.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces adData's extras with an anonymous AdExtras that overrides nothing; unlike
     * setGGLogo, adData is not null-checked here.
     */
    public void setDownloadListener(TextView bottomAction) {
        adData.setExtras(new app.ads.nativeview.NativeAdView.AdExtras() {
        });
    }

    public void setGGLogo(LinearLayout linearLayout) {
        if(adData==null)
            return;
        // The text label is added only when getClickUrl() is non-empty, and it always precedes the
        // logo.
        if (!TextUtils.isEmpty(adData.getClickUrl())) {
            TextView source = new TextView(getContext());
            source.setId(R.id.tv_source);
            source.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new  byte[]{}, 53)));
            source.setText(adData.getClickUrl());
            // 5dp horizontal padding, white text at 10sp, the default unit of setTextSize.
            source.setPadding(DeviceInfo.dpToPx(getContext(), 5), 0, DeviceInfo.dpToPx(getContext(), 5), 0);
            source.setGravity(Gravity.CENTER);
            source.setTextColor(Color.WHITE);
            source.setTextSize(10);
            source.setText(adData.getClickUrl());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(source, layoutParams);
        }
        int logoHeight = DeviceInfo.dpToPx(getContext(), 15);
        ImageView oppoLogo = new ImageView(getContext());
        int width = 0;
        if (adData.getCover() != null) {
            // keep the logo's aspect ratio at the fixed height
            width = adData.getCover().getWidth() * logoHeight / adData.getCover().getHeight();
            oppoLogo.setImageBitmap(adData.getCover());
        } else {
            // Without a cover, a bundled drawable at a fixed 30dp width is used.
            width = DeviceInfo.dpToPx(getContext(), 30);
            oppoLogo.setImageResource(R.drawable.cgx);
        }
        oppoLogo.setId(R.id.kkl);
        // The height is 15dp, equal to logoHeight; the 10dp left margin keeps it apart from the
        // label.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DeviceInfo.dpToPx(getContext(), 15));
        params.leftMargin = DeviceInfo.dpToPx(getContext(), 10);
        linearLayout.addView(oppoLogo, params);

    }

}
