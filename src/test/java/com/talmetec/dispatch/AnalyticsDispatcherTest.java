/*
 * Registers a TrackingCallback with AnalyticsManager that records each onTrackedEvent as "name
 * params", then drives the bridge's custom-event and level calls and checks what reached it in
 * order. unregister removes the module from the manager's callbacks and tears down the game, so
 * later tests on the same singleton do not see this recorder.
 */
package com.talmetec.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mimeno.UnityGameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics.core.AnalyticsManager;
import app.analytics.core.TrackingCallback;
import app.sdk.bridge.GameSdkBridge;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsDispatcherTest {

    /**
     * Entries are the event name, a space and the parameter map's toString, or "null" when no map
     * is given.
     */
    private final List<String> tracked = new ArrayList<>();
    private ActivityController<UnityGameActivity> game;

    /** Stands for a tracking module registered with the app's analytics core. */
    private final TrackingCallback module = new TrackingCallback() {
        // Always ready; only onTrackedEvent records anything, the other hooks do nothing.
        @Override public boolean isReady(Context context) { return true; }
        @Override public void onTrackedEvent(Context context, String name, HashMap<String, String> params) {
            tracked.add(name + " " + params);
        }
        @Override public void onActivityCreated(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        @Override public void onActivityDestroyed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onCustomEvent(Context context, String category, String action) { }
        @Override public void onPurchase(double a, String b, int c, double d, int e) { }
        @Override public void onSimpleEvent(Context context, String eventName) { }
        @Override public void onEventWithParams(Context context, String eventName, HashMap<String, String> params) { }
        @Override public void onLocation(double a, double b, int c) { }
    };

    @After
    public void unregister() {
        // The manager outlives the test, so the module is taken straight out of its callbacks
        // list.
        AnalyticsManager.getInstance().callbacks.remove(module);
        game.pause().stop().destroy();
        GameSdkBridge.gameManager = null;
    }

    /** The game's custom events and levels reach the key-behaviour tracking with their values. */
    @Test
    public void customEventsAndLevelsReachKeyBehaviourTracking() {
        game = Robolectric.buildActivity(UnityGameActivity.class).setup();
        // Registered after setup, so only the calls below can reach it.
        AnalyticsManager.getInstance().register(module);
        GameSdkBridge bridge = GameSdkBridge.getInstance();

        bridge.TJCustomEvent("shop_open", "daily");
        HashMap<String, String> values = new HashMap<>();
        values.put("item", "sword");
        bridge.TJCustomEvent("buy_click", values);
        bridge.TJCustomEvent("login_done");
        bridge.startLevel("3");

        // Each of the four bridge calls yields exactly one tracked event.
        assertEquals(4, tracked.size());
        // The two-string form keys the value by the event name: ("shop_open", "daily") becomes
        // {shop_open=daily}.
        assertEquals("shop_open {shop_open=daily}", tracked.get(0));
        assertEquals("buy_click {item=sword}", tracked.get(1));
        // a name with the (hidden) session prefix gets the session's duration
        assertTrue(tracked.get(2), tracked.get(2).startsWith("login_done {=") );
        // A level start is tracked under the level itself with no parameter map.
        assertEquals("3 null", tracked.get(3));
    }
}
