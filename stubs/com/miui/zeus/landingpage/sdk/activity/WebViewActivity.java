// Stand-in for the landing-page SDK's page activity (com.miui.zeus.landingpage.sdk.activity.WebViewActivity):
// shows the page whose address its starter puts in the intent's extras (the one text extra) in a WebView.
package com.miui.zeus.landingpage.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    webView.loadUrl((String) value);
                    break;
                }
            }
        }
    }
}
