/*
 * Tests both WebViewActivity2 pages: the survey page in this package and the share page in
 * com.sylevan. Each test first calls game(), which launches UnityGameActivity and clicks the
 * consent button so the bridge is initialised; messages sent to Unity are read back from the
 * "Unity" log tag and counted before and after an action to isolate the new ones. tearDown
 * destroys the game and clears GameSdkBridge.gameManager so the next test starts fresh.
 */
package com.selnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.mimeno.UnityGameActivity;
import com.yh.qhdzz.mi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.sdk.bridge.GameSdkBridge;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivity2Test {

    private static List<String> unity() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * Set by game(); every test has to call game(), directly or through sharePage(), or tearDown
     * has no controller to destroy.
     */
    private ActivityController<UnityGameActivity> game;

    @After
    public void tearDown() {
        game.pause().stop().destroy();
        GameSdkBridge.gameManager = null;
    }

    /** The game comes up and its privacy consent is given: the bridge's init (which joins the page's answer to Unity) follows. */
    private UnityGameActivity game() {
        game = Robolectric.buildActivity(UnityGameActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        return game.get();
    }

    /** openQuestionnaire opens the survey page; the page's answer goes to Unity (code 27). */
    @Test
    public void questionnaireAnswerReachesUnity() {
        UnityGameActivity game = game();
        // Opening posts the page's start, which the idle below runs before the started intent is
        // read.
        GameSdkBridge.getInstance().openQuestionnaire("https://survey.example/q1");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity2.class.getName(), started.getComponent().getClassName());
        // Built from the started intent so the page gets the URL extra the bridge put there.
        ActivityController<WebViewActivity2> page = Robolectric.buildActivity(WebViewActivity2.class, started).setup();
        WebView web = page.get().findViewById(R.id.wj1);
        assertEquals("https://survey.example/q1", shadowOf(web).getLastLoadedUrl());
        // The page keeps file-URL access turned off for its WebView.
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());

        int before = unity().size();
        // An empty description produces exactly one new Unity message, and it carries true.
        page.get().new JsBridge().showDescription("");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sent = unity().subList(before, unity().size());
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("true"));

        // leaving after a matching answer reports nothing more
        page.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // The pause after the answer leaves the count at one past before.
        assertEquals(before + 1, unity().size());
    }

    @Test
    public void leavingWithoutAnAnswerReportsFailure() {
        game();
        // The page is built straight from an intent carrying the URL, without the bridge's open
        // call, so no answer is ever given.
        Intent intent = new Intent().putExtra("", "https://survey.example/q2");
        ActivityController<WebViewActivity2> page = Robolectric.buildActivity(WebViewActivity2.class, intent).setup();
        int before = unity().size();
        page.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // The first message after the pause is the failure report carrying false.
        assertTrue(unity().get(before).contains("false"));
    }

    /** The page the share path opens (com.sylevan), loaded with a plain url. */
    private com.sylevan.WebViewActivity2 sharePage() {
        game();
        Intent intent = new Intent().putExtra("", "https://example.com/share");
        return Robolectric.buildActivity(com.sylevan.WebViewActivity2.class, intent).setup().get();
    }

    /** A download dialog dismissed with the back key does not keep later downloads from asking. */
    @Test
    public void downloadDialogCancelledWithBackLetsTheNextDownloadAsk() {
        com.sylevan.WebViewActivity2.DownloadHandler downloads = sharePage().new DownloadHandler();
        downloads.showDownloadDialog("https://example.com/a.apk");
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        // The back key cancels the dialog rather than pressing one of its buttons.
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        downloads.showDownloadDialog("https://example.com/b.apk");
        // A second download shows a new dialog instead of being blocked by the cancelled one.
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A failed image or script leaves the page as it is; only the main frame's failure shows the error page. */
    @Test
    public void subresourceErrorKeepsThePage() {
        com.sylevan.WebViewActivity2 page = sharePage();
        android.webkit.WebResourceRequest image = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse("https://example.com/a.png"); }
            // Not for the main frame: this is the case whose failure must leave the page alone.
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        // The error argument is null; the request alone decides the outcome here.
        page.new PageClient().onReceivedError(page.webView, image, null);
        // errorState stays 0 and the error layout stays hidden.
        assertEquals(0, page.errorState);
        assertEquals(android.view.View.GONE, page.errorLayout.getVisibility());
    }
}
