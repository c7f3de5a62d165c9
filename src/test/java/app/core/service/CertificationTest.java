/*
 * Drives the game activity's certification call end to end against a local real-name service on
 * 127.0.0.1. The config's certify URL is pointed at that service before the activity is built, the
 * call goes out off the main thread, and the answer is matched in the Unity log as a
 * Base64-encoded JSON age. tearDown stops the activity and then the service, and needs both fields
 * set by the test.
 */
package app.core.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mimeno.UnityGameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.boot.SdkManager;
import standin.RealNameService;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    private RealNameService service;
    private ActivityController<UnityGameActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        service.stop();
    }

    /**
     * Joins every message logged under the Unity tag, one per line, so the payload can be found
     * wherever it appears.
     */
    private static String unityLog() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    // Unity's certification(id, name) on the game activity: the real-name service (stand-in on 127.0.0.1)
    // answers from the ID number, and the answer reaches the game (code 24).
    @Test
    public void certificationAnswerReachesTheGame() throws Exception {
        service = new RealNameService();
        // The URL is committed before the activity is set up so that certification reads the local
        // service address.
        SdkManager.getInstance().getConfig().edit()
                .putString(TrackingClient.KEY_CERTIFY_URL, service.url("/certify")).commit();
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        UnityGameActivity game = controller.get();
        // Clearing the log here drops setup output, so only messages logged after certification
        // are searched.
        ShadowLog.clear();

        game.certification("11010519800101002X", "Han Meimei");

        // The expected age is computed the same way the service computes it, relative to today, so
        // the assertion holds on any run date.
        int age = RealNameService.ageOf("11010519800101002X", java.time.LocalDate.now());
        String data = Base64.getEncoder().encodeToString(("{\"age\":" + age + "}").getBytes("UTF-8"));
        // Polls up to 100 times at 50 ms, about 5 seconds, and idles the main looper on each pass
        // so that an answer posted back to the main thread gets delivered.
        for (int i = 0; i < 100 && !unityLog().contains(data); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(unityLog(), unityLog().contains(data));
        // The first recorded request must carry exactly the name the game passed in.
        assertTrue(service.requests.get(0).get("name").equals("Han Meimei"));
    }
}
