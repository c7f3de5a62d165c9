package app.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Log;

import com.mimeno.UnityGameActivity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;
import com.yh.qhdzz.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.activity.reflect.config.LaunchConfig;
import app.activity.reflect.config.NoticeDialogManager;
import app.boot.SdkManager;

/**
 * The game's web, link, store, redeem-code, notice, word-filter/update and debug calls, made on the game
 * activity as Unity makes them and followed through GameSdkBridge to the intent, the server or the game's answer.
 * Hidden strings are "" at run time, so extras and JSON keys are "" here.
 */
@RunWith(RobolectricTestRunner.class)
public class GameWebCallsTest {
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;
    private Application app;
    private HttpServer server;

    @Before
    public void launch() {
        GameSdkBridge.gameManager = null;
        NoticeDialogManager.instance = null;
        ShadowLog.clear();
        // LogcatPrinter (tag "" at run time) prefixes its caller from getStackTrace()[5], the depth ART gives;
        // the JVM has one frame fewer, so a plain Thread's log line would index past the end here
        ShadowLog.setLoggable("", Log.ASSERT);
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick(); // privacy consent: the bridge's init follows
        idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start opened
        }
    }

    @After
    public void close() {
        if (server != null) {
            server.stop(0);
        }
        controller.pause().stop().destroy();
        GameSdkBridge.gameManager = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int unityCount(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }

    private boolean unityGot(String text) {
        return unityCount(text) > 0;
    }

    private Intent next() {
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The address the next started web page was given (the web activity's URL extra, key "" at run time). */
    private String nextPage() {
        Intent intent = next();
        assertEquals(com.selnobex.WebViewActivity2.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("");
    }

    private void settings(String... pairs) {
        android.content.SharedPreferences.Editor editor = SdkManager.getInstance().getConfig().edit();
        for (int i = 0; i < pairs.length; i += 2) {
            editor.putString(pairs[i], pairs[i + 1]);
        }
        editor.commit();
    }

    private void onlineConfig(String json) {
        app.getSharedPreferences("gamenative_config", 0).edit().putString("", json).commit();
    }

    // Pages open in the web activity with the URL the game gave, or the address from the SDK's settings.
    @Test
    public void pagesOpenInTheWebActivity() {
        settings(SdkManager.KEY_PRIVACY_URL, "https://game.test/privacy",
                SdkManager.KEY_USER_AGREEMENT_URL, "https://game.test/agreement",
                SdkManager.KEY_ACTIVITY_NOTICE_URL, "https://game.test/act-notice",
                SdkManager.KEY_ACTIVITY_PAGE_URL, "https://game.test/act-list");

        activity.openUrl("https://game.test/a");
        assertEquals("https://game.test/a", nextPage());
        activity.openInnerUrl("https://game.test/inner");
        assertEquals("https://game.test/inner", nextPage());
        activity.openDialogWeb("https://game.test/dialog", "Dialog");
        assertEquals("https://game.test/dialog", nextPage());
        activity.openActivityWeb("https://game.test/event", "Event");
        assertEquals("https://game.test/event", nextPage());
        activity.openActivityNotice();
        assertEquals("https://game.test/act-notice", nextPage());
        activity.openActivityPage();
        assertEquals("https://game.test/act-list", nextPage());
        activity.openPrivacyPolicy();
        assertEquals("https://game.test/privacy", nextPage());
        activity.openUserAgreement();
        assertEquals("https://game.test/agreement", nextPage());
        activity.openUserAgreementByWeb();
        assertEquals("https://game.test/agreement", nextPage());
        activity.openUserAgreementNoCompany();
        assertEquals("https://game.test/agreement", nextPage());

        activity.openUrl("");
        assertNull(next()); // no address, no page
    }

    // Deep links and store pages go out as view intents; feedback, client centre, rank and more games are web pages.
    @Test
    public void deepLinksAndStores() {
        settings(SdkManager.KEY_FEEDBACK_URL, "https://game.test/feedback",
                SdkManager.KEY_CLIENT_CENTER_URL, "https://game.test/center",
                SdkManager.KEY_RANK_URL, "https://game.test/rank");

        assertEquals(1, activity.openDeepLink("payapp://open?appId=1"));
        assertEquals("payapp://open?appId=1", next().getDataString());
        shadowOf(app).checkActivities(true); // nothing on this device handles a deep link
        assertEquals(0, activity.openDeepLink("payapp://open?appId=1"));
        assertEquals(0, activity.openZfbDp()); // its link is read from an asset whose name is hidden ("")
        activity.openMarketPlus("com.example.other", null); // no store app: nothing opens, the game goes on
        assertNull(next());
        shadowOf(app).checkActivities(false);

        activity.openMarket("com.example.other");
        Intent market = next();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.other", market.getDataString());
        activity.openAppraise();
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        activity.openMarketPlus("com.example.other", "com.example.store");
        Intent plus = next();
        assertEquals("market://details?id=com.example.other", plus.getDataString());
        assertEquals("com.example.store", plus.getPackage());
        assertFalse(activity.isMoreGameBtn()); // no more-games page address in the settings
        activity.openMoreGame();
        assertNull(next());
        settings(SdkManager.KEY_MORE_GAME_URL, "https://game.test/more");
        assertTrue(activity.isMoreGameBtn());
        activity.openMoreGame();
        assertEquals("https://game.test/more", nextPage());

        activity.openFeedback();
        assertEquals("https://game.test/feedback?item=&appId=", nextPage());
        activity.openFeedback("pay", "app7");
        assertEquals("https://game.test/feedback?item=pay&appId=app7", nextPage());
        activity.openClientCenter("role", "r1", true);
        assertEquals("https://game.test/center?role=r1", nextPage());
        activity.openRank();
        assertEquals("https://game.test/rank", nextPage());

        assertFalse(activity.openNotificationSettings()); // no push module registers a settings opener
    }

    /** A redeem-code server on 127.0.0.1: each request answers {"": answer} (the answer's keys are hidden: ""). */
    private AtomicInteger startRedeemServer(String answer) throws Exception {
        AtomicInteger hits = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/code", exchange -> {
            hits.incrementAndGet();
            byte[] body = ("{\"\":\"" + answer + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // the server address is the tracking settings' value under the hidden key ("")
        app.getSharedPreferences("az", 0).edit()
                .putString("", "http://127.0.0.1:" + server.getAddress().getPort() + "/code?d=").commit();
        return hits;
    }

    private void waitForUnity(String text, int times) throws InterruptedException {
        for (int i = 0; i < 250 && unityCount(text) < times; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(times, unityCount(text));
    }

    // Redeem codes are supported; a code goes to the server, its answer is toasted and reaches the game
    // (code 14); getDhmInfo asks the same server and its answer reaches the game too.
    @Test
    public void redeemCodeGoesToTheServerAndTheAnswerToTheGame() throws Exception {
        AtomicInteger hits = startRedeemServer("gift-777");
        assertTrue(activity.CDKeyIsSupport());

        activity.useCDKey("ABCD-1234");
        waitForUnity("gift-777", 1);
        assertEquals(1, hits.get());
        assertEquals("gift-777", ShadowToast.getTextOfLatestToast());

        activity.getDhmInfo("route-1");
        waitForUnity("gift-777", 2);
        assertEquals(2, hits.get());

        activity.getDhmInfo(""); // nothing to send
        Thread.sleep(200);
        assertEquals(2, hits.get());
    }

    // The login notice from the online config reaches the game (code 23) and, at the start, the notice
    // chain (NoticeDialogManager.showNextNotice). The chain's JSON keys are hidden, so no notice dialog follows.
    @Test
    public void loginNoticeReachesTheGameAndTheNoticeChain() {
        onlineConfig("{\"login_notice\":{\"list\":[{\"id\":\"1\",\"text\":\"maintenance at 10\"}]}}");
        activity.getLoginNoticeConfig();
        idle();
        assertTrue(unityGot("login_notice#"));
        assertTrue(unityGot("#{\"list\":[{\"id\":\"1\",\"text\":\"maintenance at 10\"}]}"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the start asks again after 3 s
        assertTrue(NoticeDialogManager.getInstance().parsed); // showNextNotice ran with the notice
        assertNull(NoticeDialogManager.getInstance().currentNotice);
        // a chain whose first type has no notice shows none
        LaunchConfig other = new LaunchConfig();
        other.setType(2);
        NoticeDialogManager.getInstance().noticesById.put("other", other);
        NoticeDialogManager.getInstance().orderedIds = new Integer[]{1};
        NoticeDialogManager.getInstance().showNextNotice("{}");
        assertNull(NoticeDialogManager.getInstance().currentNotice);
    }

    // The word filter stars out the blocked words of the online config; the update info is the library's
    // until the game hides the update window.
    @Test
    public void wordFilterAndUpdateInfo() {
        onlineConfig("{\"blocked_words\":\"bad, evil\"}");
        assertEquals("a bad day", activity.wordFilter("a bad day")); // list not loaded yet
        activity.wordFilterUpdate();
        assertEquals("a *** and **** day", activity.wordFilter("a bad and evil day"));

        app.getSharedPreferences("gamenative", 0).edit().putString("update_info", "{\"ver\":\"2.0\"}").commit();
        assertEquals("{\"ver\":\"2.0\"}", activity.getUpdateInfo());
        activity.getVerForNet(); // no version module is registered: nothing happens
        activity.hideUpdateWin();
        assertEquals("", activity.getUpdateInfo());
    }

    // The debug hooks open the settings panel and list the app's databases.
    @Test
    public void debugHooks() {
        activity.showYXDebugDialog();
        assertEquals("com.d.j.SettingsActivity", next().getComponent().getClassName());

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("game.db"), null);
        db.execSQL("CREATE TABLE scores (id INTEGER)");
        db.close();
        activity.openDB();
        boolean listed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DatabaseInitializer")) {
            listed |= item.msg.startsWith("game.db:") && item.msg.endsWith(" scores");
        }
        assertTrue(listed);
    }
}
