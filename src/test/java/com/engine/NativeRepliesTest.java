package com.engine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mimeno.UnityGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.sdk.bridge.GameSdkBridge;

/** The game's server calls: each answers through the native library's up-call and reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public class NativeRepliesTest {

    private static boolean unityGot(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void cashInviteNetCashAndPvpRepliesReachUnity() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        GameSdkBridge bridge = GameSdkBridge.getInstance();

        bridge.cashMoney(3, "daily", "wx", 1.5f, 0);
        bridge.inviteGetRankInfo();
        bridge.inviteWithDraw(20, 7f);
        bridge.netCashWithdraw("order-1", 2, 0.3f);
        bridge.pvpWithDrawList(0, 10);
        shadowOf(Looper.getMainLooper()).idle();

        // no game server: code -1 with the request the library was given
        assertTrue(unityGot("{\"cmd\":\"cashMoney\",\"args\":[3,\"daily\",\"wx\",1.5,0],\"msg\":\"no server\"}-13"));
        assertTrue(unityGot("-1{\"cmd\":\"fetchRankInfo\",\"args\":[],\"msg\":\"no server\"}"));
        assertTrue(unityGot("-1{\"cmd\":\"withdraw\",\"args\":[20,7],\"msg\":\"no server\"}"));
        assertTrue(unityGot("-1{\"cmd\":\"withdraw\",\"args\":[\"order-1\",2,0.3],\"msg\":\"no server\"}withdraw"));
        assertTrue(unityGot("-1{\"cmd\":\"withDrawList\",\"args\":[0,10],\"msg\":\"no server\"}"));
    }

    @Test
    public void cashConfigComesFromTheSettingsAndPasswordsAreNotEchoed() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        GameSdkBridge bridge = GameSdkBridge.getInstance();

        bridge.getCashConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unityGot("{\"cmd\":\"requestCashConfig\",\"args\":[],\"msg\":\"no server\"}-10"));

        RuntimeEnvironment.getApplication().getSharedPreferences("gamenative", 0).edit()
                .putString("cash_config", "{\"levels\":[1,5]}").commit();
        bridge.getCashConfig();
        bridge.pvpLogin("player", "secret", "channel \"7\"");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unityGot("{\"levels\":[1,5]}00"));
        assertTrue(unityGot("\"args\":[\"player\",\"***\",\"channel \\\"7\\\"\"]"));
        assertTrue(!unityGot("secret"));
    }
}
