// Stand-in for the ad SDK's feed video view (com.miui.zeus.mimo.sdk.video.feed.FeedVideoView):
// plays the ad's cached video in a VideoView; a tap is a click (f.a(view)), the close label closes (f.a()).
package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class FeedVideoView extends FrameLayout {
    public interface f {
        void a(View view);

        void a();

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();
    }

    public final VideoView videoView;
    public final TextView closeView;
    public f listener;
    public boolean mute;
    public boolean started;

    public FeedVideoView(Context context) {
        this(context, null);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView = new TextView(context);
        closeView.setText("Close");
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(v);
                }
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    public void setVideoMute(boolean mute) {
        this.mute = mute;
    }

    public void setInteractionListener(f listener) {
        this.listener = listener;
    }

    /** Binds the ad and starts its video (the cached file when there is one). */
    public void a(BaseAdInfo adInfo) {
        String path = adInfo.getVideoLocalPath() != null ? adInfo.getVideoLocalPath() : adInfo.getVideoUrl();
        if (path == null) {
            return;
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
            }
        });
        videoView.setVideoPath(path);
        videoView.start();
        started = true;
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    /** Resumes the video. */
    public void l() {
        if (started) {
            videoView.start();
            if (listener != null) {
                listener.onVideoResume();
            }
        }
    }

    /** Pauses the video. */
    public void i() {
        if (started) {
            videoView.pause();
            if (listener != null) {
                listener.onVideoPause();
            }
        }
    }
}
