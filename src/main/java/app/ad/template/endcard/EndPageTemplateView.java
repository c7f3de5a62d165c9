/*
 * End-page template layout that offers no hand guide and, on each orientation change, resizes and
 * restyles three groups of views after the base class has handled the orientation. The bottom
 * content panel gets an orientation-specific width, bottom margin and background drawable; the
 * parent of the five-elements row gets a height and side margins; and the volume button and skip
 * countdown get a top margin. Each view comes from an abstract getter and is skipped when null,
 * and missing layout params are replaced with MATCH_PARENT by WRAP_CONTENT RelativeLayout params
 * before the new sizes are written.
 */
package app.ad.template.endcard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import ad.reward.view.EndPageViews;
import app.ad.util.ResourceIdUtils;
import app.device.info.DeviceInfo;

import java.util.Arrays;
import java.util.List;

public abstract class EndPageTemplateView extends BaseTemplateView {

    public EndPageTemplateView(Context context) {
        super(context);
    }

    public EndPageTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndPageTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public HandGuideBtn getHandGuideView() {
        // This template has no hand guide, so callers receive null and must handle its absence.
        return null;
    }

    @Override
    public abstract EndPageViews getEndPageView();

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract TextView getBrandView();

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
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public void setScreenOrientation(int screenOrientation) {
        // The base class handles the orientation first; the adjustments below are written after it
        // returns.
        super.setScreenOrientation(screenOrientation);
        ViewGroup bottomContentView = getBottomContentView();
        if (bottomContentView != null) {
            // The cast requires the panel's params to be RelativeLayout params; they are edited in
            // place and reapplied below.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            Drawable background;
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // The portrait panel spans the screen minus a 14.5 dp inset per side; for example,
                // on a 1080 px wide screen where dpToPx(14.5) gives 44, the width is 1080 - 88 =
                // 992 px.
                layoutParams.width = DeviceInfo.getScreenWidth(getContext()) - 2 * DeviceInfo.dpToPx(getContext(), 14.5F);
                layoutParams.bottomMargin = DeviceInfo.dpToPx(getContext(), 50.9F);
                background = getResources().getDrawable(ResourceIdUtils.getDimenId(
                        Base64DecryptUtils.decrypt(new byte[]{}, 248)));
            } else {
                // Landscape, and any value other than portrait, uses a fixed 436.4 dp width
                // instead of following the screen width.
                layoutParams.width = DeviceInfo.dpToPx(getContext(), 436.4F);
                layoutParams.bottomMargin = DeviceInfo.dpToPx(getContext(), 16.7F);
                background = getResources().getDrawable(ResourceIdUtils.getDimenId(
                        Base64DecryptUtils.decrypt(new byte[]{}, 96)));
            }
            // setLayoutParams is called even when the existing params were edited in place, so the
            // new width and margin take effect.
            bottomContentView.setLayoutParams(layoutParams);
            bottomContentView.setBackground(background);
        }
        LinearLayout fiveElementView = getFiveElementsView();
        if (fiveElementView != null) {
            // The size is set on the row's parent, not on the row itself, and the cast requires
            // that parent's own params to be RelativeLayout params.
            ViewGroup fiveElementParentLayout = (ViewGroup) fiveElementView.getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fiveElementParentLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // The portrait side margins use the same 14.5 dp as the bottom panel's portrait
                // inset.
                layoutParams.height = DeviceInfo.dpToPx(getContext(), 41.45F);
                layoutParams.leftMargin = DeviceInfo.dpToPx(getContext(), 14.5F);
                layoutParams.rightMargin = DeviceInfo.dpToPx(getContext(), 14.5F);
            } else {
                layoutParams.height = DeviceInfo.dpToPx(getContext(), 29.1F);
                layoutParams.leftMargin = DeviceInfo.dpToPx(getContext(), 21.8F);
                layoutParams.rightMargin = DeviceInfo.dpToPx(getContext(), 21.8F);
            }
            fiveElementParentLayout.setLayoutParams(layoutParams);
        }
        // Arrays.asList accepts null entries, so either getter may return null; each entry is
        // checked inside the loop.
        List<View> relativeLayoutChildView = Arrays.asList(getVolumeBtnView(), getSkipCountDownView());
        for (int i = 0; i < relativeLayoutChildView.size(); i++) {
            View childView = relativeLayoutChildView.get(i);
            if (childView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) childView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                // Both views share one top margin: 29.8 dp in portrait and 21.8 dp for any other
                // orientation.
                layoutParams.topMargin = screenOrientation == Configuration.ORIENTATION_PORTRAIT ?
                        DeviceInfo.dpToPx(getContext(), 29.8F) :
                        DeviceInfo.dpToPx(getContext(), 21.8F);
                childView.setLayoutParams(layoutParams);
            }
        }
    }
}
