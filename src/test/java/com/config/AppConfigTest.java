package com.config;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.mimeno.UnityGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.bridge.GameSdkBridge;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /** The online config the app holds, which the native library reads (the hidden keys read ""). */
    private static SharedPreferences onlineConfig() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gamenative_config", 0);
    }

    @Test
    public void switchesAnswerFromTheOnlineConfig() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        GameSdkBridge bridge = GameSdkBridge.getInstance();
        assertEquals(0, bridge.authState());
        assertEquals("", bridge.getCustomSwitch("ad_switch"));

        onlineConfig().edit().putString("ad_switch", "on").putString("", "{\"limit\":5}").commit();
        assertEquals("on", bridge.getCustomSwitch("ad_switch"));
        assertEquals(1, bridge.authState());
        assertEquals("{\"limit\":5}", bridge.getRedPacketSwitch());
        assertEquals("5", AppConfig.getConfigValue("limit"));
        assertEquals("", AppConfig.getConfigValue("missing"));
    }

    @Test
    public void configValueOfAnUnreadableConfigIsEmpty() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        onlineConfig().edit().putString("", "not json").commit();
        assertEquals("not json", AppConfig.fetchValue(""));
        assertEquals("", AppConfig.getConfigValue("limit"));
    }
}
