/*
 * Subclasses create their views in setupViews, reached from the constructor, and return the video
 * and background views on request. Mute changes are stored and passed on to the video view.
 */
package sdk.ad.core.impl.internal.video;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * Base of the end-card video views: builds its views on creation, keeps the orientation and the mute state.
 */
public abstract class BaseVideoView extends FrameLayout {
    public int orientation;
    public boolean mute;

    public BaseVideoView(Context context) {
        super(context);
        // Runs during super construction, so fields and initializers of a subclass are not yet set
        // when setupViews executes.
        setupViews(context);
    }

    public abstract void setupViews(Context context);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public void onOrientationChanged(int orientation) {
        this.orientation = orientation;
    }

    public void onMuteChanged(boolean mute) {
        setMute(mute);
    }

    public void setMute(boolean mute) {
        // Stored first, so the flag is kept even when no video view exists yet and the null check
        // skips the hand-off.
        this.mute = mute;
        TextureVideoView video = getTextureVideoView();
        if (video != null) {
            video.setMute(mute);
        }
    }
}
