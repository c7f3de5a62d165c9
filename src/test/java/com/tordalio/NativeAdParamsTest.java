package com.tordalio;

import static org.junit.Assert.assertEquals;

import com.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.mediation.base.AdController;
import app.boot.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class NativeAdParamsTest {

    private final List<String> calls = new ArrayList<>();

    private void listen() {
        tttrre.setCallback(new tttrre.NativeCallback() {
            @Override
            public void onLoaded() {
                calls.add("loaded");
            }

            @Override
            public void onEvent(int value) {
                calls.add("event " + value);
            }
        });
    }

    /** The library reports its ad config loaded when it starts, and answers the params of a native ad position. */
    @Test
    public void nativeAdParamsAnswerFromTheSettingsWithTheirEvent() {
        SdkManager.getInstance().startOrDefer();
        listen();
        AppConfig.initLibrary();
        assertEquals("[loaded]", calls.toString());

        AdController ads = AdController.getAdController();
        ads.createNativeAd("feed", 1, 2, 320, 50);
        RuntimeEnvironment.getApplication().getSharedPreferences("gamenative", 0).edit()
                .putString("native_ad.feed", "id=slot-9&type=native").commit();
        assertEquals("id=slot-9&type=native&mode=1&level=2&width=320&height=50&frames=0",
                tttrre.eBMtUARpEQehRJKfDQgW("feed", 1, 2, 320, 50, 0));
        ads.createNativeAd("feed", 1, 2, 320, 50);
        assertEquals("[loaded, event 0, event 1, event 1]", calls.toString());
    }
}
