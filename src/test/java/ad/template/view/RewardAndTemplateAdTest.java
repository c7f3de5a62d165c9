/*
 * Checks the rewarded video and H5 template ad flows under Robolectric, with AdServerStandIn
 * installed before each test and removed after it. Each test tells the server what to answer for a
 * placement id, calls the public load method, polls the shared events list with waitFor until the
 * expected callbacks arrive, and then asserts their exact order. The rewarded test then checks
 * what showing starts and registers by ad id. The template tests check that show without a load
 * fails at once, and that a loaded page's bridge calls open the landing page and then empty the
 * container.
 */
package ad.template.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.reward.RewardAdCache;
import app.ad.AdServerStandIn;
import app.ad.sdk.core.impl.support.AdEventReporter;
import app.ad.template.web.TemplateWebView;

/** Rewarded video (load its creatives, show its activity) and the H5 template ad with its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class RewardAndTemplateAdTest {
    AdServerStandIn server;
    Activity activity;
    /**
     * Synchronized so that listener callbacks arriving off the test thread can add to it while
     * waitFor reads it on the test thread.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() {
        server = AdServerStandIn.install();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AdServerStandIn.uninstall();
    }

    @Test
    public void rewardedVideoLoadsItsCreativesAndShowsItsActivity() throws Exception {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 11;
        ad.imgUrls = Arrays.asList("http://127.0.0.1:9/cover.png");
        ad.videoUrl = "http://127.0.0.1:9/video.mp4";
        // Both creatives are cached before the answer is set, so loading finds them locally
        // instead of fetching their URLs.
        AdServerStandIn.cacheCreative(ad.imgUrls.get(0), new byte[] {1});
        AdServerStandIn.cacheCreative(ad.videoUrl, new byte[] {2});
        server.answer("reward-1", ad);

        RewardVideoAd reward = new RewardVideoAd();
        reward.loadAd("reward-1", new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() { events.add("requested"); }
            public void onAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed " + code); }
        });
        // Load success comes after request success, so two entries mean the load has finished; a
        // failure would add a "failed" entry and break the equality below.
        AdServerStandIn.waitFor(() -> events.size() >= 2);
        assertEquals(Arrays.asList("requested", "loaded"), events);

        // This exact instance is checked at the end, so the cache must hold the app's own listener
        // and not a wrapper around it.
        RewardVideoAd.RewardVideoInteractionListener listener = new RewardVideoAd.RewardVideoInteractionListener() { };
        reward.showAd(activity, listener);
        // showAd starts the activity from the activity it is given, so that activity's shadow
        // holds the intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoAdActivity.class.getName(), started.getComponent().getClassName());
        // the reward activity finds the ad and the app's listener by the ad's id
        assertEquals(11, AdEventReporter.get(11).getId());
        assertSame(listener, RewardAdCache.getInstance().getListener(11));
    }

    @Test
    public void templateAdShownBeforeItsLoadReportsARenderFailure() {
        // No load comes before this show, so the failure must be reported synchronously: the
        // assertion below runs without any wait.
        new TemplateAd().show(new FrameLayout(activity), new TemplateAd.TemplateAdInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { }
            public void onAdDismissed() { }
            public void onAdRenderFailed(int code, String msg) { events.add("renderFailed " + code); }
        });
        assertEquals(Arrays.asList("renderFailed -3008"), events);
    }

    @Test
    public void templateAdRendersItsH5PageAndHearsItsJsBridge() throws Exception {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 12;
        // The page comes inline with the ad, so this test caches no creative.
        ad.h5Template = "<html><body>ad</body></html>";
        ad.landingPageUrl = "https://example.invalid/landing/12";
        server.answer("template-1", ad);

        TemplateAd template = new TemplateAd();
        template.load("template-1", new TemplateAd.TemplateAdLoadListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed " + code); }
        });
        // Waits for either load outcome; the final assertion fails if the outcome was a failure.
        AdServerStandIn.waitFor(() -> !events.isEmpty());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        template.show(container, new TemplateAd.TemplateAdInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDismissed() { events.add("dismissed"); }
            public void onAdRenderFailed(int code, String msg) { events.add("renderFailed " + code); }
        });
        AdServerStandIn.waitFor(() -> events.contains("show"));
        // Show puts the page in as the container's only child, so index 0 is the TemplateWebView.
        TemplateWebView page = (TemplateWebView) container.getChildAt(0);

        // The page's JavaScript calls reach the ad through the bridge loadHtml adds to the WebView.
        JsAdBridge bridge = new JsAdBridge(page.adListener);
        bridge.onClick("button");
        Intent landing = null;
        // The landing page starts asynchronously from the application context, so the
        // application's shadow is polled: up to 100 tries 20 ms apart, about 2 seconds at most.
        for (int i = 0; i < 100 && landing == null; i++) {
            Thread.sleep(20);
            landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(WebViewActivity.class.getName(), landing.getComponent().getClassName());
        bridge.onClose();
        // Closing removes the page from the container asynchronously, so the test waits for it to
        // empty before checking the full event order.
        AdServerStandIn.waitFor(() -> container.getChildCount() == 0);
        assertEquals(Arrays.asList("loaded", "show", "click", "dismissed"), events);
        assertTrue(container.getChildCount() == 0);
    }
}
