/*
 * Double-checked singleton that turns game role details into a string map and sends it as one
 * EVENT_ROLE_INFO event through AnalyticsDispatcher, using SdkManager's safe context.
 */
package app.sdk.pay.order;

import android.content.Context;

import com.talmetec.dispatch.AnalyticsDispatcher;

import java.util.HashMap;

import app.boot.SdkManager;

/**
 * Reports the game's role (id, name, level, server, vip, coins, money, time) as an analytics event.
 */
public class GameRoleReporter {

    public static final String EVENT_ROLE_INFO = "role_info";

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile GameRoleReporter instance;

    public static GameRoleReporter getInstance() {
        if (instance == null) {
            synchronized (GameRoleReporter.class) {
                if (instance == null) {
                    instance = new GameRoleReporter();
                }
            }
        }
        return instance;
    }

    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName,
                                   String vipLevel, int coins, int money, String transactionTime) {
        HashMap<String, String> map = new HashMap<>();
        // String.valueOf on a null String yields the text null, so a missing value is still sent
        // under its key rather than left out.
        map.put("role_id", String.valueOf(roleId));
        map.put("role_name", String.valueOf(roleName));
        // Ints are written in decimal; for example, level 12 becomes 12.
        map.put("role_level", String.valueOf(roleLevel));
        map.put("server_id", String.valueOf(serverId));
        map.put("server_name", String.valueOf(serverName));
        map.put("vip_level", String.valueOf(vipLevel));
        map.put("coins", String.valueOf(coins));
        map.put("money", String.valueOf(money));
        map.put("time", String.valueOf(transactionTime));
        Context context = SdkManager.getInstance().getSafeContext();
        AnalyticsDispatcher.getInstance().event(context, EVENT_ROLE_INFO, map);
    }
}
