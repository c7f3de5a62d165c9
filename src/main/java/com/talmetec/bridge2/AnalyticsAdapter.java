/*
 * Adapts the app's analytics tracker interface to MobclickAgent and UMGameAgent calls.
 * applicationOnCreate pre-initializes the SDK, and init runs AnalyticsReporter setup once and
 * opens the gate for the activity lifecycle callbacks. The remaining methods forward page,
 * profile, payment, item, level and custom events. Custom events are routed through one map-based
 * event method that adds common parameters, rewrites one numeric field for a specific event and
 * sends the result. Several tracker callbacks are left as no-ops.
 */
package com.talmetec.bridge2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import app.security.strings.AnalyticsTracker;
import app.analytics.AnalyticsReporter;
import app.sdk.core.base.utils.AppLifecycle;
import app.asset.config.Logger2;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsAdapter extends AnalyticsTracker {

    private final static String TAG = null;

    /**
     * Set by init. Until then onResume, onPause and onDestroy do nothing, while page, profile,
     * game and event calls are forwarded regardless.
     */
    private boolean inited = false;

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) return;
        // Reports process termination to the SDK whenever a tracked activity is destroyed after
        // init.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) return;
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) return;
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * Pre-initialization is given the application, a value looked up by AppLifecycle.getMetaData
     * under a decoded key, and the result of az.dDTfywWWZwFngbiuSuWZ().
     */
    @Override
    public void applicationOnCreate(Application app) {
        //预初始化
        UMConfigure.preInit(
                app,
                AppLifecycle.getMetaData(app,
                        Base64DecryptUtils.decrypt(new byte[]{}, 234)),
                az.dDTfywWWZwFngbiuSuWZ());

    }

    @Override
    public boolean init(Context context) {
        // Only the first call initializes AnalyticsReporter. Later calls just set the flag again
        // and still return true.
        if (!inited) {
            AnalyticsReporter.init(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void event(Context context, String eventId) {
        // The cast picks the HashMap overload, so plain events also go through the
        // common-parameter path.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void setDebugMode(boolean enable) {
    }

    @Override
    public void applicationAttachBaseContext(Application application) {

    }

    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void profileSignIn(String ID) {
        MobclickAgent.onProfileSignIn(ID);
    }

    @Override
    public void profileSignIn(String provider, String ID) {
        MobclickAgent.onProfileSignIn(provider, ID);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    /**
     * The channel code is remapped by convertPayType before it reaches UMGameAgent, while cash and
     * coin pass through unchanged.
     */
    @Override
    public void pay(double cash, double coin, int source) {
        //原币种、游戏币数量、支付渠道
        UMGameAgent.pay(cash, coin, convertPayType(source));
    }

    /**
     * Maps a payment source into the SDK's channel range. Sources 1..29 become 21..49 (5 gives
     * 25), sources 100..149 become 50..99 (120 gives 70), and anything else, such as 0 or 30,
     * becomes 1. The final check keeps any result outside 1..99 at 1.
     */
    private static int convertPayType(int source) {
        int payType = 0;
        if (source >= 1 && source <= 29) {
            payType = source + 20;
        } else if (source >= 100 && source < 150) {
            payType = source + 50 - 100;
        } else {
            payType = 1;
        }
        if (payType <= 0 || payType >= 100) {
            payType = 1;
        }
        return payType;
    }

    /**
     * Uses the same source remapping as the two-amount pay, with the currency unit and virtual
     * price passed through.
     */
    @Override
    public void pay(double cash, String currency, int virtualCurrencyQuantity, double virtualCurrencyPrice, int source) {
        //原币种、货币单位、游戏币数量、游戏币对应人民币价格、支付渠道
        UMGameAgent.pay(cash, currency, virtualCurrencyQuantity, virtualCurrencyPrice, convertPayType(source));
    }

    @Override
    public void bonus(double coin, int source) {
        // Unlike pay, bonus passes the source code to the SDK without remapping.
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        UMGameAgent.bonus(item, amount, price, source);
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String msg) {

        // Only the level reaches the SDK, and msg is not reported.
        UMGameAgent.finishLevel(level);

    }

    @Override
    public void failLevel(String level, String msg) {
        // As with finishLevel, msg is dropped and only the level is reported.
        UMGameAgent.failLevel(level);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void event(Context context, String eventId, String value) {

        // Wraps the single value in a map keyed by the event ID itself, then takes the map-based
        // path.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(eventId, value);
        event(context, eventId, map);
    }


    @Override
    public void event(Context context, String eventId, HashMap<String, String> p) {
        // The map that is logged and sent is the one built from p by
        // AnalyticsReporter.buildCommonParams.
        HashMap<String, Object> param = AnalyticsReporter.buildCommonParams(p);
        // Logs the event ID and the final parameters as a warning before sending.
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 90) + eventId + HexDecryptUtils.decrypt(new byte[]{}, 3) + param);

        // 对该事件，将参数值转换为整数后换用新的键保存（默认传入的是字符串）
        if (TextUtils.equals(eventId, Base64DecryptUtils.decrypt(new byte[]{}, 34))) {
            if (param.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 253))) {
                // For the matched event, the string under one key is read, an entry is removed,
                // and Integer.parseInt of that string is stored under another key. A null or
                // non-numeric value throws and is caught. In that case the removal has already
                // happened, but no new entry is added.
                try {
                    String cash = (String) param.get(HexDecryptUtils.decrypt(new byte[]{}, 165));
                    param.remove(Base64DecryptUtils.decrypt(new byte[]{}, 147));
                    param.put(Base64DecryptUtils.decrypt(new byte[]{}, 188), Integer.parseInt(cash));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty parameter map is sent as null rather than as an empty map.
        if (param.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, param);
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> map, int du) {

        // Sent as-is, with no common parameters, no init check and no rewriting.
        MobclickAgent.onEventValue(context, eventId, map, du);
    }


    @Override
    public void setFirstLaunchEvent(Context context, List<String> events) {
        MobclickAgent.setFirstLaunchEvent(context, events);
    }

    /**
     * Returns a two-element array holding the device ID and MAC from DeviceConfig. Entries stay
     * null when context is null or a lookup throws, and if only the MAC lookup fails the device ID
     * is still filled in.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

}
