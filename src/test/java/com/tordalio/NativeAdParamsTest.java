/*
 * Drives the game activity through the privacy consent dialog so the bridge registers its
 * callback. It then checks that an ad slot stored in preferences is known to the ad controller
 * only after library init, and that two native-ad requests notify the callback with 0 and then 1.
 * Callback events are read back from debug logs by callbackEvents. The static gameManager is
 * cleared at start and end, so a bridge from another test in the same process is not reused.
 */
package com.tordalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Log;

import com.config.AppConfig;
import com.mimeno.UnityGameActivity;
import com.yh.qhdzz.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import ad.mediation.base.AdController;
import ad.mediation.base.EventDispatcher;
import app.sdk.bridge.GameSdkBridge;

/** The native ad params and the library's ad callback, with the callback the game's bridge registers. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdParamsTest {

    /** What the bridge's callback logged for onEvent (debug lines of the code alone, under its hidden tag ""). */
    private static List<String> callbackEvents() {
        // Only debug messages that are whole integers count, so other debug text under the same
        // tag is skipped; "-?\\d+" also accepts negative codes.
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) {
            if (item.type == Log.DEBUG && item.msg.matches("-?\\d+")) {
                out.add(item.msg);
            }
        }
        return out;
    }

    @Test
    public void nativeAdParamsAnswerFromTheSettingsThroughTheGamesCallback() {
        Application app = RuntimeEnvironment.getApplication();
        GameSdkBridge.gameManager = null;
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        // The bridge's init only follows acceptance of the consent dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick(); // privacy consent: the bridge's init follows
        // Idling the main looper runs the work the click posted, so the bridge is set up before
        // the ad calls.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // onLoaded: the library's start (SdkManager's, once per process) reports the ad config loaded,
        // and the bridge's callback has the ad slots of the settings loaded
        app.getSharedPreferences(EventDispatcher.PREFS, 0).edit().putString(EventDispatcher.KEY_SLOTS,
                "[{\"id\":\"931\",\"agent\":\"\",\"positionName\":\"feed\",\"status\":\"std\"}]").commit();
        // Slot 931 is stored as the string "931" but looked up by int, and it is unknown until
        // initLibrary runs.
        assertNull(AdController.getAdController().getAdInfo(931));
        AppConfig.initLibrary();
        assertNotNull(AdController.getAdController().getAdInfo(931));

        // onEvent: 0 when the settings hold no params for the position, 1 when they do
        ShadowLog.clear();
        AdController ads = AdController.getAdController();
        assertNull(ads.createNativeAd("feed", 1, 2, 320, 50));
        // Params live in the "gamenative" preferences under "native_ad." plus the position name,
        // here "feed".
        app.getSharedPreferences("gamenative", 0).edit().putString("native_ad.feed", "id=931&type=native").commit();
        // the params' id key is a hidden string (""), so no native ad is looked up
        assertNull(ads.createNativeAd("feed", 1, 2, 320, 50));
        // The order matters: 0 from the call before the params were stored, 1 from the call after.
        assertEquals("[0, 1]", callbackEvents().toString());
        controller.pause().stop().destroy();
        GameSdkBridge.gameManager = null;
    }
}
