/*
 * A template video view that inflates its own layout in setupViews and binds a texture video
 * surface and a background image, each looked up along with a click area type for video or
 * picture. On an orientation change the background image fills the height in landscape and the
 * width otherwise. A mute change is applied to the player first and then forwarded to the one
 * optional MuteListener. A no-op click listener on the view itself consumes taps on the picture.
 */
package app.ad.template.endcard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import sdk.ad.core.impl.internal.video.BaseVideoView;
import support.sdk.ads.shared.module.click.ClickUtils;
import app.ad.util.ResourceIdUtils;
import app.ad.util.ViewUtils;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends BaseVideoView {
    /**
     * The root of the layout inflated in setupViews, attached under this view.
     */
    public View rootView;
    public TextureVideoView textureVideoView;
    public ImageView backgroundImageView;

    public MuteListener muteListener;

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // backgroundImageView must already be bound by setupViews, and its params must be
        // FrameLayout params for this cast to hold.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        // In landscape the image fills the height and its width follows the content; any other
        // value, including undefined, is handled as portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The changed params are set again so that the view is laid out anew.
        backgroundImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void setupViews(Context context) {
        // The layout resource id is resolved by name at runtime and inflated directly into this
        // view.
        rootView = ViewUtils.inflateViewFromContextInto(context,
                ResourceIdUtils.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 124)), this);
        textureVideoView = (TextureVideoView) ViewUtils.findChildViewWithArea(rootView,
                ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 87)),
                ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewUtils.findChildViewWithArea(rootView,
                ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 104)),
                ClickAreaType.TYPE_PICTURE);

        // 设置空点击监听，消费画面上的点击事件
        ClickUtils.setOnClickListener(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public void onMuteChanged(boolean mute) {
        setMute(mute);
        // Reading the field into a local keeps the null check and the call on the same object,
        // even if setTemplateVideoListener runs in between.
        MuteListener listener = muteListener;
        if (listener != null) {
            listener.onMuteChanged(mute);
        }
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    /**
     * Replaces any earlier listener, and passing null stops the forwarding.
     */
    public void setTemplateVideoListener(MuteListener templateVideoListener) {
        this.muteListener = templateVideoListener;
    }

    public interface MuteListener {
        void onMuteChanged(boolean isMute);
    }
}
