/*
 * Shows a countdown of the seconds left and a mute toggle over a video ad, and keeps the play
 * position and duration used for skip decisions. initView inflates the layout once, finds the
 * countdown and mute views and registers this object as the video's listener. After that, the
 * progress callback a(int, int) stores the timing, writes the whole seconds left into the
 * countdown text and appends a suffix when the ad info allows skipping. Mute runs both ways: a
 * click on the mute button flips the video's mute, and the b(boolean) callback syncs the button.
 * setMuted and a(int, int) use the views without null checks, so initView has to run first.
 */
package ad.countdown.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.util.ResourceIdUtils;
import app.ad.util.ViewUtils;
import c.a.a.a.a.n.a_2;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class CountdownView implements View.OnClickListener, a_2.iiI1Ii1i_2 {

    public Context context;
    public View rootView;
    public TextView countdownText;
    // 静音按钮
    public ImageView muteButton;

    // 播放进度
    public long position;
    public long duration;
    public boolean videoEnded;
    public a_2 videoAd;

    public CountdownView(Context context, a_2 videoView) {
        this.context = context;
        this.videoAd = videoView;
    }

    /**
     * The null check on rootView makes repeat calls do nothing, so the layout is inflated and the
     * listeners are registered once only.
     */
    public void initView(ViewGroup contentView) {
        if (rootView == null) {
            // 加载布局
            int layoutId = ResourceIdUtils.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 153));
            rootView = ViewUtils.inflateViewFromContextInto(context, layoutId, contentView);
            // 加载交互元素
            countdownText = (TextView) ViewUtils.findChildViewWithArea(rootView, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 192)), ClickAreaType.TYPE_COUNTDOWN);
            muteButton = (ImageView) ViewUtils.findView(rootView, ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[]{}, 106)));

            muteButton.setOnClickListener(this);
            videoAd.setOnVideoAdListener(this);
        }
    }

    public void setCountdownClickListener(View.OnClickListener onCountdownClickListener) {
        if (countdownText != null) {
            countdownText.setOnClickListener(onCountdownClickListener);
        }
    }

    public void setMuted(boolean muted) {
        videoAd.setMute(muted);
        // The selected state is the opposite of muted, so a selected button means sound is on.
        muteButton.setSelected(!muted);
    }

    public boolean isSkipAvailable() {
        // Position is in milliseconds, as the countdown divides it by 1000, so skipping opens
        // after 30000 ms (30 s) or once the video has ended.
        return videoEnded || position >= 30 * 1000;
    }

    public boolean canShowSkip() {
        if (videoAd == null) {
            return false;
        }
        BaseAdInfo adInfo = videoAd.getAdInfo();
        if (adInfo == null) {
            return false;
        }
        // Returns false when there is no video or no ad info, so the countdown then never gets the
        // skip suffix.
        return adInfo.isShowSkipButton(position, duration, 30L, 30L, false);
    }

    @Override
    public void onVideoStart() {
        // Resets the ended flag so that a replayed video does not count as finished for
        // isSkipAvailable.
        videoEnded = false;
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoEnd() {
        videoEnded = true;

    }

    @Override
    public void a() {
    }

    @Override
    public void a(int position, int duration) {
        this.position = position;
        this.duration = duration;
        // Clamps to zero when position passes duration. For example, 12400 of 30000 leaves 17600
        // ms, which rounds to 18 seconds.
        long m = Math.max(duration - position, 0);
        // 显示剩余时间
        long remainingTime = Math.round( (double)Math.round(m / 1000.0) );
        String countdown = remainingTime + HexDecryptUtils.decrypt(new byte[]{}, 23);
        if (canShowSkip()) {
            countdown += Base64DecryptUtils.decrypt(new byte[]{}, 171);
        }
        countdownText.setText(countdown);
    }

    @Override
    public void b(boolean b) {
        setMuted(b);
    }

    @Override
    public void b() {
    }

    @Override
    public void d() {
    }

    @Override
    public void onClick(View v) {
        // Reacts only when the clicked id matches the looked-up mute id, so views with other ids
        // that share this listener do nothing here.
        if (v.getId() == ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 144))) {
            setMuted(!videoAd.f);
        }
    }

    @Override
    public void e() {
        if (muteButton != null) {
            // Null-guarded because this callback can arrive before initView has found the button.
            muteButton.setVisibility(View.GONE);
        }
    }
}
