package ads.install.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Install popup rules: cancel, the one-hour download window, an app gone before the popup. */
@RunWith(RobolectricTestRunner.class)
public class PopupAdManagerTest extends InstallPopupFixture {
    @Test
    public void popupRules() throws Exception {
        // "Cancel" closes the popup without opening the app.
        install(downloadedAd(8, "B", System.currentTimeMillis()));
        drain(() -> overlayPopup() != null);
        View overlay = overlayPopup();
        assertNotNull(overlay);
        ((ActivatePopupStyleViewB) overlay).cancelButton.performClick();
        assertFalse(overlay.isAttachedToWindow());
        assertNull(shadowOf(app).getNextStartedActivity());
        drain(TaskQueue::isQueueEmpty);

        // An install more than an hour after the ad's download started is not the ad's: no popup, ad info consumed.
        install(downloadedAd(9, "B", System.currentTimeMillis() - 2 * 3600_000L));
        settle();
        assertNull(overlayPopup());
        assertNull(PopupAdManager.getInstance().removeAdInfo(PKG));

        // An ad whose app is gone by the time of the popup is dropped from the queue without showing.
        shadowOf(app.getPackageManager()).deletePackage(PKG);
        install(downloadedAd(10, "B", System.currentTimeMillis()));
        settle();
        assertTrue(TaskQueue.isQueueEmpty());
        assertNull(overlayPopup());
    }
}
