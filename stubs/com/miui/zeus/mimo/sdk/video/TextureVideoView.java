// Stand-in for the ad SDK's texture-backed video view (com.miui.zeus.mimo.sdk.video.TextureVideoView).
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.util.AttributeSet;

public class TextureVideoView extends android.widget.FrameLayout {
    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean mute;

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
