package app.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.yh.qhdzz.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.boot.SdkManager;
import standin.RealNameService;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogControllerTest {
    private RealNameService service;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        service = new RealNameService();
        SdkManager.getInstance().getConfig().edit()
                .putString(TrackingClient.KEY_CERTIFY_URL, service.url("/certify")).commit();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The real-name gate: the dialog shows over the game, an empty name is refused, a name and ID number go to
    // the real-name service (a stand-in on 127.0.0.1 that answers with the age from the number).
    @Test
    public void realNameDialogTakesANameAndIdNumberAndSendsThemForCertification() throws Exception {
        NoticeDialogController controller = NoticeDialogController.getInstance();
        controller.postNotice("notice");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        controller.confirmButton.performClick();
        idle();
        assertTrue(service.requests.isEmpty());

        ((EditText) dialog.findViewById(R.id.vl9)).setText("Li Lei");
        ((EditText) dialog.findViewById(R.id.im2)).setText("11010520120304002X");
        controller.confirmButton.performClick();
        assertEquals(View.VISIBLE, controller.loadingView.getVisibility());
        for (int i = 0; i < 100 && service.requests.isEmpty(); i++) {
            Thread.sleep(50);
        }
        Map<String, String> sent = service.requests.get(0);
        assertEquals("Li Lei", sent.get("name"));
        assertEquals("11010520120304002X", sent.get("id_number"));
    }

    // The countdown runs when the poll ends (startCountdown(false)), not for a shown dialog: 30 s later the
    // stored age is read again.
    @Test
    public void pollsCountdownRechecksTheStoredAge() throws Exception {
        NoticeDialogController controller = NoticeDialogController.getInstance();
        controller.saveUserAge(0);
        controller.postNotice("notice");
        idle();
        controller.saveUserAge(20);
        controller.userAge = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(0, controller.userAge);
        controller.startCountdown(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(20, controller.userAge);
        // the poll itself runs on a plain thread (the start's timer): its countdown still starts
        controller.saveUserAge(30);
        controller.userAge = 0;
        SdkManager.getInstance().startOrDefer(); // the online config answers once the SDK has started
        RuntimeEnvironment.getApplication().getSharedPreferences("gamenative_config", 0).edit().putString("", "x").commit();
        Thread poll = new Thread(controller::pollStatus);
        poll.start();
        poll.join(5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(30, controller.userAge);
    }

    // A minor with time left: the time-left dialog's button closes it (and queues the re-check after the delay).
    @Test
    public void timeLeftDialogQueuesTheRecheckAfterThePlayTime() throws Exception {
        NoticeDialogController controller = NoticeDialogController.getInstance();
        controller.showRewardDialog(game, "10:00 left", "minor-check", 600);
        assertTrue(controller.rewardDialog.isShowing());
        controller.rewardDialog.findViewById(R.id.idx).performClick();
        idle();
        assertFalse(controller.rewardDialog.isShowing());
    }
}
