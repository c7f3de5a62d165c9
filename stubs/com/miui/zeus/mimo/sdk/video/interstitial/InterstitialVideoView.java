// Stand-in for the ad SDK's interstitial video view (com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView):
// a VideoView with play (p), stop (k) and mute; field f is the mute state.
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class InterstitialVideoView extends c.a.a.a.a.n.a_2 {
    /** The interstitial's listener: click (a(view)), close (a()), video progress. */
    public interface d_2 {
        void a(View view);

        void a();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    public final VideoView videoView;

    public InterstitialVideoView(Context context) {
        this(context, null);
    }

    public InterstitialVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Plays the video. */
    public void p() {
        videoView.start();
    }

    /** Stops the video. */
    public void k() {
        videoView.stopPlayback();
    }
}
