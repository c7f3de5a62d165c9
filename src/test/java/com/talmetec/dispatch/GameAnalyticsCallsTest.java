package com.talmetec.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mimeno.UnityGameActivity;
import com.talmetec.bridge2.AnalyticsAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.asset.config.PreferenceHelper;
import app.boot.SdkManager;
import app.sdk.bridge.GameSdkBridge;
import app.analytics.AnalyticsReporter;

/**
 * The game's analytics calls from the launched game activity, through the bridge and
 * the dispatcher, to the tracker plugin: what the vendor SDK gets is read from its stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAnalyticsCallsTest {
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    /** The shipped tracker plugin; also keeps the calls that have no vendor call (custom/common params, account). */
    public static class Recorder extends AnalyticsAdapter {
        static final List<String> calls = new ArrayList<>();

        @Override public void trackCustomParameter(String name) { calls.add("custom " + name); }

        @Override public void trackCommonParameter(Map<String, ?> params) {
            calls.add("common " + params);
            super.trackCommonParameter(params);
        }

        @Override public void setAccountId(String id) { calls.add("account " + id); }
    }

    @Before
    public void launch() throws Exception {
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        app.boot.SdkManager.getInstance().startOrDefer(); // the SDK's start, as the bridge's init asks it: the native library comes up once per process
        // the plugin list's tag is a hidden string, so the dispatcher's own loader is handed the plugin class
        Method load = AnalyticsDispatcher.class.getDeclaredMethod("loadPluginClass", String.class, Context.class);
        load.setAccessible(true);
        load.invoke(AnalyticsDispatcher.getInstance(), Recorder.class.getName(), activity.getApplication());
        AnalyticsReporter.setCommonParams(null);
        Recorder.calls.clear();
        ShadowLog.clear();
    }

    @After
    public void close() throws Exception {
        controller.pause().stop().destroy();
        GameSdkBridge.gameManager = null;
        Field plugins = AnalyticsDispatcher.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        ((List<?>) plugins.get(AnalyticsDispatcher.getInstance())).removeIf(p -> p instanceof Recorder);
        AnalyticsReporter.setCommonParams(null);
        PreferenceHelper.prefs = null; // the custom events leave a text under the hidden (empty) key: the next app gets a fresh store
    }

    private static List<String> logged(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    // Custom events in each form, event values, custom parameters and the kept track artifact.
    @Test
    public void customEventsReachTheTrackerPlugin() {
        HashMap<String, String> values = new HashMap<>();
        values.put("item", "sword");
        activity.TJCustomEvent("login_done");
        activity.TJCustomEvent("shop_open", "daily");
        activity.TJCustomEvent("buy_click", values);
        activity.TJEventValue("kill", values, 3);
        activity.TJEventValue("boss", "{\"hp\":\"9\"}", -1);
        activity.TJEventValue("boss", "{\"hp\":\"9\"}", 2);
        activity.setTjParameter("user-1");
        activity.setTrackArtifact("{\"a\":\"1\"}");
        activity.setTrackArtifact("{\"b\":\"2\"}");
        // common parameters (the bridge hands a HashMap<String, String>) go with every later event
        GameSdkBridge.getInstance().setCommonParameter("{\"server\":\"s1\"}");
        activity.TJCustomEvent("shop_open", "weekly");

        List<String> events = logged("MobclickAgent");
        assertEquals(events.toString(), 7, events.size());
        // the session prefix is a hidden string (""), so every one-name event gets the session's duration
        assertTrue(events.get(0), events.get(0).startsWith("onEventObject login_done {="));
        assertEquals("onEventObject shop_open {shop_open=daily}", events.get(1));
        assertEquals("onEventObject buy_click {item=sword}", events.get(2));
        assertEquals("onEventValue kill {item=sword} 3", events.get(3));
        assertEquals("onEventObject boss {hp=9}", events.get(4));
        assertEquals("onEventValue boss {hp=9} 2", events.get(5));
        assertTrue(events.get(6), events.get(6).startsWith("onEventObject shop_open {")
                && events.get(6).contains("server=s1") && events.get(6).contains("shop_open=weekly"));

        assertEquals(Recorder.calls.toString(), 4, Recorder.calls.size());
        assertEquals("custom user-1", Recorder.calls.get(0));
        assertEquals("custom {\"a\":\"1\"}", Recorder.calls.get(1));
        // the second artifact is merged with the kept one
        assertTrue(Recorder.calls.get(2), Recorder.calls.get(2).contains("\"a\":\"1\"")
                && Recorder.calls.get(2).contains("\"b\":\"2\""));
        assertEquals("common {server=s1}", Recorder.calls.get(3));
    }

    // Pay, pay-and-buy (number and text forms), item use, bonuses, buys and the pay result event.
    @Test
    public void payAndItemEventsReachTheTrackerPlugin() {
        activity.TJPay(6.0, 60.0, 3);
        activity.TJPay("12", "120", 120);
        activity.TJPayAndBuy(6.0, "gem", 60, 0.1, 3);
        activity.TJPayAndBuy("30", "coin", 300, "0.1", 101);
        activity.TJUse("potion", 2, 1.5);
        activity.TJBonus(10.0, 2);
        activity.TJBonus("sword", 1, 9.9, 3);
        activity.TJBuy("shield", 1, 30.0);
        assertEquals("[pay 6.0 60.0 23, pay 12.0 120.0 70, pay 6.0 gem 60 0.1 23, pay 30.0 coin 300 0.1 51, "
                + "use potion 2 1.5, bonus 10.0 2, bonus sword 1 9.9 3, buy shield 1 30.0]",
                logged("UMGameAgent").toString());

        // no activity form: the game calls the bridge. Its keys and name are hidden strings (""), so the
        // parameters collapse into the last one, the order id.
        GameSdkBridge.getInstance().TJPayResult("1007", 3, "wx", 5, "acc", 600, "gems", "mi", 1, "p1", "Gems", 60);
        assertEquals("[onEventObject  {=1007}]", logged("MobclickAgent").toString());
    }

    // Levels, pages, profile sign-in/off and the account id.
    @Test
    public void levelsPagesAndProfileReachTheTrackerPlugin() {
        activity.startLevel("3");
        activity.finishLevel("3", "win");
        activity.failLevel("4", "boss");
        activity.onPageStart("shop");
        activity.onPageEnd("shop");
        activity.TJProfileSignIn("u-42", "wx");
        activity.TJProfileSignOff();
        activity.setAccountId("acc-9");

        assertEquals("[startLevel 3, finishLevel 3, failLevel 4]", logged("UMGameAgent").toString());
        assertEquals("[onPageStart shop, onPageEnd shop, onProfileSignIn u-42 wx, onProfileSignOff]",
                logged("MobclickAgent").toString());
        assertEquals("[account acc-9]", Recorder.calls.toString());
    }

    // Game-system reports, user reports and the A/B group go out as events; kafka reports to the native core.
    @Test
    public void gameReportsGoOut() {
        SdkManager.getInstance().getConfig().edit().putString("ab_group", "B").commit();
        activity.getSharedPreferences("gamenative", Context.MODE_PRIVATE).edit().putString("log_flag", "1").commit();
        HashMap<String, String> extend = new HashMap<>();
        extend.put("zone", "3");

        activity.gameSystemBind("union-1", "open-1", "m", "2000-01-01", "x", 2);
        activity.gameSystemLogin("union-1", "open-1", "m", "2000-01-01", 1, 20, 80, 2, extend, "user-1", "e", "sig");
        activity.gameSystemQuery("user-1", "open-1", "m", "2000-01-01", 1, 20, 80, 2, extend, "tok", "e", "sig");
        activity.gameSystemRegister("m", "2000-01-01", "ref", 1, 20, 80, 2, extend, "tok", "e", "sig");
        activity.gameSystemReport("m", 1, 20, 80, extend, "aid", "vid");
        activity.reportUserData("card-1");
        activity.reportUserGameInfo("r1", "Hero", 9, "s1", "North", "v2", 100, 6, "t0");
        activity.reportAbTestAction("ab_group");
        activity.kafkaReport(7, "{\"k\":1}");

        List<String> events = logged("MobclickAgent");
        assertEquals(events.toString(), 7, events.size());
        String[][] expected = {
                {"kind=bind", "ip=union-1", "address=open-1", "port=2"},
                {"kind=event", "type=1001", "uid=union-1", "extend={\"zone\":\"3\"}", "idfv=e"},
                {"kind=event", "type=1002", "uid=user-1", "level=20"},
                {"kind=event", "type=1001", "uid=,", "ip=ref"},
                {"kind=session", "type=2001", "uid=m", "androidId=aid", "vid=vid"},
                {"data=card-1"},
                {"role_info", "role_id=r1", "role_level=9", "server_name=North", "money=6"}};
        for (int i = 0; i < expected.length; i++) {
            for (String part : expected[i]) {
                assertTrue(events.get(i), events.get(i).contains(part));
            }
        }
        // the A/B group becomes a common parameter (its key is a hidden string)
        assertEquals("[common {=B}]", Recorder.calls.toString());
        List<String> nativeLog = logged("gamenative");
        assertTrue(nativeLog.toString(), nativeLog.contains("{\"cmd\":\"report\",\"args\":[7,\"{\\\"k\\\":1}\"],\"msg\":\"reported\"}"));
    }
}
