/*
 * Builds a small native ad card entirely in code, with no inflated layout. getDescription creates
 * a FrameLayout container, a MediaView and a horizontal logo row with fixed ids, adds the
 * container to this view, and records it in childViews and in a LayoutHolder builder in slot.
 * getTags then stacks the children, adds a close button and sizes and places the card from four
 * config values. setImageViewParams and setMediaViewParams fill the MediaView. getDescription must
 * run before the others, since it creates the fields they use.
 */
package ad.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.adview.MediaView;
import com.yh.qhdzz.mi.R;

import app.ui.dimen.DensityUtils;
import app.ads.nativeview.LayoutHolder;
import app.ads.nativeview.NativeAdViewImpl;
import ads.banner.view.NativeAdView;
import pl.droidsonroids.gif.GifImageView;

public class NativeAdCard extends NativeAdView {
    public FrameLayout frameLayout;
    public MediaView mediaView;
    public LinearLayout linearLayout;

    public NativeAdCard(@NonNull Context context, @NonNull NativeAdViewImpl impl) {
        super(context, impl);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // The image fills the MediaView directly, with no background layers beneath it.
        this.mediaView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        this.mediaView.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getCover() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 192);
    }

    @Override
    public void getDescription() {
        this.frameLayout = new FrameLayout(getContext());
        this.mediaView = new MediaView(getContext());
        this.linearLayout = new LinearLayout(getContext());
        this.linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.frameLayout.setId(R.id.oi2);
        this.mediaView.setId(R.id.kg0);
        this.linearLayout.setId(R.id.xnn);
        // The container is added with this view's default layout params.
        addView(this.frameLayout);
        this.childViews.add(this.frameLayout);
        LayoutHolder.Builder builder = new LayoutHolder.Builder(this.frameLayout);
        builder.setMediaId(R.id.kg0);
        builder.setLogoRowId(R.id.xnn);
        this.slot = builder;
    }

    @Override
    public boolean getTags() {
        // Each config value is parsed as an int, and a missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException. w becomes the left margin, h1 the top
        // margin, h2 the width and h the height of the card.
        int w = Integer.parseInt(this.tracker.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 42)));
        int h1 = Integer.parseInt(this.tracker.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 239)));
        int h2 = Integer.parseInt(this.tracker.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 68)));
        int h = Integer.parseInt(this.tracker.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 207)));
        // 2 dp and 15 dp are converted to pixels for the current screen density.
        int margin = DensityUtils.dp2px(getContext(), 2.0f);
        int buttonSize = DensityUtils.dp2px(getContext(), 15.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(h2, (h2 * 6) / 5);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(margin, margin, margin, margin);
        // Children are stacked so later ones draw on top: media, logo row at the bottom right, GIF
        // border over everything, then the close button. The close button is topmost and gets the
        // taps.
        this.frameLayout.addView(this.mediaView);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.frameLayout.addView(this.linearLayout, layoutParams2);
        setGGLogo(this.linearLayout);
        GifImageView gifImageView = new GifImageView(getContext());
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        // FrameLayout converts these plain ViewGroup params into its own with no gravity, so the
        // border fills the container.
        this.frameLayout.addView(gifImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        layoutParams3.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams3.setMargins(margin, margin, margin, margin);
        this.frameLayout.addView(imageView, layoutParams3);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Tapping close releases this card.
                NativeAdCard.this.release();
            }
        });
        // Example: w=20, h1=100, h2=300 and h=400 give a 300x400 px card placed 20 px from the
        // left and 100 px from the top of a FrameLayout parent.
        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(h2, h);
        params4.topMargin = h1;
        params4.leftMargin = w;
        setLayoutParams(params4);
        // -1 is the colour int 0xFFFFFFFF, which is opaque white.
        setBackgroundColor(-1);
        return true;
    }
}
