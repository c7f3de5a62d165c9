/*
 * Abstract end-card content layout that is itself the ad container and hands out its child views
 * through abstract getters that subclasses resolve in initViews. After inflation it runs initViews
 * and then, on API 21 and above, clips the app icon flipper to a rounded outline.
 * setScreenOrientation records the orientation for getOrientation and switches the video
 * background image between filling the height in landscape and filling the width for any other
 * value.
 */
package app.ad.template.endcard;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import ad.reward.view.EndPageViews;
import app.ad.util.RoundOutlineProvider;
import app.device.info.DeviceInfo;

public abstract class ContentTemplateView extends EventRecordRelativeLayout implements EndPageViews {
    /**
     * Last value passed to setScreenOrientation; it stays 0 until that call and is read back
     * through getOrientation.
     */
    public int orientation;

    public ContentTemplateView(Context context) {
        super(context);
    }

    public ContentTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        // The layout itself acts as the event-recording ad container, so no separate child is
        // looked up.
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs first so that getAppIconView can return the subclass's inflated child;
        // the outline step then has a view to clip.
        initViews();
        // View outlines and setClipToOutline exist only from API 21, so older devices keep a
        // square icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAppIconOutline();
        }
    }

    public void applyAppIconOutline() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    public abstract void initViews();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public int getAppIconRoundingRadius() {
        // 15.3 dp converted to pixels for the current screen density; a subclass may override this
        // for a different corner.
        return DeviceInfo.dpToPx(getContext(), 15.3F);
    }

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract RecyclerView getRecyclerView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ViewGroup getContentInfoView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();

    @Override
    public void setScreenOrientation(int screenOrientation) {
        orientation = screenOrientation;
        ImageView backgroundView = getVideoBackgroundView();
        if (backgroundView != null) {
            ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
            // Only ORIENTATION_LANDSCAPE takes the height-filling branch; portrait and any other
            // value get full width with wrapped height.
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            backgroundView.setLayoutParams(layoutParams);
        }
    }
}
