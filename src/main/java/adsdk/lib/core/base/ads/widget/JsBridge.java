/*
 * Declares four page callbacks, for permission, privacy, a click with its ad info string, and
 * close, which a subclass implements.
 */
package adsdk.lib.core.base.ads.widget;

/**
 * The calls an H5 ad template's page makes into the app (added to its WebView as a JavaScript interface).
 */
public abstract class JsBridge {
    public abstract void clickAppPermission();

    public abstract void clickAppPrivacy();

    public abstract void onClick(String adInfo);

    public abstract void onClose();
}
