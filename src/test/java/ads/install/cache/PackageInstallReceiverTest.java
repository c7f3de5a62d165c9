/*
 * Simulates a finished download of an ad's app. install() records the ad in PopupAdManager and
 * hands a package-added broadcast to the PackageInstallReceiver that the app's start registered.
 * The popup then appears as an overlay view in the activity's window manager. setUp installs the
 * package in the shadow package manager and creates a focused activity before any broadcast. The
 * tests wait on the overlay and on TaskQueue draining, because popups are queued and shown
 * asynchronously.
 */
package ads.install.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.ad.AdServerStandIn;

/**
 * Install-then-open popup: the package-added broadcast for an ad's app, received by the receiver the app's
 * start registered, shows the popup over the activity; "Open" opens the app by the ad's deeplink. Then the
 * rules: cancel, the one-hour download window, an app gone before the popup.
 * (Popup style A, the dialog, cannot show in this build: DeviceInfo.getMinScreenSize asks for a system
 * service by a hidden, i.e. empty, name and gets null.)
 */
@RunWith(RobolectricTestRunner.class)
public class PackageInstallReceiverTest {
    /**
     * The same name goes into the shadow install, the ad info and the broadcast URI; the receiver
     * matches the ad by it, so all three must agree.
     */
    static final String PKG = "com.example.adgame";

    Application app;
    Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
    }

    /**
     * Builds the ad as a started download would leave it: popupActivate on, the style in
     * parameters.popStyle, downloadStartTime in milliseconds for the one-hour window, and the
     * activity to show over.
     */
    BaseAdInfo downloadedAd(long id, String popStyle, long downloadStart) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = id;
        ad.packageName = PKG;
        ad.brand = "Ad Game";
        ad.deeplink = "adgame://open";
        ad.popupActivate = true;
        ad.parameters = new BaseAdInfo.Parameters();
        ad.parameters.popStyle = popStyle;
        ad.downloadStartTime = downloadStart;
        ad.setLaunchActivity(activity);
        return ad;
    }

    /**
     * The receiver is registered during the app's start, possibly through posted work, so the main
     * looper is idled and the list rechecked up to 100 times at 20 ms each before the test fails.
     */
    BroadcastReceiver registeredReceiver() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
                if (w.broadcastReceiver instanceof PackageInstallReceiver) {
                    return w.broadcastReceiver;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("the app's start registered no PackageInstallReceiver");
    }

    void install(BaseAdInfo clickedAd) throws InterruptedException {
        // The ad must be stored before the broadcast, because the receiver looks it up by the
        // package name in the "package:" URI.
        PopupAdManager.getInstance().putAdInfo(clickedAd); // as AdClickHandler does when the download starts
        registeredReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
    }

    java.util.List<View> overlayViews() {
        // Robolectric's shadow window manager keeps every view added through it, which is where
        // the overlay popup lands.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }


    /** The popup view the overlay window added over the activity, if any. */
    View overlayPopup() {
        for (View v : overlayViews()) {
            if (v instanceof ActivatePopupStyleViewB) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void installedAdAppGetsPopupAndOpenLaunchesIt() throws Exception {
        // A download start of now lies inside the one-hour window, so a popup is expected.
        install(downloadedAd(7, "B", System.currentTimeMillis()));
        AdServerStandIn.waitFor(() -> overlayPopup() != null);

        ActivatePopupStyleViewB view = (ActivatePopupStyleViewB) overlayPopup();
        assertNotNull("popup B shown over the activity", view);
        assertTrue(view.titleView.getText().toString().contains(PKG));

        view.openButton.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("app opened", started);
        // The open intent may name the app either by component or by package only, so either form
        // is accepted.
        assertEquals(PKG, started.getComponent() != null ? started.getComponent().getPackageName() : started.getPackage());
        assertEquals(Uri.parse("adgame://open"), started.getData());
        // Pressing Open also takes the popup off the window.
        assertFalse(view.isAttachedToWindow());
        // The popup leaves the task queue only after its work finishes, so the test waits for the
        // queue to drain before the next popup could run.
        AdServerStandIn.waitFor(TaskQueue::isQueueEmpty);
        assertTrue(TaskQueue.isQueueEmpty());
    }

    @Test
    public void popupRules() throws Exception {
        // "Cancel" closes the popup without opening the app.
        install(downloadedAd(8, "B", System.currentTimeMillis()));
        AdServerStandIn.waitFor(() -> overlayPopup() != null);
        View overlay = overlayPopup();
        assertNotNull(overlay);
        ((ActivatePopupStyleViewB) overlay).cancelButton.performClick();
        assertFalse(overlay.isAttachedToWindow());
        assertNull(shadowOf(app).getNextStartedActivity());
        AdServerStandIn.waitFor(TaskQueue::isQueueEmpty);

        // An install more than an hour after the ad's download started is not the ad's: no popup, ad info consumed.
        install(downloadedAd(9, "B", System.currentTimeMillis() - 2 * 3600_000L));
        // A condition that is never true makes waitFor run all 200 rounds, so any late popup would
        // have appeared before the absence is asserted.
        AdServerStandIn.waitFor(() -> false);
        assertNull(overlayPopup());
        // removeAdInfo returning null shows the receiver already took this ad out, even though no
        // popup was shown.
        assertNull(PopupAdManager.getInstance().removeAdInfo(PKG));

        // An ad whose app is gone by the time of the popup is dropped from the queue without showing.
        shadowOf(app.getPackageManager()).deletePackage(PKG);
        // The package was deleted just before, so the queued popup finds the app gone and is
        // dropped.
        install(downloadedAd(10, "B", System.currentTimeMillis()));
        AdServerStandIn.waitFor(() -> false);
        assertTrue(TaskQueue.isQueueEmpty());
        assertNull(overlayPopup());
    }
}
