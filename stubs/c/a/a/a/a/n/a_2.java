// Stand-in for the ad SDK's (obfuscated) video ad view c.a.a.a.a.n.a_2: a frame holding the ad being played,
// its mute state (field f) and the listener of the video's course (nested interface iiI1Ii1i_2).
package c.a.a.a.a.n;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class a_2 extends FrameLayout {
    /** The video's course: start, pause, resume, end, and the SDK's progress/state calls. */
    public interface iiI1Ii1i_2 {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        /** The video failed. */
        void a();

        /** Progress: position and duration in ms. */
        void a(int position, int duration);

        /** The mute state changed. */
        void b(boolean muted);

        /** The video was clicked. */
        void b();

        /** The video is buffering. */
        void d();

        /** The video was skipped. */
        void e();
    }

    public boolean f;
    public BaseAdInfo adInfo;
    public iiI1Ii1i_2 listener;

    public a_2(Context context) {
        this(context, null);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMute(boolean mute) {
        this.f = mute;
        if (listener != null) {
            listener.b(mute);
        }
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setOnVideoAdListener(iiI1Ii1i_2 listener) {
        this.listener = listener;
    }
}
