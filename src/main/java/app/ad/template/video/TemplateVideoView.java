/*
 * Video view for templates that inflates its own layout, finds a texture video surface and a
 * background image in it, and forwards clicks on either to an optional TemplateVideoListener. Mute
 * changes go to the base player first and are then reported to the same listener.
 * setScreenOrientation lets the base class react and then switches the background image between
 * filling the height in landscape and filling the width otherwise.
 */
package app.ad.template.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import support.sdk.ads.shared.module.click.ClickUtils;
import app.ad.util.ResourceIdUtils;
import app.ad.util.ViewUtils;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends app.ad.player.BaseVideoView {

    public View videoContainer;
    public TextureVideoView textureVideoView;
    public ImageView backgroundImage;
    /**
     * This is read at click and mute time rather than captured, so it can be set or replaced after
     * initViews; while it is null, those events are dropped.
     */
    public TemplateVideoListener listener;

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void initViews(Context context) {
        videoContainer = ViewUtils.inflateViewFromContextInto(context,
                ResourceIdUtils.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 9)),
                this);
        // Each child is looked up by a runtime-resolved id together with its click-area type; the
        // casts require the found views to be a TextureVideoView and an ImageView.
        textureVideoView = (TextureVideoView) ViewUtils.findChildViewWithArea(videoContainer, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 178)), ClickAreaType.TYPE_VIDEO);
        backgroundImage = (ImageView) ViewUtils.findChildViewWithArea(videoContainer, ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 190)), ClickAreaType.TYPE_PICTURE);
        ClickUtils.setOnClickListener(backgroundImage, new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TemplateVideoView.this.listener != null) {
                    TemplateVideoView.this.listener.onViewClick(v);
                }
            }
        });
        ClickUtils.setOnClickListener(textureVideoView, new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TemplateVideoView.this.listener != null) {
                    TemplateVideoView.this.listener.onViewClick(v);
                }
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImage;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    @Override
    public void setMuteState(boolean isMute) {
        setMute(isMute);
        // The listener is read into a local once, so the null check and the call use the same
        // reference.
        TemplateVideoListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onMuteChanged(isMute);
        }
    }

    public void setTemplateVideoListener(TemplateVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        super.setScreenOrientation(screenOrientation);
        // This needs initViews to have set backgroundImage, and the image's params must be
        // FrameLayout params for the cast.
        FrameLayout.LayoutParams targetLayoutParams = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            targetLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            targetLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            targetLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            targetLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        backgroundImage.setLayoutParams(targetLayoutParams);
    }

    public interface TemplateVideoListener {
        void onViewClick(View view);

        void onMuteChanged(boolean isMute);
    }
}
