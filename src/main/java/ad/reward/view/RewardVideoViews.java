/*
 * Declares the views a reward video ad layout must provide while the video plays. These cover the
 * playback area with its progress bar, skip countdown and volume button, and the app info, score
 * and five-elements blocks. They also cover the call-to-action views and a hand guide. Several
 * getters match ones in EndPageViews, and both interfaces declare an orientation setter.
 */
package ad.reward.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.ad.template.endcard.TemplateVideoView;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface RewardVideoViews {

    void setScreenOrientation(int newOrientation);

    ViewGroup getBottomContentView();

    EventRecordRelativeLayout getAdContainer();

    RelativeLayout getAnimView();

    ProgressBar getVideoProgressView();

    RewardSkipCountDownView getSkipCountDownView();

    ImageView getVolumeBtnView();

    TemplateVideoView getVideoView();

    FrameLayout getImageVideoContainer();

    ViewGroup getMainPageView();

    ViewFlipper getAppIconView();

    int getAppIconRoundingRadius();

    TextView getDownloadView();

    TextView getBrandView();

    TextView getDspView();

    MimoTemplateMarkView getMarkView();

    MimoTemplateAppInfoView getAppInfoView();

    TextView getSummaryView();

    MimoTemplateFiveElementsView getFiveElementsView();

    MimoTemplateScoreView getScoreView();

    HandGuideBtn getHandGuideView();

    /**
     * Links this video page to its end page, so one RewardVideoViews object gives a caller both
     * sets of views.
     */
    EndPageViews getEndPageView();
}
