/*
 * Hosts one web page in a full-screen WebView and routes its events back into native views and the
 * activity result. onCreate reads the page address and display options from intent extras,
 * configures the WebView and attaches the page, chrome, download and JavaScript handlers. Those
 * handlers share the loadingView, errorLayout and errorState fields to switch between the loading,
 * error and page views. They also share fileChooserCallback so that a file picked in another
 * activity reaches the page. The caller learns the outcome through result codes 2 and 3, set by
 * the free-get button or by page script.
 */
package com.sylevan;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mi.R;

import app.message.model.ShareMessage;
import app.asset.config.Logger2;
import app.download.worker.WorkScheduler;

import java.math.BigDecimal;

/**
 * Every exit path, including back, finishes the activity rather than stepping back through WebView
 * history.
 */
public class WebViewActivity2 extends Activity {
    public WebView webView;
    public RelativeLayout errorLayout;
    public View loadingView = null;
    public TextView retryButton;

    /**
     * Pending WebView file request; it is set in onShowFileChooser and answered and cleared in
     * onActivityResult.
     */
    public ValueCallback<Uri[]> fileChooserCallback;
    private static final int CODE_FILE_CHOOSER = 0x9001;

    /**
     * Set to 1 when a main-frame load fails and reset to 0 only by the retry button, so the error
     * view survives the load of the error page itself.
     */
    public int errorState = 0;
    /**
     * Latest page load percentage reported by ChromeClient, from 0 to 100.
     */
    public int progress;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getPackageName();

        setContentView(R.layout.ym7);

        loadingView = findViewById(R.id.xej); // 初始化loading view
        errorLayout = findViewById(R.id.p3j); // 初始化errorview
        retryButton = findViewById(R.id.rae);
        // Hidden at start; only a load error or onPageFinished with errorState 1 shows it.
        errorLayout.setVisibility(View.GONE);

