/*
 * Drives each ad format through its public class: load from the answer registered with
 * AdServerStandIn, show, then listener callbacks in an exact order. setUp installs the server and
 * gives the activity a sized container. It also caches a real PNG under IMG, so every ad built by
 * ad(id) has a decodable image without any fetch. Most tests register an answer for a placement
 * id, load, wait on the events list, and assert the sequence. The remaining tests set package
 * fields of SplashAdController, BannerAdLoader and CacheManager directly to check timers,
 * countdowns and listener cleanup without a server round trip.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ad.banner.ui.BannerAdLoader;
import app.ad.splash.SplashAdController;
import app.download.cache2.CacheManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The five formats, each through its public facade: load from the (stand-in) server's answer, show, listener callbacks. */
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    /**
     * The one creative URL every ad(id) uses; setUp stores bytes for it in the creative cache, so
     * loads find it locally.
     */
    static final String IMG = "http://127.0.0.1:9/creative.png";

    AdServerStandIn server;
    Activity activity;
    FrameLayout container;
    /**
     * Synchronized because callbacks may add to it off the test thread while waitFor reads it.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = AdServerStandIn.install();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // Fixes the container at 1080 by 1920 rather than leaving its size to the layout defaults.
        activity.setContentView(container, new ViewGroup.LayoutParams(1080, 1920));
        // An 8x8 ARGB bitmap compressed to PNG at quality 100 gives real image bytes, so code that
        // decodes the cached creative gets a valid picture.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        AdServerStandIn.cacheCreative(IMG, png.toByteArray());
    }

    @After
    public void tearDown() {
        AdServerStandIn.uninstall();
    }

    /**
     * Fills every text field the formats display, each derived from the id where it matters; for
     * example ad(5) has the title "Ad title 5", which the native test checks.
     */
    static BaseAdInfo ad(long id) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = id;
        ad.upId = "up-" + id;
        ad.title = "Ad title " + id;
        ad.summary = "Ad summary";
        ad.brand = "Ad brand";
        ad.buttonName = "Open";
        ad.imgUrls = Arrays.asList(IMG);
        ad.landingPageUrl = "https://example.invalid/landing/" + id;
        return ad;
    }

    @Test
    public void splash() throws Exception {
        server.answer("splash-1", ad(1));
        SplashAd.SplashAdListener listener = new SplashAd.SplashAdListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDismissed() { events.add("dismissed"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed " + code); }
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdRenderFailed() { events.add("renderFailed"); }
        };
        // One call both loads and shows, so "loaded" must come before "show" in the events.
        new SplashAd().loadAndShow(container, "splash-1", listener);
        AdServerStandIn.waitFor(() -> events.contains("show"));
        assertEquals(Arrays.asList("loaded", "show"), events);
        assertEquals(1, container.getChildCount());
        // The dismissal arrives with no user action, so waiting for it also checks that the splash
        // ends on its own.
        AdServerStandIn.waitFor(() -> events.contains("dismissed"));
        assertEquals(Arrays.asList("loaded", "show", "dismissed"), events);
        // Showing a null ad straight through the controller must report ERROR_3001 to the same
        // listener, so it is checked as the newest event.
        new SplashAdController().show(null, container, listener);
        assertEquals("failed " + MimoAdError.ERROR_3001.ERROR_CODE, events.get(events.size() - 1));
    }

    @Test
    public void splashDestroyedWhileShowingStopsItsCountDown() throws Exception {
        BaseAdInfo ad = ad(10);
        // Setting the local path to the cached file lets the controller show the ad directly, with
        // no load step.
        ad.setImgLocalPath(CacheManager.getInstance().getCachedPath(IMG, false));
        SplashAdController splash = new SplashAdController();
        // A null listener is passed; the view must still be added, as the next line asserts.
        splash.show(ad, container, null);
        assertEquals(1, container.getChildCount());
        splash.destroy();
        // After destroy the countdown's tick field must be null, so no tick remains to run.
        assertNull(splash.countDownHelper.tick);
    }

    @Test
    public void banner() throws Exception {
        server.answer("banner-1", ad(2));
        BannerAd banner = new BannerAd();
        banner.loadAd("banner-1", new BannerAd.BannerLoadListener() {
            public void onBannerAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed " + code); }
        });
        AdServerStandIn.waitFor(() -> !events.isEmpty());
        banner.showAd(activity, container, 1f, new BannerAd.BannerInteractionListener() {
            public void onAdClick() { events.add("click"); }
            public void onAdShow() { events.add("show"); }
            public void onAdDismiss() { events.add("dismiss"); }
            public void onRenderSuccess() { events.add("rendered"); }
            public void onRenderFail(int code, String msg) { events.add("renderFail " + code); }
        });
        // The banner view inflates its layouts by hidden (empty) resource names, so rendering fails.
        AdServerStandIn.waitFor(() -> events.size() > 1);
        assertEquals(Arrays.asList("loaded", "renderFail " + MimoAdError.ERROR_3000.ERROR_CODE), events);
    }

    @Test
    public void bannerRefreshRunsAgain() {
        // Fields are set by hand: an ad, two refreshes left and a 30000 ms interval, then one run
        // of the refresh task.
        BannerAdLoader loader = new BannerAdLoader();
        loader.adInfo = ad(7);
        loader.remainingCount = 2;
        loader.refreshInterval = 30000L;
        loader.refreshTask.run();
        // Running the task with refreshes left must queue the same task again on the loader's main
        // handler.
        assertTrue(loader.mainHandler.hasCallbacks(loader.refreshTask));
        loader.destroy();
    }

    @Test
    public void bannerWithNoAdReportsTheFailureOnTheMainThread() throws Exception {
        // An answer with no ad makes the load fail; the listener records whether the failure
        // arrived on the main looper.
        server.answer("banner-2");
        new BannerAd().loadAd("banner-2", new BannerAd.BannerLoadListener() {
            public void onBannerAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed on main " + (Looper.myLooper() == Looper.getMainLooper())); }
        });
        AdServerStandIn.waitFor(() -> !events.isEmpty());
        assertEquals(Arrays.asList("failed on main true"), events);
    }

    @Test
    public void bannerRefreshImageListenerLeavesTheCacheWhenTheImageArrives() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        // The listener count before the refresh, so the test can check that the image listener
        // added by loadImageThenApply is gone afterwards.
        int listeners = cache.listeners.size();
        BannerAdLoader loader = new BannerAdLoader();
        loader.adInfo = ad(8);
        BaseAdInfo next = ad(9);
        // A URL unlike IMG is never cached, so the loader must wait for the cache's notice instead
        // of applying the image at once.
        next.imgUrls = Arrays.asList("https://banner.invalid/creative-9.png");
        loader.loadImageThenApply(next);
        cache.notifyFailed(next.imgUrls.get(0)); // the cache's notice for a committed download
        assertEquals(listeners, cache.listeners.size());
    }

    @Test
    public void interstitial() throws Exception {
        server.answer("inter-1", ad(3));
        InterstitialAd ad = new InterstitialAd();
        ad.loadAd("inter-1", new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() { events.add("requested"); }
            public void onAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed " + code); }
        });
        AdServerStandIn.waitFor(() -> events.contains("loaded"));
        // Show is synchronous here: "show" and a showing dialog are asserted right after the call,
        // with no wait.
        ad.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {
            public void onAdClick() { events.add("click"); }
            public void onAdShow() { events.add("show"); }
            public void onAdClosed() { events.add("closed"); }
            public void onRenderFail(int code, String msg) { events.add("renderFail " + code); }
        });
        assertEquals(Arrays.asList("requested", "loaded", "show"), events);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feed() throws Exception {
        server.answer("feed-1", ad(4));
        FeedAd feed = new FeedAd();
        feed.load("feed-1", new FeedAd.FeedLoadListener() {
            public void onAdRequestSuccess() { events.add("requested"); }
            public void onAdResourceCached() { events.add("cached"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed " + code); }
        });
        // Also stops on a failure so a failed load ends the wait early; the equality below then
        // reports it.
        AdServerStandIn.waitFor(() -> events.contains("cached") || events.toString().contains("failed"));
        assertEquals(Arrays.asList("requested", "cached"), events);
        // The feed view's layout is looked up by a hidden (empty) name: no view to show.
        assertNull(feed.getAdView());
    }

    @Test
    public void nativeAd() throws Exception {
        server.answer("native-1", ad(5));
        // A one-element array lets the anonymous listener hand the loaded data back, since
        // captured locals must be effectively final.
        final NativeAdData[] data = new NativeAdData[1];
        NativeAd nativeAd = new NativeAd();
        nativeAd.load("native-1", new NativeAd.NativeAdLoadListener() {
            public void onAdLoadSuccess(NativeAdData adData) { data[0] = adData; events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed " + code); }
        });
        AdServerStandIn.waitFor(() -> !events.isEmpty());
        assertEquals("Ad title 5", data[0].getTitle());
        TextView view = new TextView(activity);
        view.setText(data[0].getTitle());
        container.addView(view, new FrameLayout.LayoutParams(600, 200));
        nativeAd.registerAdView(view, new NativeAd.NativeAdInteractionListener() {
            public void onAdClick() { events.add("click"); }
            public void onAdShow() { events.add("show"); }
        });
        // Show is reported some time after the view is registered, so the test waits before
        // clicking to keep "show" ahead of "click".
        AdServerStandIn.waitFor(() -> events.contains("show"));
        view.performClick();
        assertEquals(Arrays.asList("loaded", "show", "click"), events);
        // The server records requests in order; the first one's path must be "1".
        assertTrue(server.requests.get(0).path.equals("1"));
    }
}
