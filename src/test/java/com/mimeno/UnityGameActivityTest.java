/*
 * Robolectric tests that launch UnityGameActivity and call its public methods the way the game
 * does. Each test checks what reaches the game through log entries under UnityPlayer.TAG, what the
 * activity asks Android for, and how the GameSdkBridge singleton follows the activity's lifecycle.
 * Before each test the bridge's static gameManager is cleared, the log is emptied and a launched
 * activity is idled; after each test the activity is destroyed if it is still alive and
 * gameManager is cleared again. This keeps bridge state from leaking from one test into the next,
 * because the bridge is static and outlives every activity.
 */
package com.mimeno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.lifecycle.Lifecycle;

import com.unity3d.player.UnityPlayer;
import com.yh.qhdzz.mi.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.sdk.bridge.GameSdkBridge;
import app.sdk.bridge.TypedArgs;

/**
 * The game activity as Unity drives it: launched from the manifest, its public methods called as the game calls
 * them, and what the game receives read from the UnityPlayer stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameActivityTest {
    /**
     * Kept so tests can drive pause, resume and destroy, and can replace it with a relaunched
     * activity.
     */
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    @Before
    public void launch() {
        // Resets the bridge's static link before launching, so this launch does not find an
        // activity left over from an earlier test.
        GameSdkBridge.gameManager = null;
        ShadowLog.clear();
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        // Robolectric's main looper is paused, so work the activity posts during start-up runs
        // only when the looper is idled.
        idle();
    }

    @After
    public void close() {
        // Guards teardown from destroying an activity a second time; relaunching tests swap in a
        // new controller, so this checks the current one.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        GameSdkBridge.gameManager = null;
    }

    private static void idle() {
        // Runs every main-looper task that is due now; delayed tasks stay queued until the clock
        // is advanced with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Messages the game received, as "object.method(message)". */
    private static List<String> unityMessages() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            out.add(item.msg);
        }
        return out;
    }

    // The manifest's launcher is the game activity. On a first start it asks for privacy consent and the
    // bridge's init waits behind it; agreeing runs init once, with the bridge observing the activity's lifecycle.
    // The next start, with consent stored, does not ask again and runs init at once.
    @Test
    public void startsToTheGameScreenOnceConsentIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        // Restricting the launcher query to the app's own package means the first match is this
        // app's launcher activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(UnityGameActivity.class.getName(),
                app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);

        GameSdkBridge bridge = GameSdkBridge.getInstance();
        // Consent is asked while the activity is already resumed, and the bridge is not
        // initialised before the answer.
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(bridge.isInit);
        dialog.findViewById(R.id.btn_enter).performClick();
        // Advances the clock by 10 ms so short delayed work after the click runs, while the 30 s
        // refresh message stays pending and can be checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertFalse(dialog.isShowing());
        assertTrue(bridge.isInit);
        assertTrue(bridge.mHandler.hasMessages(0)); // initsdk scheduled the 30 s ad refresh

        controller.pause();
        // Pausing removed message 0 from the bridge's handler; resuming (after idling) puts it
        // back.
        assertFalse(bridge.mHandler.hasMessages(0)); // ON_PAUSE reached the bridge
        controller.resume();
        idle();
        assertTrue(bridge.mHandler.hasMessages(0));

        // Full teardown and a fresh launch, like a second app start; the stored consent must carry
        // over.
        controller.pause().stop().destroy();
        GameSdkBridge.gameManager = null;
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // The latest dialog is still the one from the first start, so the relaunch showed no new
        // consent dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertTrue(GameSdkBridge.getInstance().isInit);
    }

    // Permissions asked on the activity with request code 1; the answer goes back to the game as JSON.
    @Test
    public void permissionsRequestAndResult() {
        // The text is split before the request; how it splits is shown by the assert below.
        activity.requestPermissions("a,b");
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(1, request.requestCode);
        // the separator is a hidden string ("" at run time), so the text is split into characters
        assertArrayEquals(new String[]{"a", ",", "b"}, request.requestedPermissions);

        // a cancelled request (no permissions) is answered with result 0 and an empty list
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(unityMessages().toString(), unityMessages().contains(".({\"\":[]})"));

        // Grants through the shadow application, which is what grantedPermission's check reads;
        // CAMERA was never granted, so it answers false.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        assertTrue(activity.grantedPermission(Manifest.permission.VIBRATE));
        assertFalse(activity.grantedPermission(Manifest.permission.CAMERA));
    }

    // Device and app info computed from the device, the package and the app's settings.
    @Test
    public void deviceAndAppInfo() {
        // Writes the id into secure settings so that getAndroidId's read of ANDROID_ID returns it.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c01d4e7b3aa");
        assertEquals("com.yh.qhdzz.mi", activity.getPkgName());
        assertEquals("5f2a9c01d4e7b3aa", activity.getAndroidId());
        assertEquals(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString(), activity.getAppName());
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime never goes backwards, so a value read after `now` is at least `now`.
        assertTrue(activity.getElapsedRealtime() >= now);
        // The default launch intent carries no extras and no channel is set, so both getters
        // answer an empty string.
        assertEquals("", activity.getLaunchOption());
        assertEquals("", activity.getChannel());
        // ids from the app's settings
        activity.getSharedPreferences("az", Context.MODE_PRIVATE).edit().putString("appid", "30001").commit();
        assertEquals("30001", activity.getAppid());
        // an asset's text, as the game names it
        assertEquals(readAsset("analytics_plugins.xml"), activity.getAssetsFileData("analytics_plugins.xml"));
    }

    /**
     * Reads the whole asset as UTF-8; an IOException becomes an AssertionError and fails the test.
     */
    private String readAsset(String name) {
        try (java.io.InputStream in = activity.getAssets().open(name)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    // Launch parameters are read from the launch intent when it names the launcher (splash) activity.
    @Test
    public void launchOptionFromTheLaunchIntent() {
        // Drops the activity from setUp so the activity under test is the one launched with the
        // extras.
        controller.pause().stop().destroy();
        GameSdkBridge.gameManager = null;
        // The component names UnityGameActivity, which the first test shows is the launcher, so
        // its extras are read as launch parameters.
        Intent intent = new Intent().setComponent(new ComponentName("com.yh.qhdzz.mi", UnityGameActivity.class.getName()))
                .putExtra("level", 3).putExtra("from", "push");
        controller = Robolectric.buildActivity(UnityGameActivity.class, intent).setup();
        activity = controller.get();
        idle();
        // The int extra 3 is turned into the string "3". The JSON's key order follows the Bundle's
        // iteration, which need not match insertion order, so the test checks only the length and
        // one pair.
        assertEquals("{\"level\":\"3\",\"from\":\"push\"}".length(), activity.getLaunchOption().length());
        assertTrue(activity.getLaunchOption().contains("\"from\":\"push\""));
    }

    // A paid order is kept in the lost-order lists until the game clears it.
    @Test
    public void lostOrderLists() {
        // One paid-order event on the default EventBus. The next lines show how its fields are
        // combined: the seller and 6 make "seller-96", and appending the order id gives
        // "seller-96order-1".
        EventBus.getDefault().post(new TypedArgs(11, "", 6, "order-1", "seller-9"));
        idle();
        assertArrayEquals(new int[]{6}, activity.GetPayList());
        assertArrayEquals(new String[]{"seller-96"}, activity.GetLostTradeIdList());
        assertArrayEquals(new String[]{"seller-96order-1"}, activity.GetLostTradeInfoList());
        // The game also receives the three values joined without separators: 6, then the order id,
        // then the seller.
        assertTrue(unityMessages().contains(".(6order-1seller-9)"));

        // Clearing by a value that is not in the list (5 when only 6 is there) leaves the pay list
        // unchanged.
        activity.ClearPayList(5);
        assertEquals(1, activity.GetPayList().length);
        activity.ClearPayList(6);
        // "seller-9" clears the entry "seller-96", and "order-1" clears "seller-96order-1", so an
        // argument that is only part of an entry still removes it.
        activity.ClearTradeIdList("seller-9");
        activity.ClearTradeInfoList("order-1");
        assertEquals(0, activity.GetPayList().length);
        assertEquals(0, activity.GetLostTradeIdList().length);
        assertEquals(0, activity.GetLostTradeInfoList().length);
    }

    // Toast and the key lock (vibration looks its service up by a hidden name).
    @Test
    public void smallDeviceCalls() {
        activity.showToast("saved");
        idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        // setKeyEnable posts its change to the main thread, so the looper is idled before the flag
        // is read.
        activity.setKeyEnable(false);
        idle();
        assertFalse(activity.getKeyEnable());
        // While keys are locked, onKeyDown returns false even for BACK.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.setKeyEnable(true);
        idle();
        assertTrue(activity.getKeyEnable());
    }

    // Rule: keys stay locked for the first six seconds of the game (one tick a second), then open by themselves.
    @Test
    public void keysUnlockAfterTheStartCountdown() {
        // Agreeing starts the bridge's init, and the key countdown starts with it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick(); // the countdown starts with the bridge
        // After 3 s of the 6 s countdown the keys are still locked, and a volume key is refused
        // too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.getKeyEnable());
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // 3 s + 4 s = 7 s, past the six one-second ticks, so the keys are open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.getKeyEnable());
        // a pause locks them; the resume gives them back, as the countdown is over
        controller.pause();
        idle();
        assertFalse(activity.getKeyEnable());
        controller.resume();
        // The resume's re-enable is posted, so the clock is advanced 1 s before the flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getKeyEnable());
    }
}