        TextView freegetTextView = findViewById(R.id.gb_);
        if (freegetTextView != null) {
            String language = getResources().getConfiguration().locale.getLanguage();
            // The layout's own text stays when the device language matches the decrypted code; any
            // other language gets the replacement string.
            if (!language.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 220))) {
                freegetTextView.setText(HexDecryptUtils.decrypt(new byte[]{}, 251));
            }
        }

        // 初始化webview
        webView = findViewById(R.id.m3k);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so an HTTPS page may load HTTP
            // subresources.
            webSettings.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        Intent intent = getIntent();
        final String url = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 192));
        String hideclose = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 242));
        String mkey = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 145));

        // Pinch zoom is enabled only when the title extra equals one of two decrypted values; a
        // null or empty extra falls to the else branch.
        if (!TextUtils.isEmpty(mkey) && (mkey.equals(Base64DecryptUtils.decrypt(new byte[]{}, 136))
                || mkey.equals(HexDecryptUtils.decrypt(new byte[]{}, 154)))) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }

        // Text zoom is rescaled only in portrait and only for one decrypted title value; landscape
        // and undefined orientation keep the default zoom.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!TextUtils.isEmpty(mkey)) {
                    if (mkey.equals(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
                        // Scale the text zoom to the screen width
                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        float webWidth = 860.0f;
                        // The screen width is measured against an 860-pixel reference page width.
                        float scale = metrics.widthPixels / webWidth;
                        BigDecimal bigDecimal = new BigDecimal(scale);
                        // Rounding to two decimals before multiplying gives whole-number zooms;
                        // for a 1080-pixel screen 1080/860 is about 1.2558, rounded to 1.26, times
                        // 250 gives a text zoom of 315 percent.
                        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        double textZoom = bigDecimal.doubleValue();
                        textZoom *= 250;
                        webSettings.setTextZoom((int) textZoom);
                    }
                }
            }
        }

        // Without a URL extra the activity shows a localized toast and finishes; the toast text
        // depends on whether the device language matches a decrypted code.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            String language = getResources().getConfiguration().locale.getLanguage();
            String tagMsg;
            if (language.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 47))) {
                tagMsg = HexDecryptUtils.decrypt(new byte[]{}, 120);
            } else {
                tagMsg = HexDecryptUtils.decrypt(new byte[]{}, 129);
            }
            Toast.makeText(WebViewActivity2.this, tagMsg, Toast.LENGTH_SHORT).show();
            finish();
        }

        String tagMsg = HexDecryptUtils.decrypt(new byte[]{}, 222)
                + url;
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 34), tagMsg);

        // Retry reloads the URL from the launch intent, not the current page, and fades the button
        // back in over 300 ms as press feedback.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                animator.setDuration(300);
                animator.start();
                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Clearing errorState here, before the reload, stops onPageFinished from
                        // reopening the error view once the retried page loads.
                        errorState = 0;
                        webView.loadUrl(url);
                    }
                }
            }
        });

        // The handlers are attached after the first loadUrl call above; the load itself starts
        // asynchronously, so they still receive its callbacks.
        webView.setWebViewClient(new PageClient());

        webView.setWebChromeClient(new ChromeClient());

        webView.setDownloadListener(new DownloadHandler());

        // Page script reaches JsBridge through a global object whose name is a decrypted string.
        webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 140));

        // 设置标题
        if (mkey != null) {
            // This title can later be replaced by ChromeClient.onReceivedTitle with the page's own
            // title.
            TextView textView = findViewById(R.id.h0y);
            textView.setText(mkey);
        }

        //隐藏关闭按钮
        if (hideclose != null) {
            // Any non-null hide-close extra, even an empty one, removes the close button, and the
            // WebView then fills the parent below view d8y with zero margins; nothing changes if
            // the button is not in the layout.
            final ImageButton imgbtnClose = (ImageButton) findViewById(R.id.l5c);
            if (imgbtnClose != null) {
                ViewGroup parent = (ViewGroup) imgbtnClose.getParent();
                if (parent != null) {
                    parent.removeView(imgbtnClose);
                }

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.BELOW, R.id.d8y);
                lp.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Answers the pending file request: RESULT_OK with the chooser code sends a one-element array,
     * RESULT_CANCELED sends null, and any other result code returns early and leaves the callback
     * pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String tag1 = Base64DecryptUtils.decrypt(new byte[]{}, 108) + requestCode
                + HexDecryptUtils.decrypt(new byte[]{}, 138);
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 47), tag1);

        if (resultCode == Activity.RESULT_OK) {
            // On RESULT_OK, other request codes or the absence of a pending callback leave the
            // field untouched.
            if (requestCode != CODE_FILE_CHOOSER || fileChooserCallback == null) {
                return;
            }
            // With no returned data the page still gets a one-element array holding null.
            Uri uri = data == null ? null : data.getData();
            fileChooserCallback.onReceiveValue(new Uri[]{uri});
        } else {
            // The cancel branch does not check the request code, so a cancelled result of any
            // request answers the pending callback.
            if (resultCode != Activity.RESULT_CANCELED) {
                return;
            }
            if (fileChooserCallback == null) {
                return;
            }
            fileChooserCallback.onReceiveValue(null);
        }

        // Clearing the field means a later result cannot call the same ValueCallback a second
        // time.
        fileChooserCallback = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to onBackPressed, which always finishes, even when the
        // WebView has history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onCloseButtonClick(View v) {
        onBackPressed();
    }

    /**
     * Result code 2 with no data; JsBridge.giveReward uses the same code but adds the message as
     * an extra.
     */
    public void onFreegetButtonClick(View v) {
        setResult(2);
        finish();
    }

    /**
     * Methods called from page script; WebView invokes them on its own background thread, not the
     * UI thread.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void giveReward(String msg) {
            Intent intent = new Intent();
            // Only the result is set and the activity stays open; the last setResult before
            // finishing is what the caller receives.
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 155), msg);
            setResult(2, intent);
        }

        @JavascriptInterface
        public void jumpTo(String ykey) {
            Intent intent = new Intent();
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 218), ykey);
            setResult(3, intent);
        }

        /**
         * Lets the page close the activity, the same as the back key.
         */
        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }
    }

    /**
     * Switches between the loading, error and page views as load events arrive, and decides which
     * links leave the WebView.
     */
    public class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String s) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 102));

            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            // The error page is itself a page load, so onPageStarted hides errorLayout; this check
            // shows it again when that load finishes.
            if (errorState == 1) {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 181));
            // Every new load first hides the error view and shows the spinner.
            errorLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 168) + description;
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 62), tag);

            // Handles failures reported through the older, deprecated callback; the view then
            // loads a decrypted error address and a decrypted script built from two strings.
            errorState = 1;

            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // The layout is shown after these loads are requested; the load callbacks that follow
            // keep it visible through errorState.
            if (view != null) {
                String errorHtml = Base64DecryptUtils.decrypt(new byte[]{}, 72);
                view.loadUrl(errorHtml);
                webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 141)
                        + HexDecryptUtils.decrypt(new byte[]{}, 171));
            }

            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Subresource failures such as an image or script are ignored, so only a failed page
            // switches to the error view.
            if (!request.isForMainFrame()) {
                return;
            }
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 214) + error;
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 114), tag);

            errorState = 1;

            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                String errorHtml = HexDecryptUtils.decrypt(new byte[]{}, 96);
                view.loadUrl(errorHtml);
                webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 61)
                        + HexDecryptUtils.decrypt(new byte[]{}, 230));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Returning false lets the WebView load the link itself; true means the link was handed to
         * another activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 114));

            errorLayout.setVisibility(View.GONE);

            // Links with either decrypted prefix stay inside the WebView.
            if (url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 32))
                    || url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
                return false;
            }

            // Other links go to an Intent with a decrypted action; if startActivity throws, for
            // example when no app handles the URI, the WebView tries to load the link instead.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 211), uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

    }

    /**
     * Supplies native alerts, the page title, progress tracking and file selection to the page.
     */
    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 183) + message;
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 132), tag);
            Context ctx = webView.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            String titleStr = Base64DecryptUtils.decrypt(new byte[]{}, 197);
            String confirmStr = Base64DecryptUtils.decrypt(new byte[]{}, 83);

            String language = getResources().getConfiguration().locale.getLanguage();
            if (!language.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 122))) {
                titleStr = HexDecryptUtils.decrypt(new byte[]{}, 73);
                confirmStr = Base64DecryptUtils.decrypt(new byte[]{}, 132);
            }

            builder.setTitle(titleStr).setMessage(message).setPositiveButton(confirmStr, null);

            // The key listener consumes every key, including back, so the dialog closes only
            // through its button, which also makes it non-cancelable.
            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 44) + keyCode
                            + Base64DecryptUtils.decrypt(new byte[]{}, 226) + event;
                    Log.v(Base64DecryptUtils.decrypt(new byte[]{}, 22), tag);
                    return true;
                }

            };

            builder.setOnKeyListener(onKeyListener);
            builder.setCancelable(false);
            builder.create().show();
            // The alert is confirmed at once, so page script continues without waiting for the
            // user to close the dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 97) + newProgress;
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 99), tag);

            // Stored for other code in the activity to read; nothing here reads it.
            progress = newProgress;

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 124)
                    + title;
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 230), tag);
            // 设置标题
            Intent intent = WebViewActivity2.this.getIntent();
            // A non-empty hide-title extra keeps the title set in onCreate; a missing or empty one
            // lets each page title replace it.
            String hidetitle = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 231));
            TextView textView;
            textView = findViewById(R.id.h0y);
            if (hidetitle == null || hidetitle.length() == 0) {
                textView.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 173));
            // Storing the callback and returning true obliges the activity to answer it later;
            // onActivityResult does this once the chooser returns.
            fileChooserCallback = filePathCallback;
            startFileChooser();
            // 返回true表示由应用自行处理文件选择
            return true;
        }

    }

    /**
     * Turns download requests from the page into a confirmation dialog and, once confirmed, a
     * background job submitted to WorkScheduler.
     */
    public class DownloadHandler implements DownloadListener {

        /**
         * Non-null while a dialog is showing; every way of closing it clears this field so the
         * next download builds a new one.
         */
        public Dialog downloadDialog;
        /**
         * The most recent download URL, read when the user confirms.
         */
        public String url;

        /**
         * Only the URL (text) and the language-chosen label (subtitle) from ShareMessage are
         * copied into the work parameters; the job gets no retries and a payload of a decrypted
         * prefix plus the current time in milliseconds.
         */
        public final void startDownload(String url) {
            ShareMessage shareMessage = new ShareMessage();
            shareMessage.flags = 0;
            shareMessage.sortOrder = 1;
            shareMessage.subtitle = getResources().getConfiguration().locale.getLanguage()
                    .equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 84))
                    ? Base64DecryptUtils.decrypt(new byte[]{}, 60)
                    : Base64DecryptUtils.decrypt(new byte[]{}, 27);
            shareMessage.text = url;
            shareMessage.version = 0;
            WorkScheduler workScheduler = WorkScheduler.getInstance(WebViewActivity2.this);
            WorkScheduler.WorkParams workParams = new WorkScheduler.WorkParams(shareMessage.text);
            workParams.setRetries(0);
            workParams.setLabel(shareMessage.subtitle);
            workParams.setPayload(Base64DecryptUtils.decrypt(new byte[]{}, 154) + System.currentTimeMillis());
            workScheduler.submit(workParams);
        }

        public final void showDownloadDialog(String url) {
            // Stored before the null check, so a second download while the dialog is open replaces
            // the URL that confirm will use.
            this.url = url;
            if (downloadDialog == null) {
                String title = HexDecryptUtils.decrypt(new byte[]{}, 237);
                String content = Base64DecryptUtils.decrypt(new byte[]{}, 112);
                String confirm = Base64DecryptUtils.decrypt(new byte[]{}, 109);
                String cancel = HexDecryptUtils.decrypt(new byte[]{}, 39);
                String language = getResources().getConfiguration().locale.getLanguage();
                if (!language.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 244))) {
                    title = HexDecryptUtils.decrypt(new byte[]{}, 234);
                    content = Base64DecryptUtils.decrypt(new byte[]{}, 222);
                    confirm = Base64DecryptUtils.decrypt(new byte[]{}, 85);
                    cancel = Base64DecryptUtils.decrypt(new byte[]{}, 239);
                }
                downloadDialog = new AlertDialog.Builder(WebViewActivity2.this)
                        .setTitle(title).setMessage(content)
                        .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The URL is read from the field at click time, not captured when
                                // the dialog was built.
                                startDownload(DownloadHandler.this.url);
                                downloadDialog = null;
                            }
                        }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                downloadDialog = null;
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                downloadDialog = null;
                            }
                        }).show();
                // Outside taps do not dismiss the dialog, but the back key still cancels it
                // through the cancel listener.
                downloadDialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * User agent, content disposition, MIME type and length are ignored; only the URL reaches
         * the dialog.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
            showDownloadDialog(url);
        }

    }

    /**
     * The picker's result arrives in onActivityResult under CODE_FILE_CHOOSER; the action,
     * category, MIME type and chooser title are decrypted strings.
     */
    public final void startFileChooser() {
        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 179));

        intent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 103));
        intent.setType(Base64DecryptUtils.decrypt(new byte[]{}, 90));

        Intent chooser = Intent.createChooser(intent, HexDecryptUtils.decrypt(new byte[]{}, 113));
        startActivityForResult(chooser, CODE_FILE_CHOOSER);
    }

}
