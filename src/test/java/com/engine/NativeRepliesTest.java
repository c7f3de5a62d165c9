package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mimeno.UnityGameActivity;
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

import app.sdk.bridge.GameSdkBridge;

/**
 * As Unity calls the game activity, the game's server calls answer through the native
 * library's up-calls (no game server here: code -1 with the request the library was given) and reach Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeRepliesTest {
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity game;

    @Before
    public void launch() {
        GameSdkBridge.gameManager = null;
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        game = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick(); // privacy consent: the bridge's init follows
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        GameSdkBridge.gameManager = null;
    }

    private static int unityCount() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).size();
    }

    private static boolean unityGot(String message) {
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    // Cash (code 5) and net cash (code 7); the red-packet calls wait for their module
    @Test
    public void cashAndNetCashRepliesReachUnity() {
        game.cashMoney(3, "daily", "wx", 1.5f, 0);
        assertTrue(unityGot("{\"cmd\":\"cashMoney\",\"args\":[3,\"daily\",\"wx\",1.5,0],\"msg\":\"no server\"}-13"));
        game.getCashConfig();
        assertTrue(unityGot("{\"cmd\":\"requestCashConfig\",\"args\":[],\"msg\":\"no server\"}-10"));
        RuntimeEnvironment.getApplication().getSharedPreferences("gamenative", 0).edit()
                .putString("cash_config", "{\"levels\":[1,5]}").commit();
        game.getCashConfig();
        assertTrue(unityGot("{\"levels\":[1,5]}00"));

        // the activity's short form passes the withdraw type, a hidden string ("")
        game.netCashWithdraw(2, 0.3f);
        assertTrue(unityGot("-1{\"cmd\":\"withdraw\",\"args\":[\"\",2,0.3],\"msg\":\"no server\"}withdraw"));
        game.netCashGetUserInfo("inviter-1", "code-2");
        assertTrue(unityGot("-1{\"cmd\":\"getUserInfo\",\"args\":[\"inviter-1\",\"code-2\"],\"msg\":\"no server\"}getUserInfo"));

        // no red-packet module is registered (nothing sets its config hook), so these answer nothing
        int before = unityCount();
        game.getChatList();
        game.getHbGroupMsg(1, "group");
        game.getWeChatInfo(1);
        game.getUserSysInfo("route");
        assertEquals(before, unityCount());
    }

    // Invite (code 8) and PvP (code 15)
    @Test
    public void inviteAndPvpRepliesReachUnity() {
        game.getInviteInfo();
        game.inviteWithDraw(20, 7f);
        game.pvpWithDrawList(0, 10);
        game.pvpLogin("player", "secret", "channel \"7\"");
        assertTrue(unityGot("-1{\"cmd\":\"requestInviteInfo\",\"args\":[],\"msg\":\"no server\"}"));
        assertTrue(unityGot("-1{\"cmd\":\"withdraw\",\"args\":[20,7],\"msg\":\"no server\"}"));
        assertTrue(unityGot("-1{\"cmd\":\"withDrawList\",\"args\":[0,10],\"msg\":\"no server\"}"));
        // the login's arguments reach the library in order (the stand-in masks the password)
        assertTrue(unityGot("\"args\":[\"player\",\"***\",\"channel \\\"7\\\"\"]"));
    }

    // The points store is a module of its own; none is registered, so its calls answer nothing
    @Test
    public void pointsStoreCallsWaitForTheirModule() {
        int before = unityCount();
        game.getIntegralData();
        game.getProdouctData();
        game.getProdouctDataV3();
        game.getOrderData("order-1");
        game.getOrderDataV3("order-1");
        game.openIntegralActivity();
        game.openNewIntegralActivityV3("{}");
        game.reportIntegral("{}");
        game.updateOrderState("order-1");
        game.updateOrderStateV3("order-1");
        assertEquals(before, unityCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(game.redeemEnable());
    }
}
