package com.config;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.boot.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /** The online config the app holds, which the native library reads (the hidden keys read ""). */
    private static SharedPreferences onlineConfig() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gamenative_config", 0);
    }

    @Test
    public void onlineConfigIsReadOnceTheSdkIsReady() {
        onlineConfig().edit().putString("ad_switch", "on").putString("", "{\"limit\":5}").commit();
        SdkManager.getInstance().startOrDefer();
        assertEquals("on", AppConfig.fetchValue("ad_switch"));
        assertEquals("5", AppConfig.getConfigValue("limit"));
        assertEquals("", AppConfig.getConfigValue("missing"));
        onlineConfig().edit().putString("", "not json").commit();
        assertEquals("", AppConfig.getConfigValue("limit"));
    }
}
