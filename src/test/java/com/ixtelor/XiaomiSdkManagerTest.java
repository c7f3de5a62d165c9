/*
 * Tests the channel plugin on the launched game activity, with the channel SDK singleton's login
 * outcome set through setNextLoginResult and its actions read from the log lines it writes under
 * its tag. Setup stores an app key in the settings, launches the game activity and accepts the
 * privacy dialog, so the bridge's init runs. Teardown destroys the activity and clears the static
 * gameManager. The tests cover a login that stops early, a pay that waits on a login, and the exit
 * flow.
 */
package com.ixtelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mimeno.UnityGameActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.yh.qhdzz.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.boot.SdkManager;
import app.sdk.bridge.GameSdkBridge;
import app.ui.dialog.ConfigParams;

/**
 * The channel plugin on the launched game activity: its login through the channel SDK stand-in, the pay that
 * waits for it, and the exit flow. (Its login report cannot be
 * sent while strings are hidden: the POST's method name is one, so HttpURLConnection refuses the request.)
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiSdkManagerTest {

    private ActivityController<UnityGameActivity> controller;
    /**
     * A singleton, so a result set on it here reaches the plugin's calls.
     */
    private final MiCommplatform channel = MiCommplatform.getInstance();

    @Before
    public void setUp() throws Exception {
        // the channel's app key in the app's settings (its setting name is a hidden string)
        SdkManager.getInstance().getConfig().edit()
                .putString("", "key-1")
                .commit();
        GameSdkBridge.gameManager = null;
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        // The privacy dialog is the latest one shown at launch; clicking enter and then idling
        // lets the init it triggers run on the main looper.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick(); // privacy consent: the bridge's init follows
        idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        GameSdkBridge.gameManager = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 500 rounds, each moving the looper clock forward by 100 ms and sleeping 10 ms of real
     * time; it returns quietly on timeout and leaves the caller's assertion to report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The last login answer the channel SDK gave ("login <code> <uid>"). */
    private static String lastLogin() {
        // Keeps the last matching line, so after several logins the newest answer wins; the result
        // is null if no login was logged.
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MiCommplatform.TAG)) {
            if (item.msg.startsWith("login ")) {
                last = item.msg;
            }
        }
        return last;
    }

    // The login on the game activity looks the launcher activity up with a hidden intent action: nothing matches,
    // so it stops there (see the README); the channel's login runs through pay and the bridge's login.
    @Test(expected = java.util.NoSuchElementException.class)
    public void loginOnTheGameActivityStopsAtTheHiddenLauncherQuery() {
        new XiaomiSdkManager().verifyAndLogin(controller.get());
    }

    @Test
    public void payOfALoggedOutPlayerWaitsOnALoginInProgressAndFailsOnAFailedLogin() throws Exception {
        XiaomiSdkManager plugin = new XiaomiSdkManager();
        plugin.load(controller.get());
        plugin.init();
        final List<ConfigParams> results = new ArrayList<>();
        plugin.setResultCallback(results::add);
        ConfigParams order = new ConfigParams();
        order.setTitle("o-1");
        order.setTag("7");
        // -18006: a login is already in progress, so this one ends without an answer and starts no other
        channel.setNextLoginResult(-18006);
        plugin.pay(controller.get(), order);
        // Moving the clock forward by 2 s shows that no late answer arrives either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(results.isEmpty());
        // The uid is empty for this result, which leaves the trailing space.
        assertEquals("login -18006 ", lastLogin());

        // With a failing login, pay delivers exactly one result with status 1, and no channel pay
        // line is ever logged.
        channel.setNextLoginResult(-102);
        plugin.pay(controller.get(), order);
        waitFor(() -> !results.isEmpty());
        assertEquals(1, results.size());
        assertEquals(1, order.getStatus());
        assertTrue(ShadowLog.getLogsForTag(MiCommplatform.TAG).stream().noneMatch(item -> item.msg.startsWith("pay ")));
        plugin.stopAdPolling();
    }

    // The game's exit: openExitGame on the game activity runs the channel's exit flow once the
    // player is signed in; the channel's "stay" answer keeps the game running.
    @Test
    public void gameExitGoesThroughTheChannelExitFlow() throws Exception {
        XiaomiSdkManager plugin = new XiaomiSdkManager();
        assertTrue(plugin.canLoad(controller.get()));
        // A null callback is passed, so completion is read from the plugin's loggedIn field.
        plugin.login(controller.get(), null);
        waitFor(() -> plugin.loggedIn);
        controller.get().openExitGame();
        // exiting clears once the channel's exit flow has answered, so the log check below runs
        // after that answer.
        waitFor(() -> !plugin.exiting);
        boolean asked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MiCommplatform.TAG)) {
            // |= keeps the flag true once any line matches, whatever follows it.
            asked |= item.msg.equals("exit " + MiCommplatform.EXIT_STAY);
        }
        assertTrue(asked);
        // The stay answer leaves the game activity running.
        assertFalse(controller.get().isFinishing());
        plugin.stopAdPolling();
    }
}
