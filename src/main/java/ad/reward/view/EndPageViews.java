/*
 * Declares what a reward ad's end page must provide to code that fills and lays it out. It covers
 * an orientation setter and getters for the event-recording container and the text and image
 * views. It also covers an app icon flipper with its corner radius and a recycler list paired with
 * a pager indicator. The implementing layout decides how these views are built.
 */
package ad.reward.view;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface EndPageViews {

    void setScreenOrientation(int orientation);

    EventRecordRelativeLayout getAdContainer();

    TextView getBrandView();

    TextView getDspView();

    MimoTemplateScoreView getScoreView();

    TextView getDownloadView();

    ImageView getVideoBackgroundView();

    ViewGroup getContentInfoView();

    ViewFlipper getAppIconView();

    int getAppIconRoundingRadius();

    TextView getSummaryView();

    MimoTemplateMarkView getMarkView();

    ImageView getCloseBtnView();

    RecyclerView getRecyclerView();

    MimoTemplatePagerIndicatorView getPagerIndicatorView();
}
