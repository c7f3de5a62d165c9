package ads.install.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** Install-then-open popup: the package-added broadcast for an ad's app shows popup A or B; "Open" opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PackageInstallReceiverTest {
    static final String PKG = "com.example.adgame";

    Application app;
    Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("adgame");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
    }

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
        PopupAdManager.getInstance().putAdInfo(clickedAd); // as AdClickHandler does when the download starts
        registeredReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
    }

    /** Runs the main looper until the popup queue has shown or dropped everything (at most 5 s). */
    void drain(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    java.util.List<View> overlayViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    /** Lets the popup queue's worker and the main looper run for about a second. */
    void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void installedAdAppGetsDialogPopupAndOpenLaunchesIt() throws Exception {
        install(downloadedAd(7, "A", System.currentTimeMillis()));
        drain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("popup A shown", dialog);
        ActivatePopupStyleViewA view = (ActivatePopupStyleViewA) find(dialog.getWindow().getDecorView(), ActivatePopupStyleViewA.class);
        assertTrue(view.titleView.getText().toString().contains(PKG));

        view.openButton.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("app opened", started);
        assertEquals(PKG, started.getComponent() != null ? started.getComponent().getPackageName() : started.getPackage());
        assertEquals(Uri.parse("adgame://open"), started.getData());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void popupRules() throws Exception {
        // Style B is the overlay popup; "Cancel" closes it.
        install(downloadedAd(8, "B", System.currentTimeMillis()));
        drain(() -> overlayViews().size() > 1);
        View overlay = null;
        for (View v : overlayViews()) {
            overlay = overlay != null ? overlay : find(v, ActivatePopupStyleViewB.class);
        }
        assertNotNull("popup B shown as overlay", overlay);
        ((ActivatePopupStyleViewB) overlay).cancelButton.performClick();
        assertFalse(overlay.isAttachedToWindow());
        drain(TaskQueue::isQueueEmpty);

        // An install more than an hour after the ad's download started is not the ad's: no popup, ad info consumed.
        install(downloadedAd(9, "A", System.currentTimeMillis() - 2 * 3600_000L));
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(PopupAdManager.getInstance().removeAdInfo(PKG));

        // An ad whose app is gone by the time of the popup is dropped from the queue without showing.
        shadowOf(app.getPackageManager()).deletePackage(PKG);
        install(downloadedAd(10, "A", System.currentTimeMillis()));
        settle();
        assertTrue(TaskQueue.isQueueEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
