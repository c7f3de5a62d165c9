/*
 * Checks the download notification lifecycle and the file opener. NotificationHelper posts a
 * notification keyed by the download URL, updates its progress and marks it complete with the
 * file; once its content intent is sent, the file opens as a content URI and the notification is
 * cleared. A second test calls FileOpenUtils directly and checks the URI, the intent flags and the
 * readable bytes. Both tests read the shadow NotificationManager and the application's queue of
 * started activities.
 */
package app.core.utils.support.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import app.asset.config.FileOpenUtils;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    private NotificationHelper helper(Application app) {
        NotificationHelper helper = NotificationHelper.getInstance(app);
        // the service name the constructor asks for is a hidden string ("" at run time), so it finds no
        // manager; give it the one the real name stands for
        helper.notificationManager = app.getSystemService(NotificationManager.class);
        // The test later fetches the same manager through shadowOf, so the helper and the
        // assertions see one notification list.
        return helper;
    }

    @Test
    public void downloadNotificationShowsUpdatesCompletesAndItsClickOpensTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper helper = helper(app);
        ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
        // The URL is the key that ties showNotification, updateProgress and completeDownload to
        // one notification; a different key would post or update another one.
        String key = "http://127.0.0.1/game.apk";

        helper.showNotification("Game", "Downloading", key, 1, 1);
        assertEquals(1, nm.getAllNotifications().size());
        helper.updateProgress(40, key);
        // Progress is read back from the notification's extras, where the builder stored the 40
        // passed to updateProgress.
        Notification shown = nm.getAllNotifications().get(0);
        assertEquals(40, shown.extras.getInt(Notification.EXTRA_PROGRESS));

        File apk = new File(app.getCacheDir(), "game.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(1);
        }
        // completeDownload gets a real file in the cache directory, which the click later hands
        // out as a content URI.
        helper.completeDownload(apk, key);
        // Completion sets progress to 100 on the same notification, still at index 0 of the list.
        assertEquals(100, nm.getAllNotifications().get(0).extras.getInt(Notification.EXTRA_PROGRESS));

        // the click goes to com.receiver.NotificationReceiver, which opens the file and clears the notification
        nm.getAllNotifications().get(0).contentIntent.send();
        // The receiver runs through the main looper, so it is idled before the started activity
        // and the notification list are read.
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals("content", open.getData().getScheme());
        // Zero notifications confirms that the click cleared the completed one.
        assertEquals(0, nm.getAllNotifications().size());

        // type 3 builds a notification too (it used to leave the builder null)
        helper.showNotification("Game", "Downloading", "k3", 1, 3);
        // The earlier notification was cleared, so a count of 1 is the new type-3 notification.
        assertEquals(1, nm.getAllNotifications().size());
    }

    @Test
    public void openFileHandsTheInstallerAContentUriFromAppFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "update.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{1, 2, 3});
        }
        // openFile gets the application context, not an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK to start at all.
        FileOpenUtils.openFile(app, apk);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("content://" + app.getPackageName() + "/cache/update.apk", open.getData().toString());
        // The read grant lets the receiving app read the file through the provider.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // available() returning 3 matches the three bytes written, which shows the URI resolves to
        // this very file through the provider.
        assertEquals(3, app.getContentResolver().openInputStream(open.getData()).available());
    }
}
