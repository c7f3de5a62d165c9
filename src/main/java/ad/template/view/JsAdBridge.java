/*
 * Exposes JavaScript callbacks that let a web page rendered for an ad report permission, privacy,
 * click and close events to a TemplateAdView.TemplateUiCallback. Each method writes a log entry
 * first and then calls the matching callback method. When no callback was supplied, the call only
 * logs.
 */
package ad.template.view;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import adsdk.lib.core.base.ads.widget.JsBridge;
import app.ad.util.Logger2;

public class JsAdBridge extends JsBridge{
    /**
     * Set by the constructor and public, so it can be replaced later; it may be null.
     */
    public TemplateAdView.TemplateUiCallback listener;

    public JsAdBridge(TemplateAdView.TemplateUiCallback listener) {
        this.listener = listener;
    }

    /**
     * The JavascriptInterface annotation is what makes this method callable from page script on
     * Android API 17 and later.
     */
    @JavascriptInterface
    @Override
    public void clickAppPermission() {
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 151));
        if (null != listener) {
            listener.onPermissionClick();
        }
    }

    @JavascriptInterface
    @Override
    public void clickAppPrivacy() {
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 118));
        if (null != listener) {
            listener.onPrivacyClick();
        }
    }

    @JavascriptInterface
    @Override
    public void onClick(String adInfo) {
        // The ad info text from the page is logged after a fixed prefix, and the same raw string
        // is passed on to the callback.
        String fmt = Base64DecryptUtils.decrypt(new byte[]{}, 70) + adInfo;
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 190), fmt);
        if (null != listener) {
            listener.onClick(adInfo);
        }
    }

    @JavascriptInterface
    @Override
    public void onClose() {
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 208));
        if (null != listener) {
            listener.onClose();
        }

    }
}
