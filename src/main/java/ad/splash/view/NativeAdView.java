/*
 * Builds a white vertical card of media, title, description and logo row inside the superclass
 * frame, plus a close image pinned to the top end. The overrides fill in the superclass ad view:
 * getDescription builds the views, getTags fills the logo row, and the image and media callbacks
 * put content into the media view. A LayoutHolder builder in slot records the card with its parts'
 * ids, and the card and media view are added to childViews.
 */
package ad.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.adview.MediaView;
import com.yh.qhdzz.mi.R;

import app.ads.nativeview.LayoutHolder;
import app.ads.nativeview.NativeAdViewImpl;

/**
 * The plain native message ad: its image over the title and description, the source logo row and a
 * close button. NativeAdManager uses it for message ads without a layout style of their own.
 */
public class NativeAdView extends ads.banner.view.NativeAdView {
    /**
     * Built by getDescription, so these fields stay null until it runs.
     */
    public LinearLayout rootView;
    public MediaView mediaView;
    public TextView titleView;
    public TextView descriptionView;
    public LinearLayout logoRow;

    public NativeAdView(@NonNull Context context, NativeAdViewImpl adData) {
        super(context, adData);
    }

    @Override
    public void getDescription() {
        rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);
        mediaView = new MediaView(getContext());
        // The ids set on the parts here are the same ones passed to the LayoutHolder builder
        // below; changing one means changing both.
        mediaView.setId(R.id.kg0);
        mediaView.setRatio(16f / 9f);
        titleView = new TextView(getContext());
        titleView.setId(R.id.jnd);
        titleView.setTextColor(Color.BLACK);
        // Title and description are set once, here, from adData.
        titleView.setText(adData.getTitle());
        descriptionView = new TextView(getContext());
        descriptionView.setId(R.id.p22);
        descriptionView.setTextColor(Color.DKGRAY);
        descriptionView.setText(adData.getDescription());
        logoRow = new LinearLayout(getContext());
        logoRow.setId(R.id.xnn);
        logoRow.setOrientation(LinearLayout.HORIZONTAL);
        rootView.addView(mediaView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(descriptionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The logo row wraps its content instead of filling the width like the parts above it.
        rootView.addView(logoRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The card is centred in the frame and takes its height from its content.
        addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added after the card, so in the FrameLayout the close image draws on top of it.
        ImageView closeView = new ImageView(getContext());
        closeView.setId(R.id.sgf);
        closeView.setImageResource(R.drawable.native_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // SplashAdView2 overrides release, so in a splash this click also cancels the
                // timeout.
                release();
            }
        });
        // 48 by 48 is in raw pixels, not dp, so the button's physical size changes with screen
        // density.
        addView(closeView, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
        slot = new LayoutHolder.Builder(rootView).setMediaId(R.id.kg0).setTitleId(R.id.jnd)
                .setDescriptionId(R.id.p22).setLogoRowId(R.id.xnn);
        // Only the card and the media view go into childViews; the close image is left out.
        childViews.add(rootView);
        childViews.add(mediaView);
    }

    @Override
    public boolean getTags() {
        // Fills the logo row built in getDescription, so it must run after that; it always reports
        // true.
        setGGLogo(logoRow);
        return true;
    }

    @Override
    public String getCover() {
        // Answers with the tracker's position name.
        return tracker.getPositionName();
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds another image to the media view; an earlier image or media child is not
        // removed.
        ImageView imageView = createImageView(getContext(), bitmap);
        imageView.setId(R.id.i1y);
        mediaView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View view) {
        // mediaView must already exist, so getDescription has to have run before this.
        mediaView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
