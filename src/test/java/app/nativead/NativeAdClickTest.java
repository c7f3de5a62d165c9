/*
 * Checks, under Robolectric, where a click on a native ad's view leads for each kind of ad, and
 * that an app-download ad for an app that is not installed fetches its package and is remembered
 * for the install popup. Each case answers a slot through the ad server installed in setUp, loads
 * it with NativeAd, registers a plain View of a live activity and clicks it; click returns the
 * first activity intent started after that click. A loopback HTTP server started in setUp records
 * every requested path in the downloads queue, so the download test can wait for the package
 * fetch. setUp and tearDown pair the ad server's install and uninstall and the file server's start
 * and stop, so every test gets its own servers.
 */
package app.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ads.install.cache.PopupAdManager;
import app.ad.AdServerStandIn;

/** Ad click: a click on a native ad's view is routed by the ad's kind (web page, deeplink, app launch, download). */
@RunWith(RobolectricTestRunner.class)
public class NativeAdClickTest {
    /**
     * Package of the app the ads point to; installAdApp registers it, and the deeplink and
     * app-launch cases expect the started intent's component to be in it.
     */
    static final String PKG = "com.example.adgame";

    AdServerStandIn adServer;
    HttpServer files;
    /**
     * The file server's handler thread adds to this queue while the test thread polls it, hence a
     * blocking, thread-safe queue; each entry is a requested path such as "/app.apk".
     */
    final BlockingQueue<String> downloads = new LinkedBlockingQueue<>();
    Application app;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        adServer = AdServerStandIn.install();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 lets the OS pick a free port; the download test reads it back through
        // getAddress().getPort() to build its URL.
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            downloads.add(exchange.getRequestURI().getPath());
            // The declared length 4 must match the four bytes written next, or the response body
            // would not end where the client expects.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[] {'P', 'K', 3, 4});
            exchange.close();
        });
        files.start();
    }

    @After
    public void tearDown() {
        AdServerStandIn.uninstall();
        files.stop(0);
    }

    /**
     * Registers PKG with the shadow package manager and gives it a launcher activity PKG.Main;
     * with withDeeplink that activity also takes VIEW intents with the adgame scheme, so both a
     * launch intent and the deeplink can resolve to it.
     */
    void installAdApp(boolean withDeeplink) {
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        if (withDeeplink) {
            IntentFilter deeplink = new IntentFilter(Intent.ACTION_VIEW);
            deeplink.addCategory(Intent.CATEGORY_DEFAULT);
            deeplink.addDataScheme("adgame");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, deeplink);
        }
    }

    /** Loads the slot's native ad, shows it in a view of the activity, clicks the view; returns the started intent. */
    Intent click(BaseAdInfo ad) throws Exception {
        // The slot id is built from the ad id, e.g. ad 3 gives "native-3", so each ad of a test
        // loads from its own slot.
        adServer.answer("native-" + ad.id, ad);
        // One-element array so the listener, called later, can hand the loaded data back to this
        // method.
        final NativeAdData[] data = new NativeAdData[1];
        NativeAd nativeAd = new NativeAd();
        nativeAd.load("native-" + ad.id, new NativeAd.NativeAdLoadListener() {
            public void onAdLoadSuccess(NativeAdData adData) { data[0] = adData; }
            public void onAdLoadFailed(int code, String msg) { }
        });
        // Loading completes asynchronously and the view can only be registered for a loaded ad, so
        // this blocks until the success callback has filled data[0].
        AdServerStandIn.waitFor(() -> data[0] != null);
        View view = new View(activity);
        nativeAd.registerAdView(view, new NativeAd.NativeAdInteractionListener() {
            public void onAdClick() { }
            public void onAdShow() { }
        });
        // performClick fires whatever click handling registerAdView attached to the view, which is
        // what starts the routed activity.
        view.performClick();
        final Intent[] started = new Intent[1];
        // getNextStartedActivity takes each start off the queue as it returns it, so this loop
        // returns the first start after the click, and later calls to click see only their own
        // starts.
        AdServerStandIn.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    static BaseAdInfo ad(long id) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = id;
        ad.title = "Ad " + id;
        // Every ad gets a landing page by default; the app-download ads below set it to null so
        // they are routed by their target type.
        ad.landingPageUrl = "https://example.invalid/landing/" + id;
        return ad;
    }

    @Test
    public void clickIsRoutedByTheAdsKind() throws Exception {
        // A web ad opens its landing page in the SDK's web activity.
        Intent web = click(ad(1));
        // The web case runs before installAdApp, so PKG is not installed yet.
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());

        // An ad with a deeplink into an installed app opens the app there.
        installAdApp(true);
        // From here PKG is installed with a launcher activity and an adgame deeplink filter.
        BaseAdInfo deeplinkAd = ad(2);
        deeplinkAd.deeplink = "adgame://open/2";
        deeplinkAd.packageName = PKG;
        Intent deeplink = click(deeplinkAd);
        assertEquals(Uri.parse("adgame://open/2"), deeplink.getData());
        assertEquals(PKG, deeplink.getComponent().getPackageName());

        // An app-download ad whose app is installed launches the app.
        BaseAdInfo appAd = ad(3);
        appAd.targetType = BaseAdInfo.TARGET_TYPE_APP_DOWNLOAD;
        appAd.packageName = PKG;
        // Without a landing page the click is routed by target type; PKG was installed above, so
        // the expected result is its launcher activity.
        appAd.landingPageUrl = null;
        Intent launch = click(appAd);
        assertEquals(new ComponentName(PKG, PKG + ".Main"), launch.getComponent());
    }

    @Test
    public void appDownloadAdDownloadsTheAppAndRemembersTheAdForTheInstallPopup() throws Exception {
        BaseAdInfo appAd = ad(4);
        appAd.targetType = BaseAdInfo.TARGET_TYPE_APP_DOWNLOAD;
        appAd.packageName = "com.example.notinstalled";
        appAd.landingPageUrl = null;
        appAd.actionUrl = "http://127.0.0.1:" + files.getAddress().getPort() + "/app.apk";
        click(appAd);
        // poll waits up to 10 seconds for the server thread to record the fetch; a timeout returns
        // null and fails the assertEquals.
        assertEquals("/app.apk", downloads.poll(10, TimeUnit.SECONDS));
        // The popup manager is looked up by package name; a non-null result shows the click stored
        // this ad for the not-installed package.
        BaseAdInfo remembered = PopupAdManager.getInstance().removeAdInfo("com.example.notinstalled");
        assertNotNull(remembered);
        // A positive start time shows the ad was stamped when its download began.
        assertTrue(remembered.getDownloadStartTime() > 0);
    }
}
