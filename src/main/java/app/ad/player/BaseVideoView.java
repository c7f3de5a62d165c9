package app.ad.player;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * Base of the interstitial template video views: builds its views on creation, keeps the screen
 * orientation and the mute state.
 */
public abstract class BaseVideoView extends FrameLayout {
    public int screenOrientation;
    public boolean mute;

    public BaseVideoView(Context context) {
        super(context);
        initViews(context);
    }

    public abstract void initViews(Context context);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setMuteState(boolean mute) {
        setMute(mute);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        TextureVideoView video = getTextureVideoView();
        if (video != null) {
            video.setMute(mute);
        }
    }
}
