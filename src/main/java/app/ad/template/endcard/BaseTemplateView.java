/*
 * An abstract reward-video template layout that serves as its own ad container and fills the
 * RewardVideoViews contract. Subclasses supply each child view through the abstract getters.
 * initViews is called from onFinishInflate, once the inflated children exist, and on API 21 and up
 * the app icon flipper is then given a rounded outline. The video view is built lazily on the
 * first getVideoView call and placed into the image/video container; if that container is null,
 * the view is created but never attached. Orientation is only stored by setScreenOrientation and
 * read back by getOrientation.
 */
package app.ad.template.endcard;

import android.content.Context;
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

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import ad.reward.view.EndPageViews;
import ad.reward.view.RewardVideoViews;
import app.device.info.DeviceInfo;
import app.ad.util.RoundOutlineProvider;

public abstract class BaseTemplateView extends EventRecordRelativeLayout implements RewardVideoViews {
    /**
     * Null until the first getVideoView call, which creates and caches it.
     */
    public TemplateVideoView videoView;
    /**
     * Holds the last value passed to setScreenOrientation, and 0 until that is called.
     */
    public int orientation;

    public BaseTemplateView(Context context) {
        super(context);
    }

    public BaseTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs first so that any views it binds are in place before applyAppIconOutline
        // calls getAppIconView.
        initViews();
        // View outlines and setClipToOutline exist only from API 21, so older devices keep a
        // square icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAppIconOutline();
        }
    }

    public abstract void initViews();

    public void applyAppIconOutline() {
        ViewFlipper appIconView = getAppIconView();
        // A subclass with no icon may return null, and then nothing is rounded.
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        // The template itself is the event-recording container, so no separate wrapper view is
        // needed.
        return this;
    }

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public int getAppIconRoundingRadius() {
        // 13.1 dp is converted to pixels for the current density; at density 3.0 this is about 39
        // px.
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract EndPageViews getEndPageView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    public int getOrientation() {
        return orientation;
    }

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public TemplateVideoView getVideoView() {
        // Only the first call builds and attaches the view, and later calls return the same
        // instance even if the container has changed.
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            FrameLayout imageVideoContainer = getImageVideoContainer();
            if (imageVideoContainer != null) {
                // Earlier children are cleared so the video alone fills the container, centred and
                // matching its parent in both directions.
                imageVideoContainer.removeAllViews();
                imageVideoContainer.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER));
            }
        }
        return videoView;
    }

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public void setScreenOrientation(int orientation) {
        // Only stores the value; nothing is laid out again here.
        this.orientation = orientation;
    }
}
