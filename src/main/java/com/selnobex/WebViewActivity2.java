/*
 * Opens a URL given in the launching Intent in a WebView with JavaScript on and a JsBridge object
 * registered, and reports a true or false result through CallbackDispatcher. After each page
 * finishes, the client passes a fixed string to loadUrl, and the page can then call
 * JsBridge.showDescription. An exact match with a fixed string sets descriptionMatched and
 * dispatches true. Any other value dispatches false. If the activity pauses with no match
 * recorded, onPause dispatches false; with no URL it shows a toast chosen by the device language
 * and finishes.
 */
package com.selnobex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mi.R;

import app.sdk.bridge.CallbackDispatcher;
import app.asset.config.Logger2;

public class WebViewActivity2 extends AppCompatActivity {
    /**
     * Tag for the warning the bridge logs with each description it receives.
     */
    public String logTag = Base64DecryptUtils.decrypt(new byte[]{ }, 245);
    /**
     * Set to true only by a matching showDescription call. A later non-matching call clears it
     * again, so onPause reacts to the most recent result.
     */
    public boolean descriptionMatched = false;
    public WebView webView;
    public String targetUrl;
    /**
     * Relies on bindViews and the read of targetUrl having run first, which is the order onCreate
     * keeps.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(){
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        // JavaScript must be on for the page to call the bridge registered on the next line.
        webView.getSettings().setJavaScriptEnabled(true);
        // The page reaches the bridge by the name passed here.
        webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{ }, 188));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // setSafeBrowsingEnabled exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        if (targetUrl != null) {
            webView.loadUrl(targetUrl);
        } else {
            // No URL was passed: show a localized message and close
            String currentLanguage = getResources().getConfiguration().locale.getLanguage();
            // The device language is compared case-insensitively with one fixed code, and every
            // other language gets the second message.
            if (currentLanguage.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{ }, 113))) {
                Toast.makeText(this, Base64DecryptUtils.decrypt(new byte[]{ }, 57), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, HexDecryptUtils.decrypt(new byte[]{ }, 14), Toast.LENGTH_SHORT).show();
            }
            // finish only schedules the close. This method goes on and still installs the client
            // below.
            finish();
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigation in this same WebView rather than passing it to another
                // app; returning true marks the URL as handled.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including ones reached by link clicks, so the
                // bridge can be called several times per visit.
                view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{ }, 117));
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }
    public final void bindViews() {
        webView = (WebView) findViewById(R.id.wj1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ftr);
        bindViews();
        Intent intent = getIntent();
        // Null when the extra is missing, which leads setupWebView to the toast-and-finish branch.
        targetUrl = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{ }, 103));
        setupWebView();
        descriptionMatched = false;
    }
    @Override
    public void onPause() {
        super.onPause();
        // A match recorded earlier suppresses this, so false is reported on pause only while no
        // match is held; a caller may also have received false from the bridge already.
        if (!descriptionMatched) {
            CallbackDispatcher.getInstance().dispatch(false);
        }
    }
    // Exposed to the page's JavaScript; reports whether the page's description matches
    public final class JsBridge {
        /**
         * JavascriptInterface methods are called from a WebView background thread, not the UI
         * thread.
         */
        @JavascriptInterface
        public void showDescription(String description) {
            Logger2.printWarning(logTag, (HexDecryptUtils.decrypt(new byte[]{ }, 196)) + targetUrl + (Base64DecryptUtils.decrypt(new byte[]{ }, 153)) + description);
            // The match is exact and case-sensitive, and a null description throws
            // NullPointerException here.
            if (description.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 145))) {
                descriptionMatched = true;
                CallbackDispatcher.getInstance().dispatch(true);
            } else {
                descriptionMatched = false;
                CallbackDispatcher.getInstance().dispatch(false);
            }
        }
    }
}
