/*
 * Abstract interstitial template layout that serves as the template host, handing out its child
 * views through getters that subclasses implement and resolve in initViews. After inflation it
 * runs initViews and, on API 21 and above, rounds the corners of the ad container and the app
 * icon. The media container is filled lazily with either an ImageView or a TemplateVideoView on
 * first request, and every measure pass resizes that container to a fixed aspect ratio of its
 * measured width. setScreenOrientation stores the orientation, picks the container width from the
 * subclass's portrait or landscape value and reshapes the video background image.
 */
package app.ad.template.video;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import sdk.internal.core.common.base.ads.interstitial.template.AdTemplateHost;
import app.ad.util.ResourceIdUtils;
import app.ad.util.RoundOutlineProvider;
import app.device.info.DeviceInfo;

public abstract class TemplateAdLayout extends RelativeLayout implements AdTemplateHost {
    /**
     * Last orientation passed to setScreenOrientation, 0 before any call; getVideoView hands it to
     * a newly created video view.
     */
    public int screenOrientation;
    /**
     * Created once by getVideoView and then cached; it stays null until the first call that finds
     * a media container.
     */
    public TemplateVideoView videoView;
    public ImageView imageView;

    public TemplateAdLayout(Context context) {
        super(context);
    }

    public TemplateAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void initViews();

    @Override
    public ViewGroup get() {
        return this;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public boolean isLandscape() {
        // Fixed to false here, so adjustImageVideoSize uses width * 9 / 16 for the height unless a
        // subclass overrides this.
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both outlines need API 21, and initViews must already have run so that the getters
            // return inflated children.
            applyAdContainerOutline();
            applyAppIconOutline();
        }
    }

    public void adjustImageVideoSize() {
        ViewGroup parentView = getImageVideoContainer();
        if (parentView == null) {
            return;
        }
        ViewGroup.LayoutParams params = parentView.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // This is read after super.onMeasure in onMeasure, so it holds the width just measured for
        // this pass; it is 0 before the first measure.
        int availableWidth = parentView.getMeasuredWidth();
        boolean isLandscape = this.isLandscape();
        params.width = availableWidth;
        // Height follows the measured width at a 16:9 or 9:16 ratio
        params.height = isLandscape ? availableWidth * 16 / 9 : availableWidth * 9 / 16;
        parentView.setLayoutParams(params);
    }

    public void applyAdContainerOutline() {
        ViewGroup view = getAdContainer();
        if (view != null) {
            view.setOutlineProvider(new RoundOutlineProvider(
                    DeviceInfo.dpToPx(getContext(), 6.54F)));
            view.setClipToOutline(true);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Resizing here, after the children are measured, ties the media container to its latest
        // measured width on every measure pass.
        adjustImageVideoSize();
    }

    public void applyAppIconOutline() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    public abstract int getPortraitAdContainerWidth();

    public abstract int getLandscapeAdContainerWidth();

    @Override
    public int getAppIconRoundingRadius() {
        // 13.1 dp in pixels, used by applyAppIconOutline; a subclass may override this.
        return DeviceInfo.dpToPx(getContext(), 13.1F);
    }

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public ImageView getImageView() {
        ViewGroup masterContainer = getImageVideoContainer();
        if (masterContainer == null) {
            return null;
        }
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is tagged with the picture click-area tag under a resource key resolved at
            // runtime.
            imageView.setTag(ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 213)), ClickAreaType.TYPE_PICTURE.getTag());
            // Clearing the container leaves the new image as its only child. getVideoView does the
            // same, so whichever getter creates its view empties the container, and cached views
            // are returned later without being re-added.
            masterContainer.removeAllViews();
            masterContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return imageView;
    }

    @Override
    public abstract TextView getBrandView();

    @Override
    public TemplateVideoView getVideoView() {
        ViewGroup masterContainer = getImageVideoContainer();
        if (masterContainer == null) {
            return null;
        }
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            // The video view takes the orientation stored so far; later setScreenOrientation calls
            // on this layout do not reach it, so the orientation should be set before the first
            // call.
            videoView.setScreenOrientation(getScreenOrientation());
            masterContainer.removeAllViews();
            masterContainer.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return videoView;
    }

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        ViewGroup adContainer = getAdContainer();
        // The orientation is already stored, but with no container the background image is left
        // unadjusted as well.
        if (adContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only ORIENTATION_PORTRAIT uses the portrait width; landscape and any other value use the
        // landscape width.
        layoutParams.width = this.screenOrientation == Configuration.ORIENTATION_PORTRAIT ? getPortraitAdContainerWidth() : getLandscapeAdContainerWidth();
        adContainer.setLayoutParams(layoutParams);
        ImageView srcView = getVideoBackgroundView();
        if (srcView != null) {
            ViewGroup.LayoutParams srcLayoutParams = srcView.getLayoutParams();
            // Landscape fills the height with a wrapped width; every other value fills the width
            // with a wrapped height.
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                srcLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                srcLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                srcLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                srcLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            srcView.setLayoutParams(srcLayoutParams);
        }
    }
}
