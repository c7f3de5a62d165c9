package ad.mediation.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bradavex.CountdownAdActivity;
import com.g.r.SplashAdAdapter;
import com.yh.qhdzz.mi.R;
import com.mimeno.UnityGameActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdView;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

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
import org.w3c.dom.Element;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import ad.banner.controller.SdkInitializer;
import ad.banner.controller.TaskDispatcher;
import ad.banner.controller.TemplateAdController;
import ad.splash.view.BannerAdView;
import ad.splash.view.SplashAdView;
import ad.sdk.common.util.singleton.BaseSingleton;
import ad.sdk.mediation.base.NativeDispatchProxy;
import app.asset.config.PreferenceHelper;
import app.ads.nativeview.NativeAdViewImpl;
import app.sdk.bridge.GameSdkBridge;
import app.sdk.ads.event.AdEvent;
import app.sdk.ads.event.AdExtra;

/**
 * The ad jobs of the game, through the hub the bridge calls ({@link EventDispatcher}): the plugin
 * starts, its agent {@link SplashAdAdapter} routes to the format managers through TaskDispatcher,
 * the SDK stand-in loads and shows, and the events come back to the bridge's listener.
 * The slot type and the hidden strings are "" at run time, so the agent's routing reaches its
 * first branch (rewarded video); the other formats are driven on the handler TaskDispatcher would call.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
    private Application app;
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;
    private final List<String> events = new ArrayList<>();

    private final EventDispatcher.AdStateListener game = new EventDispatcher.AdStateListener() {
        @Override
        public void onStatus(app.sdk.ads.mediation.AdInfo adInfo, int status) {
        }

        @Override
        public void onClosed(app.sdk.ads.mediation.AdInfo adInfo) {
        }

        @Override
        public void onAction(app.sdk.ads.mediation.AdInfo adInfo, AdEvent adEvent, AdExtra adExtra) {
            events.add(adEvent + ":" + adInfo.getId() + ":" + adInfo.getState());
        }

        @Override
        public void onShown(app.sdk.ads.mediation.AdInfo adInfo) {
            events.add("SHOWN:" + adInfo.getId());
        }
    };

    @Before
    public void startPlugin() throws Exception {
        // singletons of an earlier test in this JVM
        EventDispatcher.instance = null;
        BaseSingleton.instances.clear();
        TaskDispatcher.instance = null;
        SdkInitializer.instance = null;
        java.lang.reflect.Field started = MiMoNewSdk.class.getDeclaredField("initialized");
        started.setAccessible(true);
        started.set(null, false);   // the SDK stand-in's start is static: start each test afresh
        GameSdkBridge.gameManager = null;
        ShadowLog.clear();

        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(EventDispatcher.PREFS, 0).edit()
                .putString(EventDispatcher.KEY_SOURCES, "[{\"agent\":\"\",\"key\":\"app-key-1\"}]")
                .putString(EventDispatcher.KEY_SLOTS, "[" + slot(7, "reward_pos", "tag-reward") + "]")
                .commit();
        EventDispatcher.getInstance().applicationAttachBaseContext(app, app);
        // The shipped agent list names the agent; its element tag is a hidden string ("" here), which
        // no XML element can carry, so the plugin's own reader finds nothing: load what the list names.
        AdController plugin = AdController.getAdController();
        assertTrue(plugin.adSources.isEmpty());
        plugin.loadAdAgent(agentFromShippedList());
        assertTrue(plugin.findAgent("") instanceof SplashAdAdapter);

        // the game screen: its bridge's init registers the bridge's ad listener, which starts the plugin
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick(); // privacy consent: the bridge's init follows
        idle();
        assertTrue(EventDispatcher.getInstance().isStarted());
        assertTrue(SdkInitializer.getInstance().isInitialized());
        EventDispatcher.getInstance().registerListener(game);
    }

    @After
    public void closeGame() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        GameSdkBridge.gameManager = null;
        PreferenceHelper.prefs = null; // the hide-ad flag is kept under the hidden (empty) key: the next app gets a fresh store
    }

    private static List<String> unityMessages() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            out.add(item.msg);
        }
        return out;
    }

    private String agentFromShippedList() throws Exception {
        // (Robolectric here does not serve the app's assets, so the shipped file is read from the tree)
        try (InputStream in = new FileInputStream("src/main/assets/ad_agents.xml")) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            return root.getElementsByTagName("plugin").item(0).getTextContent();
        }
    }

    private static String slot(int id, String position, String placement) {
        return slot(id, position, placement, "");
    }

    private static String slot(int id, String position, String placement, String type) {
        return "{\"id\":\"" + id + "\",\"agent\":\"\",\"type\":\"" + type + "\",\"adPlatform\":\"\",\"status\":\"std\","
                + "\"channel\":\"c\",\"unitId\":\"" + position.replace("_pos", "_unit") + "\",\"positionName\":\"" + position + "\",\"placementId\":\"" + placement + "\"}";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private MMAdView adView() {
        return find(activity.getWindow().getDecorView());
    }

    private static MMAdView find(View view) {
        if (view instanceof MMAdView) {
            return (MMAdView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MMAdView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private AdInfo registered(int id) {
        return AdController.getAdController().getAdInfo(id);
    }

    /** The game activity's lifecycle reaches the plugin: create/resume through the module services, destroy through the start's fan-out. */
    @Test
    public void gameActivityLifecycleReachesThePlugin() {
        assertEquals(activity, EventDispatcher.getInstance().getFallbackActivity());
        String key = "" + activity.hashCode();
        AdController.getAdController().containersByActivity.put(key, new HashMap<String, FrameLayout>());
        controller.pause().stop().destroy();
        assertNull(EventDispatcher.getInstance().getFallbackActivity());
        assertFalse(AdController.getAdController().containersByActivity.containsKey(key));
    }

    @Test
    public void rewardedVideoPaysOnlyAfterTheVideoEnds() {
        AdInfo slot = registered(7);
        assertTrue(slot.loaded);
        assertTrue(activity.isAdReady("reward_pos"));

        activity.openAd("reward_pos");
        idle();
        // the bridge tells the game the ad opened (onAdStart: "true" + position)
        assertTrue(unityMessages().toString(), unityMessages().contains(".(truereward_pos)"));
        assertEquals("tag-reward", adView().content.getText().toString());
        assertTrue(events.contains("SHOWN:7"));
        idleFor(MMRewardVideoAd.PLAY_MILLIS);
        adView().closeButton.performClick();
        idle();
        assertNull(adView());
        assertEquals("CLOSE:7:0", events.get(events.size() - 1));

        // the next show needs a new load: the bridge's periodic refresh registers the slot again
        assertFalse(activity.isAdReady("reward_pos"));
        EventDispatcher.getInstance().refresh();
        idle();
        assertTrue(activity.isAdReady("reward_pos"));
        activity.openAd("reward_unit");   // by its unit id (the bridge drops the same request within 1 s)
        idle();
        idleFor(MMRewardVideoAd.PLAY_MILLIS / 2);
        adView().closeButton.performClick();
        idle();
        assertEquals("CLOSE:7:1", events.get(events.size() - 1));
        // the close is reported once per show
        assertEquals(2, count("CLOSE:7"));
    }

    private int count(String prefix) {
        int n = 0;
        for (String event : events) {
            if (event.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The host the agent hands to a format (AdController.createAdListener in the app). Its containers
     * are built with a system service named by a hidden string ("" here: no service), so under the
     * string stand-ins the test's host puts the view on the game screen itself.
     */
    private AdContent host() {
        return new AdContent() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void onAction(View view, String key) {
                activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
            }
        };
    }

    private AdInfo requestFor(int id, String placement, String type) {
        AdInfo adInfo = new AdInfo();
        assertTrue(adInfo.parseJson(slot(id, "pos" + id, placement, type)));
        AdController.getAdController().adsById.put(id, adInfo);
        adInfo.markRequested();
        return adInfo;
    }

    @Test
    public void bannerShowsInTheBottomContainerAndClosesOnItsButton() {
        AdInfo banner = requestFor(11, "tag-banner", "banner");
        // TaskDispatcher.routeTo's banner branch
        TaskDispatcher.getInstance().store.scheduleLoad(banner, host());
        idle();
        MMAdView view = adView();
        assertNotNull(view);
        assertEquals("tag-banner", view.content.getText().toString());
        assertTrue(events.contains("SHOWN:11"));
        view.content.performClick();
        assertEquals("CLICK:11:0", events.get(events.size() - 1));
        // the game closes it
        activity.closeAd("pos11");
        idle();
        assertNull(adView());
        assertEquals("CLOSE:11:" + AdInfo.STATE_EXPIRED, events.get(events.size() - 1));
    }

    @Test
    public void aStoredBannerStaysShownUntilItsClose() {
        AdInfo banner = requestFor(13, "tag-banner", "banner");
        TaskDispatcher.getInstance().store.storeAd(banner);   // dispatchByType's banner branch: the game's load
        banner.markRequested();                               // then its show
        TaskDispatcher.getInstance().store.scheduleLoad(banner, host());
        idle();
        assertNotNull(adView());
        activity.closeAd("pos13");
        idle();
        assertEquals("CLOSE:13:" + AdInfo.STATE_EXPIRED, events.get(events.size() - 1));
    }

    @Test
    public void templateAdLoadsAndShowsInItsContainer() {
        TemplateAdController templates = TaskDispatcher.getInstance().messageHandler;
        AdInfo template = requestFor(15, "tag-template", "template");
        templates.requestTemplateAd(template);   // the template branch
        idle();
        assertTrue(template.loaded);
        templates.showAd(template, host());
        assertEquals("tag-template", adView().content.getText().toString());
        assertTrue(events.contains("SHOWN:15"));
        adView().closeButton.performClick();
        assertNull(adView());
        assertEquals("CLOSE:15:0", events.get(events.size() - 1));

        // a load the SDK refuses (no slot id): the show reaches the game as failed
        AdInfo failed = requestFor(16, "", "template");
        templates.requestTemplateAd(failed);
        idle();
        assertFalse(failed.loaded);
        templates.showAd(failed, host());
        assertEquals("CLOSE:16:1", events.get(events.size() - 1));
    }

    @Test
    public void interstitialLoadsShowsAndReportsItsClose() {
        AdInfo interstitial = requestFor(12, "tag-inter", "interstitial");
        TaskDispatcher tasks = TaskDispatcher.getInstance();
        tasks.tracker.loadAd(interstitial);   // the interstitial branch
        idle();
        assertTrue(interstitial.loaded);
        tasks.tracker.showAd(interstitial, host());
        idleFor(500);
        assertTrue(events.contains("SHOWN:12"));
        adView().closeButton.performClick();
        assertEquals("CLOSE:12:0", events.get(events.size() - 1));
        assertNull(tasks.tracker.ads.get(interstitial.getAdId()));
    }

    @Test
    public void splashShowsOverTheGameAndEndsAfterItsTime() {
        final List<String> splash = new ArrayList<>();
        EventDispatcher.getInstance().registerEventListener(new EventDispatcher.BannerListener() {
            @Override
            public void onError(int code) {
                splash.add("error" + code);
            }

            @Override
            public void onLoadFailed() {
                splash.add("failed");
            }

            @Override
            public void onLoaded() {
                splash.add("loaded");
            }

            @Override
            public void onAdShow() {
                splash.add("show");
            }
        });
        AdInfo slot = requestFor(13, "tag-splash", "");
        TaskDispatcher.getInstance().eventHandler.show(slot, host());   // routeTo's splash branch
        idle();
        assertEquals("tag-splash", adView().content.getText().toString());
        assertEquals("[show]", splash.toString());
        idleFor(MMAdSplash.SHOW_MILLIS);
        assertNull(adView());
        assertEquals("CLOSE:13:0", events.get(events.size() - 1));

        // a click keeps it, the skip button ends it at once
        AdInfo again = requestFor(14, "tag-splash", "");
        TaskDispatcher.getInstance().eventHandler.show(again, host());
        idle();
        adView().content.performClick();
        assertEquals("CLICK:14:0", events.get(events.size() - 1));
        adView().closeButton.performClick();
        assertNull(adView());
        assertEquals("CLOSE:14:0", events.get(events.size() - 1));
    }

    @Test
    public void adStateForTheGame() {
        EventDispatcher hub = EventDispatcher.getInstance();
        assertTrue(AdMediator.getInstance().isReady());
        ShadowLog.clear();
        activity.openAd("no_such_position");
        idle();
        assertTrue(unityMessages().contains(".(falseno_such_position)"));
        // a show listing entries (the separator is a hidden string: each character) none of which is registered
        AdController.getAdController().showAdFromJson("ab");
        assertFalse(activity.isAdReady("no_such_position"));
        // the slot's type and level rules, its parameters
        assertTrue(activity.isAdTypeExist(""));
        assertFalse(activity.isAdTypeExist("banner"));
        assertTrue(activity.isAdBeOpenInLevel("", 0));
        assertEquals("tag-reward", activity.getAdPositionParam("reward_pos", AdInfo.KEY_PLACEMENT_ID));
        // the game window's focus hides the banner layer unless the hide-ad flag is set; the refresh shows it
        hub.refresh();
        activity.setHideAdFlag(1);
        activity.onWindowFocusChanged(true);
        assertEquals(1, AdController.getAdController().getVisibleState());
        activity.setHideAdFlag(0);
        activity.onWindowFocusChanged(true);
        assertEquals(0, AdController.getAdController().getVisibleState());
        hub.refresh();
        assertEquals(1, AdController.getAdController().getVisibleState());
        // an auto position switched off is not opened until it is switched on again
        activity.closeAutoPos("reward_unit");
        activity.openAd("reward_unit");
        idle();
        assertFalse(unityMessages().contains(".(truereward_unit)"));
        activity.openAutoPos("reward_unit");
        activity.openAd("reward_pos");   // (the same string again within 1 s would be dropped)
        idle();
        assertTrue(unityMessages().contains(".(truereward_pos)"));
        adView().content.performClick();
        assertEquals("CLICK:7:0", events.get(events.size() - 1));
        // the game closes the position before the reward: the show ends as not paid (expired), once, the video goes
        activity.closeAd("reward_pos");
        idle();
        assertEquals("CLOSE:7:" + AdInfo.STATE_EXPIRED, events.get(events.size() - 1));
        assertEquals(1, count("CLOSE:7"));
        assertNull(adView());
    }

    @Test
    public void aLoadDelayRoutesTheAdOnceAfterTheDelay() {
        final int[] loads = new int[1];
        BaseAdAgent agent = new BaseAdAgent() {
            @Override
            public String getName() {
                return "";
            }

            @Override
            public void checkAD(AdInfo adInfo) {
            }

            @Override
            public void loadAD(AdInfo adInfo) {
                loads[0]++;
                super.loadAD(adInfo);
            }
        };
        agent.setDelayLoadAdTime(1);
        agent.loadAD(registered(7));
        idleFor(5000);
        assertEquals(1, loads[0]);   // the delay passed once: the ad went to its route, no new load
    }

    @Test
    public void bannerViewLabelsItsButtonWithTheAdName() {
        NativeAdViewImpl data = new NativeAdViewImpl(activity, requestFor(31, "tag-msg", ""));
        data.setAdName("Install");
        data.setIconUrl("http://127.0.0.1:9/icon.png");
        BannerAdView banner = new BannerAdView(activity, data);
        assertEquals("Install", ((TextView) banner.findViewById(R.id.m4v)).getText().toString());
    }

    @Test
    public void splashViewWithoutItsSizeConfigIsNotLaidOut() {
        SplashAdView view = new SplashAdView(activity, new NativeAdViewImpl(activity, requestFor(32, "tag-msg", "")));
        assertFalse(view.getTags());   // no size or margin in the slot's config
    }

    @Test
    public void messageAdsAndTheCountdownAd() {
        // a message (native) slot: its status is the native one (a hidden string: "" here)
        app.getSharedPreferences(EventDispatcher.PREFS, 0).edit().putString(EventDispatcher.KEY_SLOTS, "["
                + slot(7, "reward_pos", "tag-reward") + "," + slot(21, "msg_pos", "tag-msg").replace("\"status\":\"std\"", "\"status\":\"\"")
                + "]").commit();
        EventDispatcher.getInstance().refresh();
        idle();
        AdInfo msg = registered(21);
        assertNotNull(msg.loadCallback);
        assertEquals("", activity.getNativeData("msg_pos"));
        // TaskDispatcher's feed branch: the SDK's feed ad goes to the slot, the game reads its data
        TaskDispatcher.getInstance().processHandler.handle(msg);
        idle();
        assertTrue(activity.getNativeData("msg_pos").contains("tag-msg"));
        Bitmap image = NativeAdRegistry.getInstance().getNativeAd("msg_pos").getIcon();   // the SDK's creative
        assertNotNull(image);
        // laid out in a container of another kind, it is still reported displayed
        NativeAdRegistry.getInstance().getNativeAd("msg_pos").layoutAdInGroup(new LinearLayout(app), new ArrayList<View>(), new LinearLayout.LayoutParams(1, 1));
        assertTrue(msg.displayed);
        // ad data without a slot and without an image still gets its view
        new BannerAdView(activity, new NativeAdViewImpl(activity, null));

        // the countdown ad of the slot: its own screen, closable after 15 s
        msg.markRequested();
        CountdownAdActivity screen = Robolectric.buildActivity(CountdownAdActivity.class,
                new Intent(app, CountdownAdActivity.class).putExtra("", 21)).setup().get();
        idle();
        LinearLayout adArea = screen.findViewById(R.id.o7_);
        View close = screen.findViewById(R.id.dio);
        assertEquals(1, adArea.getChildCount());
        assertSame(image, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.i1y)).getDrawable()).getBitmap());
        assertEquals(View.GONE, close.getVisibility());
        idleFor(14000);
        assertEquals(View.GONE, close.getVisibility());
        idleFor(1000);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(screen.isFinishing());
        assertEquals("CLOSE:21:0", events.get(events.size() - 1));

        // the game shows the message ad through the hub's native layout (its container and its shown
        // report are looked up by hidden names: it stays off screen) and closes it
        EventDispatcher.getInstance().refresh();   // (the countdown's close ended the slot: the hub loads it again)
        idle();
        TaskDispatcher.getInstance().processHandler.handle(registered(21));
        idle();
        assertTrue(activity.getNativeData("msg_pos").contains("tag-msg"));
        events.clear();
        activity.showMsgAD("msg_pos", "info");
        idle();
        assertEquals("[SHOW:21:0, SHOW:21:0]", events.toString());
        assertNotNull(NativeDispatchProxy.getInstance().nativeAdManager.getBaseNativeViewById(21));
        activity.closeMSGAD("msg_pos");
        idle();
        assertEquals("CLOSE:21:0", events.get(events.size() - 1));
        assertNull(NativeDispatchProxy.getInstance().nativeAdManager.getBaseNativeViewById(21));
    }
}
