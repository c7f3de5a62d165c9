/*
 * Holds the data of one native ad (texts, bitmaps, click URL, view, tags) together with the AdInfo
 * record it came from and optional layout and video listeners. Each of the two layout methods
 * first hands the views to its listener. Then, if the record has a slot id other than -1, it sends
 * a video or non-video event through the record and notifies the record of display. release drops
 * bitmaps, listeners and references, and resets and destroys the record.
 */
package app.ads.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.ads.mediation.AdInfo;
import app.asset.config.Logger2;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView {
    /**
     * Record of this ad; null after the no-argument constructor, in which case the layout methods
     * only call their listener and release skips reset and destroy.
     */
    public AdInfo adBridge;
    public String description;
    public List<String> tags = new ArrayList<String>();

    public NativeAdView() {

    }

    /**
     * The context is not stored.
     */
    public NativeAdView(Context context, AdInfo bridge) {
        this.adBridge = bridge;
    }

    public String adName;
    public String title;
    public String subtitle;
    public View view;
    public VideoAdListener videoCallback;
    public AdExtras extras;
    public Bitmap cover;
    public Bitmap icon;
    public String iconUrl;
    public String clickUrl;
    public GroupLayoutListener layoutHandler;
    public TemplateLayoutListener clickHandler;
    public AdTag tag;
    public Object extra;

    public List<String> getTags() {
        return tags;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * The listener runs even when the record is null or its slot id is -1; those cases skip only
     * the event and the display notice.
     */
    public void dispatchLayoutAd(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (layoutHandler != null) {
            layoutHandler.onGroupLayout(container, clickViews, params);
        }

        if (adBridge != null && adBridge.getSlotId() != -1) {
            if (adBridge.isVideo()) {
                adBridge.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 133));
            } else {
                adBridge.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 242));
            }
            adBridge.notifyDisplayed();
        }
    }

    public Bitmap getCover() {
        return cover;
    }

    /**
     * Same flow as dispatchLayoutAd, but it passes a LayoutHolder to the template listener held in
     * clickHandler.
     */
    public void layoutAd(LayoutHolder holder, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (clickHandler != null) {
            clickHandler.onLayout(holder, clickViews, params);
        }

        if (adBridge != null && adBridge.getSlotId() != -1) {
            if (adBridge.isVideo()) {
                adBridge.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 101));
            } else {
                adBridge.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 131));
            }
            adBridge.notifyDisplayed();
        }
    }

    public View getView() {
        return view;
    }

    public void layoutAdInGroup(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams params) {
        // Null or FrameLayout params pass through unchanged; any other ViewGroup params are copied
        // into new FrameLayout params, so LinearLayout params keep their width and height.
        dispatchLayoutAd(container, clickViews, params == null || params instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) params : new FrameLayout.LayoutParams(params));
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setExtras(AdExtras extras) {
        this.extras = extras;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAdName() {
        return adName;
    }

    /**
     * The record is reset first and destroyed near the end, after most fields are cleared. The
     * icon bitmap is recycled unless already recycled, while cover is only dropped. tags is
     * cleared and set to null, so getTags returns null afterwards.
     */
    public void release() {
        if (adBridge != null) adBridge.reset();
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 102));
        if (icon != null && !icon.isRecycled()) {
            icon.recycle();
        }
        icon = null;
        cover = null;
        if (extra != null) extra = null;
        if (tags != null) {
            tags.clear();
            tags = null;
        }
        if (tag != null) tag = null;
        if (layoutHandler != null) layoutHandler = null;
        if (extras != null) extras = null;
        if (videoCallback != null) videoCallback = null;
        if (adBridge != null) adBridge.destroy();
        if (view != null) view = null;
    }

    public String getTitle() {
        return title;
    }

    public AdInfo getBridge() {
        return adBridge;
    }

    public interface AdExtras {
    }

    public interface AdTag {
    }

    public interface GroupLayoutListener {
        void onGroupLayout(ViewGroup view, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    public interface TemplateLayoutListener {
        void onLayout(LayoutHolder holder, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    /**
     * Video playback callbacks stored in videoCallback; nothing in this class calls them.
     */
    public interface VideoAdListener {
        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onVideoLoad();

        void onVideoError(int code, String message);
    }
}
