package ads.install.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Install-then-open popup: the package-added broadcast for an ad's app, received by the receiver the app's
 * start registered, shows the popup over the activity; "Open" opens the app by the ad's deeplink.
 * (Popup style A, the dialog, cannot show in this build: DeviceInfo.getMinScreenSize asks for a system
 * service by a hidden, i.e. empty, name and gets null.)
 */
@RunWith(RobolectricTestRunner.class)
public class PackageInstallReceiverTest extends InstallPopupFixture {
    @Test
    public void installedAdAppGetsPopupAndOpenLaunchesIt() throws Exception {
        install(downloadedAd(7, "B", System.currentTimeMillis()));
        drain(() -> overlayPopup() != null);

        ActivatePopupStyleViewB view = (ActivatePopupStyleViewB) overlayPopup();
        assertNotNull("popup B shown over the activity", view);
        assertTrue(view.titleView.getText().toString().contains(PKG));

        view.openButton.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("app opened", started);
        assertEquals(PKG, started.getComponent() != null ? started.getComponent().getPackageName() : started.getPackage());
        assertEquals(Uri.parse("adgame://open"), started.getData());
        assertFalse(view.isAttachedToWindow());
        drain(TaskQueue::isQueueEmpty);
        assertTrue(TaskQueue.isQueueEmpty());
    }
}
