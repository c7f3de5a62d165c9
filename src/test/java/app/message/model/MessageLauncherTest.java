/*
 * Follows MessageLauncher's share flow through the activities it starts. startShare opens the
 * WebViewActivity2 page, while postShare posts work to the main looper that starts
 * WebPageActivity, which in turn opens a chooser for a send intent. Each step's intent is taken
 * from the shadow of the starting context and used to build the next activity.
 */
package app.message.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selnobex.browser.WebPageActivity;
import com.sylevan.WebViewActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageLauncherTest {

    @Test
    public void shareStartsTheSharePageWhichHandsTextAndLinkToTheChooser() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MessageLauncher.getDefault().startShare(game, "Come play", "https://example.com/g", "summary");
        Intent sharePage = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity2.class.getName(), sharePage.getComponent().getClassName());
        WebViewActivity2 web = Robolectric.buildActivity(WebViewActivity2.class, sharePage).setup().get();
        // The page's WebView, found by id m3k, must not let file URLs read other file URLs.
        assertFalse(((android.webkit.WebView) web.findViewById(com.yh.qhdzz.mi.R.id.m3k)).getSettings().getAllowFileAccessFromFileURLs());

        MessageLauncher.getDefault().postShare(game, "Come play", "https://example.com/g");
        // postShare only posts its work, so the main looper must be idled before the started page
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());

        WebPageActivity share = Robolectric.buildActivity(WebPageActivity.class, page).setup().get();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The send intent joins the title and the link with a newline. The page then finishes
        // itself once the chooser is started.
        assertEquals("Come play\nhttps://example.com/g", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.isFinishing());
    }

    @Test
    public void postShareFromTheApplicationContextStartsTheSharePageInANewTask() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        MessageLauncher.getDefault().postShare(app, "Come play", "https://example.com/g");
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        // Starting from the application instead of an activity needs FLAG_ACTIVITY_NEW_TASK, which
        // Android requires for a non-activity context.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
