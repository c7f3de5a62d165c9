/*
 * Robolectric tests of the ad dispatcher: its SDK start and pending queue, how slot results reach
 * a listener, and how game parameters are parsed. Each test starts from reset singletons and an
 * SDK start flag cleared by reflection. A resumed activity is handed to LaunchBootstrap so the
 * dispatcher has a screen. idle runs the main looper so that posted callbacks happen before the
 * assertions.
 */
package ad.banner.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import ad.mediation.base.AdInfo;
import ad.mediation.base.EventDispatcher;
import ad.mediation.base.params.ParamParser;
import ad.sdk.common.util.singleton.BaseSingleton;
import app.boot.LaunchBootstrap;

/** The rules the ad formats rest on: the SDK start and its queue, a slot's result, the game's parameters. */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    private TaskDispatcher tasks;

    @Before
    public void fresh() throws Exception {
        // Singletons are cleared before getInstance so each test builds fresh ones; otherwise
        // state from an earlier test in the same JVM would carry over.
        EventDispatcher.instance = null;
        BaseSingleton.instances.clear();
        TaskDispatcher.instance = null;
        SdkInitializer.instance = null;
        java.lang.reflect.Field started = MiMoNewSdk.class.getDeclaredField("initialized");
        started.setAccessible(true);
        started.set(null, false);   // the SDK stand-in's start is static: start each test afresh
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is resumed and passed on before any request, so the code under test finds a
        // screen.
        LaunchBootstrap.dispatchActivityResume(activity);
        tasks = TaskDispatcher.getInstance();
    }

    private static void idle() {
        // Runs only tasks already due on the main looper; it does not move the clock forward for
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a slot with the id as a string, an empty type and placement "tag-" plus the id, e.g.
     * slot(3) gives id "3" and placement "tag-3".
     */
    private static AdInfo slot(int id) {
        HashMap<String, String> values = new HashMap<>();
        values.put(AdInfo.KEY_ID, "" + id);
        values.put(AdInfo.KEY_TYPE, "");
        values.put(AdInfo.KEY_PLACEMENT_ID, "tag-" + id);
        return new AdInfo(values);
    }

    @Test
    public void aStartTheSdkRefusesGoesOnAsASuccessAndDropsTheQueue() {
        AdInfo queued = slot(1);
        tasks.dispatchByType(queued);
        // Before the SDK starts, dispatchByType queues the slot instead of loading it.
        assertEquals(1, tasks.pendingItems.size());
        tasks.syncFirst("");          // an empty app key: the SDK refuses to start
        idle();
        assertFalse(SdkInitializer.getInstance().isInitialized());
        // After the refusal the queue is emptied and the queued slot is not marked loaded.
        assertTrue(tasks.pendingItems.isEmpty());
        assertFalse(queued.loaded);
        // a new start after the refusal answers again
        final boolean[] answered = new boolean[1];
        SdkInitializer.getInstance().init("key", () -> answered[0] = true);
        idle();
        // The callback only runs once the looper idles, which shows a refused start does not block
        // later starts.
        assertTrue(answered[0]);
    }

    @Test
    public void aRequestBeforeTheStartStartsTheSdkWithItsSlotIdThenItAndTheQueueGoOut() {
        AdInfo queued = slot(1);
        tasks.dispatchByType(queued);
        AdInfo first = slot(2);
        // A submit before the start triggers the start, with this slot's placement as the id.
        tasks.submit(first, "x");
        AdInfo second = slot(3);
        tasks.submit(second, "x");   // a second request while the start runs
        // Nothing loads until the looper runs the SDK's answer.
        assertFalse(first.loaded);
        idle();
        assertTrue(MiMoNewSdk.isInitialized());
        assertTrue(first.loaded);
        assertTrue(second.loaded);
        assertTrue(queued.loaded);
        assertTrue(tasks.pendingItems.isEmpty());
    }

    @Test
    public void anEventBeforeTheStartGoesOutWhenTheSdkAnswers() {
        // Cleared so that a non-null adSlot afterwards can only come from this event.
        SplashLoader.instance = null;
        tasks.submitEvent("open", "key", "c1", "");   // "": the splash branch of dispatchItem
        idle();
        assertTrue(MiMoNewSdk.isInitialized());
        assertNotNull(SplashLoader.getInstance().adSlot);
    }

    @Test
    public void aShowEndsOnceAndFailuresReachTheGameAsFailed() {
        // Indexed by the close's state. In the checks below, a failed show lands in index 1 and a
        // paid rewarded close in index 0.
        final int[] closes = new int[2];
        EventDispatcher.getInstance().registerListener(new EventDispatcher.AdStateListener() {
            @Override
            public void onStatus(app.sdk.ads.mediation.AdInfo adInfo, int status) {
            }

            @Override
            public void onClosed(app.sdk.ads.mediation.AdInfo adInfo) {
                closes[adInfo.getState()]++;
            }

            @Override
            public void onAction(app.sdk.ads.mediation.AdInfo adInfo, app.sdk.ads.event.AdEvent adEvent, app.sdk.ads.event.AdExtra adExtra) {
            }

            @Override
            public void onShown(app.sdk.ads.mediation.AdInfo adInfo) {
            }
        });
        // no request running: a load failure tells the game nothing
        AdInfo adInfo = slot(3);
        // The slot was never marked requested, so the failure is not forwarded.
        adInfo.reportLoadFailure("", "", "-1", "no fill");
        assertEquals(0, closes[0] + closes[1]);

        // a show request: a show without the SDK fails once, later ends are no news
        adInfo.markRequested();
        // The SDK was not started in this test, so the show fails and is reported once; the finish
        // and close that follow add nothing.
        tasks.actionHandler.showAd(adInfo, null);
        adInfo.finish();
        adInfo.onClosed();
        assertEquals(1, closes[1]);

        // the rewarded close pays only with the reward flag
        adInfo.markRequested();
        tasks.actionHandler.rewarded = true;
        // With the reward flag set, ending the request closes with state 0.
        tasks.actionHandler.finishRequest(adInfo);
        assertEquals(1, closes[0]);
    }

    @Test
    public void gameParametersParseAsJsonOrPairs() {
        // JSON numbers come back as strings, and an empty key is kept.
        HashMap<String, String> json = ParamParser.parseParams("{\"\":\"7\",\"a\":1}");
        assertEquals("7", json.get(""));
        assertEquals("1", json.get("a"));
        // In the pair form, "=7" gives the key "" and "b=" gives an empty value.
        HashMap<String, String> pairs = ParamParser.parseParams("=7&a=1&b=");
        assertEquals("7", pairs.get(""));
        assertEquals("", pairs.get("b"));
        // a result handed out is the caller's own copy
        pairs.put("a", "changed");
        assertEquals("1", ParamParser.parseParams("=7&a=1&b=").get("a"));
        // Malformed JSON and null both yield an empty map rather than an exception.
        assertTrue(ParamParser.parseParams("{bad").isEmpty());
        assertTrue(ParamParser.parseParams(null).isEmpty());
    }
}
