/*
 * Adapter over the SDK video base. setupViews is final and forwards to initViews, so subclasses
 * implement only initViews. The two setters forward to the base's orientation and mute callbacks.
 */
package app.ad.player;

import android.content.Context;

/**
 * The same video base under the names the interstitial template video view uses:
 * initViews, setScreenOrientation, setMuteState.
 */
public abstract class BaseVideoView extends sdk.ad.core.impl.internal.video.BaseVideoView {
    public BaseVideoView(Context context) {
        super(context);
    }

    public abstract void initViews(Context context);

    /**
     * Final so a subclass cannot bypass initViews by overriding the base hook directly.
     */
    @Override
    public final void setupViews(Context context) {
        initViews(context);
    }

    public void setScreenOrientation(int screenOrientation) {
        onOrientationChanged(screenOrientation);
    }

    public void setMuteState(boolean mute) {
        onMuteChanged(mute);
    }
}
