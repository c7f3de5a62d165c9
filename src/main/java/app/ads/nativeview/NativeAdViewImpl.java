/*
 * Mutable subclass of NativeAdView. A producer fills the ad through setters (title, subtitle,
 * description, icon URL, cover, view, name, extra) and installs the layout listeners that the base
 * layout methods call. The record can be read either as the app-level AdInfo or, after a type
 * check, as the mediation-level AdInfo.
 */
package app.ads.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.sdk.ads.mediation.AdInfo;

import java.util.List;

public class NativeAdViewImpl extends NativeAdView {

    public NativeAdViewImpl(Context context, AdInfo adNative) {
        super(context, adNative);
    }

    public AdInfo getAdBridge() {
        return adBridge;
    }

    /** The slot as the mediation record (the one object the mediation hands to the views). */
    public ad.mediation.base.AdInfo getIntentRouter() {
        // Returns null when the record is null or not a mediation-level AdInfo, so callers must
        // check the result.
        return adBridge instanceof ad.mediation.base.AdInfo ? (ad.mediation.base.AdInfo) adBridge : null;
    }

    /**
     * Must run before release, which sets tags to null; duplicates are kept and entries are
     * appended to the existing list.
     */
    public void addTags(List<String> tags) {
        this.tags.addAll(tags);
    }

    @Override
    public View getView() {
        return view;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * The listener installed here is the one layoutAd calls before sending its event.
     */
    public void setClickHandler(TemplateLayoutListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setCover(Bitmap cover) {
        this.cover = cover;
    }

    public VideoAdListener getVideoCallback() {
        return videoCallback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLayoutHandler(GroupLayoutListener layoutHandler) {
        this.layoutHandler = layoutHandler;
    }

    public Object getExtra() {
        return extra;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setView(View adView) {
        this.view = adView;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
