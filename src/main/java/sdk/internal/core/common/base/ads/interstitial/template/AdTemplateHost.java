/*
 * A single interface through which the interstitial code reaches a template's root ViewGroup and
 * each of its component views, from icon and media to buttons and progress, without depending on
 * one concrete layout. The getters only read; the implementation decides what each returns.
 */
package sdk.internal.core.common.base.ads.interstitial.template;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.ad.template.video.TemplateVideoView;

/**
 * The parts of an interstitial template layout that the interstitial UI fills.
 */
public interface AdTemplateHost {
    /**
     * The root ViewGroup of the template, distinct from the ad container and the bottom content
     * group returned below.
     */
    ViewGroup get();

    EventRecordRelativeLayout getAdContainer();

    /**
     * A plain int rather than a view: the rounding radius for the app icon, in whatever units the
     * implementation uses.
     */
    int getAppIconRoundingRadius();

    ViewFlipper getAppIconView();

    ImageView getImageView();

    TextView getBrandView();

    TemplateVideoView getVideoView();

    FrameLayout getImageVideoContainer();

    MimoTemplateAppInfoView getAppInfoView();

    InterstitialSkipCountDownView getSkipCountDownView();

    MimoTemplateMarkView getMarkView();

    MimoTemplateFiveElementsView getFiveElementsView();

    MimoTemplateScoreView getScoreView();

    TextView getSummaryView();

    TextView getDownloadView();

    ViewGroup getBottomContentView();

    TextView getDspView();

    ImageView getCloseBtnView();

    ProgressBar getVideoProgressView();

    ImageView getVideoBackgroundView();

    ImageView getVolumeBtnView();

    /**
     * The only member that pushes state into the host instead of returning a view; the orientation
     * passes through as an int.
     */
    void setScreenOrientation(int screenOrientation);
}
