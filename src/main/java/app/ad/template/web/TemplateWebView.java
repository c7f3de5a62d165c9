/*
 * A frame layout that owns one WebView, set up in the constructor, and loads template HTML into it
 * through a JavaScript bridge that reports to the TemplateUiCallback. The callback should be set
 * before loadHtml, because the bridge is built from the field at that moment. On detach the
 * WebView is stopped, destroyed and dropped, and it is not recreated afterwards.
 */
package app.ad.template.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import ad.template.view.JsAdBridge;
import ad.template.view.TemplateAdView;

/**
 * 承载WebView并加载HTML内容的容器
 */
public class TemplateWebView extends EventRecordFrameLayout {
    public WebView webView;
    /**
     * Passed into each new JsAdBridge in loadHtml; a later change does not reach a bridge that is
     * already installed.
     */
    public TemplateAdView.TemplateUiCallback adListener;

    public TemplateWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public void setTemplateUIControllerAdListener(TemplateAdView.TemplateUiCallback adListener) {
        this.adListener = adListener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(Context context) {
        // The application context is used so that the WebView does not keep a reference to the
        // hosting activity.
        webView = new WebView(context.getApplicationContext());
        // Field initializers run before the constructor body, so webViewClient is already set when
        // initWebView is called.
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webView, layoutParams);
    }

    /**
     * An empty client keeps page navigations inside this WebView instead of handing them to an
     * external browser.
     */
    public WebViewClient webViewClient = new WebViewClient() {
    };

    public void loadHtml(String content) {
        // Null or empty content returns at once, leaving the current bridge and page untouched.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // These three interface names are removed before the bridge is added, so objects
        // registered under them are no longer exposed to page script.
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 217));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 20));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 150));

        // A fresh bridge is made on each load and replaces any object registered earlier under the
        // same name.
        JsAdBridge jsAdBridge = new JsAdBridge(adListener);
        webView.addJavascriptInterface(jsAdBridge, HexDecryptUtils.decrypt(new byte[]{}, 189));
        // With a null base URL the content is loaded with an about:blank origin, and no history
        // URL is recorded.
        webView.loadDataWithBaseURL(null, content, HexDecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 52), null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Child views are removed from this layout before the WebView is torn down.
        removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            // Setting the field to null means a second detach skips the teardown.
            webView = null;
        }
    }
}
