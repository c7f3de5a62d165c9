package com.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import com.mimeno.UnityGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.sdk.bridge.GameSdkBridge;

/** The game's switches answer from the online config that the app holds (the native library reads it). */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity game;

    @Before
    public void launch() {
        GameSdkBridge.gameManager = null;
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        game = controller.get();
        app.boot.SdkManager.getInstance().startOrDefer(); // the SDK's start, as the bridge's init asks it: the native library comes up once per process
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        GameSdkBridge.gameManager = null;
    }

    /** The online config the app holds (its hidden keys read ""). */
    private static SharedPreferences onlineConfig() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gamenative_config", 0);
    }

    @Test
    public void switchesAnswerFromTheOnlineConfig() {
        assertEquals(0, game.authState());
        assertEquals("", game.getCustomSwitch("ad_switch"));
        assertEquals("", game.getConfigValue("limit"));

        onlineConfig().edit().putString("ad_switch", "on").putString("", "{\"limit\":5}").commit();
        assertEquals("on", game.getCustomSwitch("ad_switch"));
        assertEquals(1, game.authState());
        assertEquals("{\"limit\":5}", game.getRedPacketSwitch());
        assertEquals("5", game.getConfigValue("limit"));
        assertEquals("", game.getConfigValue("missing"));
        // the audit and redeem switches compare a set value with a hidden one (""): never equal, so off;
        // redeem is also off while no points-store module is registered
        assertFalse(game.getAuditSwitch());
        assertFalse(game.redeemEnable());
    }

    @Test
    public void configValueOfAnUnreadableConfigIsEmpty() {
        onlineConfig().edit().putString("", "not json").commit();
        assertEquals("not json", game.getCustomSwitch(""));
        assertEquals("", game.getConfigValue("limit"));
    }
}
