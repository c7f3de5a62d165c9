package app.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtelor.XiaomiSdkManager;
import com.mimeno.UnityGameActivity;
import com.unity3d.player.UnityPlayer;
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

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.mediation.base.EventDispatcher;
import app.sdk.ads.mediation.AdInfo;

/**
 * The bridge's rules, driven from the launched game activity: ad results reach the game through EventBus,
 * the login success paths answer, repeated ad requests are dropped, the first banner request waits for the ad refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSdkBridgeTest {
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    @Before
    public void launch() {
        GameSdkBridge.gameManager = null;
        ShadowLog.clear();
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick(); // privacy consent: the bridge's init
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        ShadowLog.clear();
    }

    @After
    public void close() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        GameSdkBridge.gameManager = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> unityMessages() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            out.add(item.msg);
        }
        return out;
    }

    private static AdInfo slot(String unitId) {
        AdInfo adInfo = new AdInfo();
        adInfo.params.put(AdInfo.KEY_UNIT_ID, unitId);
        adInfo.params.put(AdInfo.KEY_TYPE, "video");
        adInfo.params.put(AdInfo.KEY_POSITION, "2");
        return adInfo;
    }

    // The ad hub's close reaches the game through EventBus as an AdConfig of priority 0, which the game
    // activity hands on as AdClickedCall with the unit id; a shown ad sends nothing.
    @Test
    public void adStateReachesTheGameAsAdConfig() {
        EventDispatcher hub = EventDispatcher.getInstance();
        assertFalse(hub.listeners.isEmpty());
        EventDispatcher.AdStateListener bridgeListener = hub.listeners.get(hub.listeners.size() - 1);

        bridgeListener.onShown(slot("unit-7"));
        idle();
        assertTrue(unityMessages().toString(), unityMessages().isEmpty());

        bridgeListener.onClosed(slot("unit-7"));
        idle();
        assertEquals("[.(unit-7)]", unityMessages().toString());
    }

    // Login and user info: a signed-in session answers the game (these paths used to throw).
    @Test
    public void loginSuccessPathsAnswer() {
        activity.getUserInfo(3); // nobody signed in yet
        idle();
        assertEquals("[.()]", unityMessages().toString());

        ShadowLog.clear();
        activity.loginAndGetUserInfo(3);
        idle();
        List<String> messages = unityMessages();
        assertEquals(messages.toString(), 1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("\"authCode\":\"auth-3\""));
    }

    // The channel login marks the player signed in, so getUserInfo answers from the session; closeAccount signs
    // the player out and getUserInfo answers as for nobody signed in.
    @Test
    public void closeAccountEndsTheChannelLoginsSession() {
        XiaomiSdkManager plugin = new XiaomiSdkManager();
        plugin.login(activity, null);
        idle();
        plugin.stopAdPolling();
        assertTrue(plugin.loggedIn);
        ShadowLog.clear();
        activity.getUserInfo(3);
        idle();
        assertTrue(unityMessages().toString(), unityMessages().get(0).startsWith(".({"));

        ShadowLog.clear();
        activity.closeAccount();
        activity.getUserInfo(3);
        idle();
        assertEquals("[.()]", unityMessages().toString());
    }

    // The same position asked again within one second is dropped; another position is not.
    @Test
    public void repeatedAdRequestWithinASecondIsDropped() {
        activity.openAd("pos-a");
        idle();
        activity.openAd("pos-a");
        idle();
        assertEquals("[.(falsepos-a)]", unityMessages().toString());
        activity.openAd("pos-b");
        idle();
        assertEquals("[.(falsepos-a), .(falsepos-b)]", unityMessages().toString());
    }

    // The first banner request only hands off to the handler (message 1: the ads are refreshed); the next is shown.
    @Test
    public void firstBannerRequestRefreshesThenTheNextIsShown() {
        GameSdkBridge bridge = GameSdkBridge.getInstance();
        bridge.openAd("", 1, 0, 0, 0); // the banner's name is a hidden string: "" at run time
        idle();
        assertEquals(1, bridge.bannerCount);
        assertEquals("[]", unityMessages().toString());
        assertFalse(bridge.mHandler.hasMessages(1));
        bridge.openAd("", 1, 0, 0, 0);
        idle();
        assertEquals("[.(false)]", unityMessages().toString()); // onAdStart: no slot configured here
    }

    // Exit with no current activity (the game activity is gone) goes on to the exit callback, which stops here
    // before System.exit.
    @Test
    public void exitWithNoActivityReachesTheExitCallback() {
        controller.pause().stop().destroy();
        GameSdkBridge.getInstance().setExitCallBack(() -> { throw new IllegalStateException("exit"); });
        assertThrows(IllegalStateException.class, () -> GameSdkBridge.getInstance().applicationExit());
    }

    // A stream that hands out short reads (100 bytes, nothing more available) is read to its end, and the
    // characters split between reads stay whole.
    @Test
    public void shortReadsAreReadToTheEndInOnePiece() {
        String text = "中".repeat(200);
        BufferedInputStream stream = new BufferedInputStream(new ByteArrayInputStream(text.getBytes()) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 100));
            }

            @Override
            public synchronized int available() {
                return 0;
            }
        });
        assertEquals(text, GameSdkBridge.getInstance().getStrFromBufferInputSteam(stream));
    }
}
