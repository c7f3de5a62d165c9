/*
 * Contract letting an implementer bind an AdContent, take close callbacks and release.
 */
package ads.banner.view;

import ad.mediation.base.AdContent;

public interface NativeAdListener {
    void bindAd(AdContent mAd);

    void release();

    void setOnCloseListener(CloseListener closeListener);

    void onClick();
}
