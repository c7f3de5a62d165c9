/*
 * Connects a Unity game to a native game SDK. Most public methods forward to the GameSdkBridge
 * singleton, and some of them first post the call to the main thread. Results come back as
 * EventBus events handled on the main thread by the *CallUnity methods, which build message
 * strings and pass them to UnityPlayer.UnitySendMessage. Activity lifecycle callbacks go to an
 * AppLifecycle, whose Lifecycle the bridge observes once privacy consent is confirmed, and
 * successful payments are kept in three in-memory lists that callers can read and clear. onCreate
 * must run before anything else, because it registers with EventBus and sets gameManager, which
 * the key, pause, resume and isExistModule code dereference.
 */
package com.mimeno;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import app.config.xml.SplashAd2;
import app.asset.config.Logger2;
import app.asset.config.MainThreadUtils;
import app.asset.config.ByteStringCodec;
import app.core.secure.SecureStrings;
import app.device.info.DeviceInfo;
import app.activity.reflect.PluginLauncher;
import com.landeno.privacyview.PrivicyHelper;
import app.sdk.bridge.AdConfig;
import app.sdk.bridge.GameSdkBridge;
import app.sdk.bridge.TypedArgs;
import app.sdk.bridge.AppLifecycle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Lifecycle this activity reports as a LifecycleOwner comes from gameLifecycle rather than
 * from the Activity itself, so observers added through getLifecycle() follow whatever states
 * AppLifecycle moves through as the forwarded callbacks arrive.
 */
public class UnityGameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Start time, in System.currentTimeMillis() units, of the current burst of taps on the overlay
     * built in test(); 0 means no burst is open, so the next tap always starts a new one.
     */
    private long clickStartTime ;
    /**
     * Number of overlay taps counted since clickStartTime; test() resets it to 1 when a burst
     * starts and to 0 when it reaches five.
     */
    private int clickTime ;
    /**
     * 判断支付异常，丢单处理
     */
    public ArrayList<Integer> payList = new ArrayList<>();

    /**
     * One entry per successful payment, built as seller_oid, a separator and the result code;
     * ClearTradeIdList removes entries by substring, so the seller id alone is enough to match.
     */
    public ArrayList<String> tradeList = new ArrayList<>();

    /**
     * Like tradeList, but each entry also carries the order id after a second separator, so
     * ClearTradeInfoList can match on the order id as well as on the seller id.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    /**
     * Created during field initialisation with this activity, so it exists before onCreate; every
     * lifecycle override below forwards to it after calling super.
     */
    public AppLifecycle gameLifecycle = new AppLifecycle(this);
    /**
     * Null until init() runs inside onCreate; onKeyDown, onKeyUp, onPause, onResume and
     * isExistModule use this field directly, while most other methods call
     * GameSdkBridge.getInstance() each time.
     */
    public GameSdkBridge gameManager;
    /**
     * Log tag for this class, taken from the decrypt helper once per instance.
     */
    private String TAG = HexDecryptUtils.decrypt(new byte[]{}, 129);

    /**
     * Sends Unity a JSON object with three fields: the request code, the outcome code chosen in
     * onRequestPermissionsResult (0 to 3), and an array with one object per permission.
     * permissions and grantResults must have the same length, because index reaches into both
     * arrays. Any exception, including a JSONException from a fragment that doesn't parse, is
     * printed and swallowed, so Unity then gets no message for that request.
     */
    private void requestPermissionsCallUnity(int requestCode, String permissions[], int[] grantResults, int result) {
        try {
            JSONObject json = new JSONObject();
            JSONArray jar = new JSONArray();
            for (int index = 0; index < permissions.length; index++) {
                // Each array element is written as JSON text by placing decoded fragments around
                // the permission name and its grant result, then parsed back with new JSONObject.
                // A name that breaks the JSON text throws here, and the method then stops before
                // sending anything.
                String jsonObj = Base64DecryptUtils.decrypt(new byte[]{}, 75) + permissions[index] +
                        HexDecryptUtils.decrypt(new byte[]{}, 102) + grantResults[index] + HexDecryptUtils.decrypt(new byte[]{}, 161);
                jar.put(new JSONObject(jsonObj));
            }
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 221), requestCode);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 206), result);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 188), jar);
            // The log prefix and the array key come from the same decrypt call, 188.
            Logger2.printDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 188) + json.toString());
            // UnitySendMessage takes a game object name, a method name and a single string, so the
            // JSON is sent in its toString() form.
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 86), json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports an ad click to Unity; adevent passes the ad's unit id here, not its position, when
     * priority is 0.
     */
    public void AdClickedCall(String position) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 201), position);
    }


    /**
     * Sends two messages for one ad result: a format string filled with eight values (unit id, the
     * shown flag, type, label, package name, icon URL, extra and enabled flag), then the
     * AdConfig's own toString() to a second target. adConfig must be non-null; adevent filters out
     * null before it calls here.
     */
    public void AdResultCall(boolean isShow, AdConfig adConfig) {
        String msgInterstitial = String.format(HexDecryptUtils.decrypt(new byte[]{}, 110),
                adConfig.getUnitId(), isShow, adConfig.getType(), adConfig.getLabel(),
                adConfig.getPackageName(), adConfig.getIconUrl(), adConfig.getExtra(), adConfig.getEnabledFlag());
        // First message, the formatted summary.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 241),
                HexDecryptUtils.decrypt(new byte[]{}, 177), msgInterstitial);
        // Second message, carrying the whole AdConfig as text for receivers that need fields
        // missing from the formatted string.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 122),
                HexDecryptUtils.decrypt(new byte[]{}, 167), adConfig.toString());
    }


    public boolean CDKeyIsSupport() {
        return GameSdkBridge.getInstance().CDKeyIsSupport();
    }


    /**
     * Removes only the first entry equal to i and then stops, so if a code was recorded twice one
     * copy remains. The == compares an Integer with an int, which unboxes, so values are compared
     * rather than references. Breaking right after remove also keeps the loop index valid.
     */
    public void ClearPayList(int i) {
        for (int j = 0; j < payList.size(); j++) {
            if (payList.get(j) == i) {
                payList.remove(j);
                break;
            }
        }
    }


    /**
     * Removes the first tradeList entry that contains i as a substring. Entries look like
     * seller_oid + separator + code, so passing the seller id removes that payment, but a short i
     * can also match a longer, unrelated entry. Only one entry goes per call.
     */
    public void ClearTradeIdList(String i) {
        for (int j = 0; j < tradeList.size(); j++) {
            if (tradeList.get(j).contains(i)) {
                tradeList.remove(j);
                break;
            }
        }
    }


    /**
     * Same first-match substring removal over tradeInfoList, whose entries include both the seller
     * id and the order id, so either one matches.
     */
    public void ClearTradeInfoList(String orderId) {
        for (int j = 0; j < tradeInfoList.size(); j++) {
            if (tradeInfoList.get(j).contains(orderId)) {
                tradeInfoList.remove(j);
                break;
            }
        }
    }


    /**
     * Copies tradeList into a new array in list order and logs each entry at error level; an empty
     * list gives a zero-length array, not null.
     */
    public String[] GetLostTradeIdList() {
        String[] strarr = new String[tradeList.size()];

        for (int j = 0; j < tradeList.size(); j++) {
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 175) + tradeList.get(j));
            strarr[j] = tradeList.get(j);
        }
        return strarr;
    }


    /**
     * Plain snapshot of tradeInfoList; later changes to the list don't affect the returned array.
     */
    public String[] GetLostTradeInfoList() {
        String[] strarr = new String[tradeInfoList.size()];

        for (int j = 0; j < tradeInfoList.size(); j++) {
            strarr[j] = tradeInfoList.get(j);
        }
        return strarr;
    }


    /**
     * Unboxes each stored code into a primitive array of the same length and order.
     */
    public int[] GetPayList() {
        int[] strarr = new int[payList.size()];

        for (int j = 0; j < payList.size(); j++) {
            strarr[j] = payList.get(j);
        }
        return strarr;
    }


    public void OpenWebGLGame(String url) {
        GameSdkBridge.getInstance().OpenWebGLGame(url);
    }


    public void PayResultCallUnity(String msg, int code, String order, String seller_oid) {
        // Default message prefix, used only when msg matches none of the branches below.
        String msgPay = Base64DecryptUtils.decrypt(new byte[]{}, 177);
        if (msg.equals(Base64DecryptUtils.decrypt(new byte[]{}, 148))) {
            // These three adds happen together on success, so a code, its trade id and its trade
            // info are all present until each is cleared by its own Clear method.
            payList.add(code);
            tradeList.add(seller_oid + HexDecryptUtils.decrypt(new byte[]{}, 138) + code);
            tradeInfoList.add(seller_oid + HexDecryptUtils.decrypt(new byte[]{}, 71) + code + HexDecryptUtils.decrypt(new byte[]{}, 249) + order);
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 198) + seller_oid + HexDecryptUtils.decrypt(new byte[]{}, 102) + code + Base64DecryptUtils.decrypt(new byte[]{}, 115) + order);
            // On success the message starts with the code and the order id, separated by a decoded
            // separator.
            msgPay = code + HexDecryptUtils.decrypt(new byte[]{}, 250) + order;
        } else if (msg.equals(HexDecryptUtils.decrypt(new byte[]{}, 64))) {
            msgPay = code + Base64DecryptUtils.decrypt(new byte[]{}, 135) + order;
        } else if (msg.equals(Base64DecryptUtils.decrypt(new byte[]{}, 230))) {
            msgPay = code + Base64DecryptUtils.decrypt(new byte[]{}, 242) + order;
        }
        // Every branch, including the default, ends with a separator and seller_oid, so the
        // receiver can always split off the seller id as the last field.
        msgPay = msgPay + Base64DecryptUtils.decrypt(new byte[]{}, 196) + seller_oid;
        Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 134) + msgPay);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 88), msgPay);
    }


    /**
     * The TJ* methods below pass their arguments straight to the bridge's reporting calls on the
     * caller's thread; string-typed overloads with the same names appear further down.
     */
    public void TJBonus(double currencyAmount, int virtualCurrencyAmount) {
        GameSdkBridge.getInstance().bonus(currencyAmount, virtualCurrencyAmount);
    }


    public void TJBuy(String item, int number, double price) {
        GameSdkBridge.getInstance().buy(item, number, price);
    }


    public void TJChargeResult(String seller_oid) {
        GameSdkBridge.getInstance().TJChargeResult(seller_oid);
    }

    public void TJCustomEvent(String id) {
        GameSdkBridge.getInstance().TJCustomEvent(id);
    }


    public void TJEventValue(String id, HashMap<String, String> map, int value) {
        GameSdkBridge.getInstance().TJEventValue(id, map, value);
    }


    public void TJPay(double cash, double coin, int source) {
        GameSdkBridge.getInstance().TJPay(cash, coin, source);
    }


    public void TJPayAndBuy(double cash, String item, int amount, double price, int source) {
        GameSdkBridge.getInstance().TJPayAndBuy(cash, item, amount, price, source);
    }


    /**
     * Reports a charge using the bridge's default pay type as the second argument, so callers
     * don't supply a pay type.
     */
    public void TJPayCharge(String id, int amount, int price) {
        GameSdkBridge.getInstance().reportPayResult(id, GameSdkBridge.getInstance().getDefaultPayType(), amount, price);
    }


    public void TJProfileSignIn(String uniqueId, String accoutType) {
        GameSdkBridge.getInstance().profileSignIn(uniqueId, accoutType);
    }

    public void TJProfileSignOff() {
        GameSdkBridge.getInstance().profileSignOff();
    }


    public void TJUse(String item, int amount, double price) {
        GameSdkBridge.getInstance().use(item, amount, price);
    }


    /**
     * "" + result turns a null result into the text "null" instead of failing.
     */
    public void accountLevelUnity(String result) {
        Logger2.printWarning(TAG, HexDecryptUtils.decrypt(new byte[]{}, 249) + result);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 237), "" + result);
    }


    /**
     * Receives AdConfig events that EventBus posts, on the main thread because of ThreadMode.MAIN.
     * Priority 0 means a click and priority 3 means a result; any other priority is only logged.
     * For priority 3, position must be non-null, since equals is called on it, and one position
     * constant is excluded from reporting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdConfig adConfig) {
        if (adConfig == null) {
            return;
        }

        String id = adConfig.getUnitId();
        String position = adConfig.getPosition();
        int state = adConfig.getState();
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 97) + adConfig.getPriority() + Base64DecryptUtils.decrypt(new byte[]{}, 93) + id);
        // Example: an event with priority 0 and unit id "u1" calls AdClickedCall("u1") and ignores
        // its state.
        if (adConfig.getPriority() == 0) {
            AdClickedCall(id);
        } else if (adConfig.getPriority() == 3 && !position.equals(HexDecryptUtils.decrypt(new byte[]{}, 220))) {
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 121) + state);
            // A state of 0 is reported as shown, and any other state, negative or positive, is
            // reported as not shown.
            if (state == 0) {
                AdResultCall(true, adConfig);
            } else {
                AdResultCall(false, adConfig);
            }
        }
    }


    /**
     * Posts the bridge's exit call to the main thread, so it runs after the caller's current work
     * rather than inside it.
     */
    public void applicationExit() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().applicationExit();
            }
        });
    }


    /**
     * Parses a result string and always answers Unity with error code, the raw params and a
     * status. errorCode starts at 1 and status at 0. Both change only when a code field is
     * present, it reads 0, and a nested payload holds a status. Example: a payload whose code
     * reads 0 and whose decoded inner JSON has status 2 is sent as "0", separator, params,
     * separator, "2". An empty or null params skips parsing and sends a message built only around
     * params.
     */
    public void authCertifyCallUnity(String params) {
        Logger2.printWarning(TAG, params);
        if (!TextUtils.isEmpty(params)) {
            int errorCode = 1;
            int status = 0;
            boolean parseFailed = false;
            // The outer try catches whatever the inner JSONException handler lets through, such as
            // a runtime exception from the codec. It sends Unity status "0" with the errorCode
            // reached so far and then rethrows, so the caller still sees the failure.
            try {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 153))) {
                        // Once the key check passes, getInt reads the code. If this field is
                        // absent or not numeric, getInt throws JSONException and execution moves
                        // to the parse-failed path.
                        errorCode = jsonObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 130));
                        if (errorCode == 0) {
                            if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 184))) {
                                String base64Str = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 152));
                                // The nested field holds an encoded string that
                                // ByteStringCodec.decode turns into JSON text, which is parsed
                                // again to find the status.
                                String jsonStr = ByteStringCodec.decode(base64Str);
                                JSONObject paramsJsonObject = new JSONObject(jsonStr);
                                if (paramsJsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
                                    status = paramsJsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 149));
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error at any depth only sets the flag. errorCode keeps whatever value
                    // it had when the error happened, which is 1 if the code field was never read.
                    Logger2.printWarning(TAG, HexDecryptUtils.decrypt(new byte[]{}, 63));
                    parseFailed = true;
                }
            } catch (Throwable e) {
                // 其他异常：以状态 0 回调 unity 后继续抛出
                UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 151),
                        Base64DecryptUtils.decrypt(new byte[]{}, 82), errorCode + HexDecryptUtils.decrypt(new byte[]{}, 42) + params + Base64DecryptUtils.decrypt(new byte[]{}, 255) + "0");
                throw e;
            }
            // Parse failure reports status "0", so Unity never sees a status taken from a partly
            // parsed payload.
            if (parseFailed) {
                UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 198),
                        HexDecryptUtils.decrypt(new byte[]{}, 59), errorCode + HexDecryptUtils.decrypt(new byte[]{}, 80) + params + Base64DecryptUtils.decrypt(new byte[]{}, 36) + "0");
            } else {
                UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 18),
                        HexDecryptUtils.decrypt(new byte[]{}, 192), errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 60) + params + HexDecryptUtils.decrypt(new byte[]{}, 40) + status);
            }
        } else {
            // With no params there is nothing to parse, so no error code or status is sent.
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 222),
                    Base64DecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 135) + params + Base64DecryptUtils.decrypt(new byte[]{}, 112));
        }
    }


    public int authState() {
        return GameSdkBridge.getInstance().authState();
    }


    public void cashMoney(int orderId, String templateId, String name, float value, int type) {
        GameSdkBridge.getInstance().cashMoney(orderId, templateId, name, value, type);
    }


    public void certification(String idCardNum, String name) {
        GameSdkBridge.getInstance().certification(idCardNum, name);
    }


    public void checkOrderId(String orderId) {
        GameSdkBridge.getInstance().checkOrderId(orderId);
    }


    /**
     * Hops to the main thread like applicationExit; callers get no result, since the work runs
     * later.
     */
    public void closeAccount() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().closeAccount();
            }
        });
    }


    public void closeAd(String position) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().closeAd(position);
            }
        });
    }


    public void closeAutoPos(String pos) {
        GameSdkBridge.getInstance().closeAutoPos(pos);
    }


    public void closeMSGAD(String type) {
        GameSdkBridge.getInstance().closeMSGAD(type);
    }


    /**
     * Returns the bridge's answer directly on the caller's thread, unlike the void calls that are
     * posted.
     */
    public String consumePayOrder(String seller) {
        return GameSdkBridge.getInstance().consumePayOrder(seller);
    }


    /**
     * Forwards a type and status pair, joined by a decoded separator, to Unity; it is reached from
     * event(TypedArgs) code 25.
     */
    public void coolSplashCallUnity(String type, String status) {
        Logger2.printWarning(TAG, HexDecryptUtils.decrypt(new byte[]{}, 145) + type + HexDecryptUtils.decrypt(new byte[]{}, 125) + status);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 217), type + HexDecryptUtils.decrypt(new byte[]{}, 99) + status);
    }


    public void downloadApp(String data) {
        GameSdkBridge.getInstance().downloadApp(data);
    }

    /**
     * Routes TypedArgs events by code on the main thread. Each case casts args positionally, so a
     * wrong type or count throws ClassCastException or ArrayIndexOutOfBoundsException. A null
     * Boolean or Integer in a primitive cast throws NullPointerException. Codes 10, 19 and any
     * code above 28 have no case and are dropped. Codes 0, 1, 2 and 22 are posted by login,
     * getUserInfo, loginAndGetUserInfo and openWxCustomer in this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TypedArgs args) {
        if (args == null) {
            return;
        }
        Object[] params = args.getArgs();
        switch (args.getCode()) {
            case 0: // login
                loginResultCallUnity((boolean) params[0]);
                break;
            case 1: // getUserInfo
            case 2: // loginAndGetUserInfo
                // Codes 1 and 2 share one handler, so Unity can't tell a plain user-info result
                // from a combined login-and-info result.
                getUserInfoResultCallUnity((boolean) params[0], (String) params[1]);
                break;
            case 3: // requestPushInfo
                requestPushInfoCallUnity((boolean) params[0]);
                break;
            case 4: // requestGameParam
                requestGameParamCallUnity((String) params[0], (int) params[1]);
                break;
            case 5: // requestCashInfo
                requestCashInfoCallUnity((int) params[0], (int) params[1], (String) params[2]);
                break;
            case 6: // requestIntegralData
                requestIntegralDataCallUnity((String) params[0], (String) params[1]);
                break;
            case 7: // requestNetCashInfo
                requestNetCashInfoCallUnity((int) params[0], (String) params[1], (String) params[2]);
                break;
            case 8: // requestInviteInfo
                requestInviteInfoCallUnity((int) params[0], (String) params[1], (String) params[2]);
                break;
            case 9: // requestGetSceneName
                requestGetSceneNameCallUnity();
                break;
            case 11: // PayResult
                PayResultCallUnity((String) params[0], (int) params[1], (String) params[2], (String) params[3]);
                break;
            case 12: // requestHbGroupInfo
                requestHbGroupInfoCallUnity((int) params[0], (String) params[1], (String) params[2]);
                break;
            case 13: // requestQuestion
                requestQuestionCallUnity((String) params[0], (String) params[1]);
                break;
            case 14: // requestCDKey
                requestCDKeyCallUnity((String) params[0], (String) params[1], (String) params[2]);
                break;
            case 15: // requestPvpInfo
                requestPvpInfoCallUnity((int) params[0], (String) params[1], (String) params[2]);
                break;
            case 16: // requestSurvey
                requestSurveyCallUnity((String) params[0], (String) params[1]);
                break;
            case 17: // requestApkUpdate
                requestApkUpdateCallUnity((String) params[0]);
                break;
            case 18: // requestGetNodeInfo 获取节点
                requestGetNodeInfoCallUnity();
                break;
            case 20:
                onAdStart((boolean) params[0], (String) params[1]);
                break;
            case 21:
                msgAdResultCall((String) params[0]);
                break;
            case 22:
                openWxCustomerResultCallUnity((String) params[0], (String) params[1]);
                break;
            case 23:
                reportUserDataCallUnity((String) params[0], (int) params[1], (String) params[2]);
                break;
            case 24:
                authCertifyCallUnity((String) params[0]);
                break;
            case 25:
                coolSplashCallUnity((String) params[0], (String) params[1]);
                break;
            case 26:
                unshippedCallUnity((String) params[0], (String) params[1]);
                break;
            case 27:
                // The cast is to Boolean, then auto-unboxed for questionnaireUnity's boolean
                // parameter, so a null value fails here.
                questionnaireUnity((Boolean) params[0]);
                break;
            case 28:
                accountLevelUnity((String) params[0]);
                break;
        }
    }


    public void exposure(String position, String id) {
        GameSdkBridge.getInstance().exposure(position, id);
    }


    /**
     * Level events are posted to the main thread; startLevel further down does the same, so start,
     * finish and fail reach the bridge in the order they were called.
     */
    public void failLevel(String levelId, String name) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().failLevel(levelId, name);
            }
        });
    }


    public void finishLevel(String levelId, String name) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().finishLevel(levelId, name);
            }
        });
    }


    public void gameHolidays() {
        GameSdkBridge.getInstance().gameHolidays();
    }


    /**
     * Passes the third-party account fields and type through unchanged.
     */
    public void gameSystemBind(String unionid, String openid, String gender, String birthday, String extra, int type) {
        GameSdkBridge.getInstance().gameSystemBind(unionid, openid, gender, birthday, extra, type);
    }


    /**
     * Calls the bridge's gameSystemLogin with 1001 as the first argument; gameSystemQuery uses
     * 1002 with the same argument layout.
     */
    public void gameSystemLogin(String unionid, String openid, String gender, String birthday, int vip, int age, int port, int ratio, HashMap<String, String> map, String userId, String extra, String signed) {
        GameSdkBridge.getInstance().gameSystemLogin(1001, unionid, openid, gender, birthday, vip, age, port, ratio, map, userId, extra, signed);
    }


    public void gameSystemQuery(String userId, String openid, String gender, String birthday, int vip, int age, int port, int ratio, HashMap<String, String> map, String token, String extra, String signed) {
        GameSdkBridge.getInstance().gameSystemLogin(1002, userId, openid, gender, birthday, vip, age, port, ratio, map, token, extra, signed);
    }


    /**
     * Also uses 1001, but inserts "" as the second argument and shifts gender, birthday and
     * referer one place to the right, so it hits a different gameSystemLogin overload on the
     * bridge than gameSystemLogin does.
     */
    public void gameSystemRegister(String gender, String birthday, String referer, int vip, int age, int port, int ratio, HashMap<String, String> map, String token, String extra, String signed) {
        GameSdkBridge.getInstance().gameSystemLogin(1001, "", gender, birthday, referer, vip, age, port, ratio, map, token, extra, signed);
    }


    /**
     * Uses 2001 as the first argument to gameSystemReport, the value the other gameSystemReport
     * overload below also uses.
     */
    public void gameSystemReport(String gender, int vip, int age, int port, HashMap<String, String> map, String token, String extra) {
        GameSdkBridge.getInstance().gameSystemReport(2001, gender, vip, age, port, map, token, extra);
    }


    public void getAccountLevel() {
        GameSdkBridge.getInstance().getAccountLevel();
    }


    public String getAdPositionParam(String position, String paramName) {
        return GameSdkBridge.getInstance().getAdPositionParam(position, paramName);
    }


    public String getAndroidId() {
        return GameSdkBridge.getInstance().getAndroidId();
    }


    public String getAppKey() {
        return GameSdkBridge.getInstance().getAppKey();
    }


    public String getAppName() {
        return GameSdkBridge.getInstance().getAppName();
    }


    public String getAppid() {
        return GameSdkBridge.getInstance().getAppid();
    }


    public String getAssetsFileData(String name) {
        return GameSdkBridge.getInstance().getAssetsFileData(name);
    }


    public boolean getAuditSwitch() {
        return GameSdkBridge.getInstance().getAuditSwitch();
    }


    public String getAutoNodeInfo() {
        return GameSdkBridge.getInstance().getAutoNodeInfo();
    }


    /**
     * The position string selects which banner's height the bridge returns.
     */
    public int getBannerHeight(String position) {
        return GameSdkBridge.getInstance().getBannerHeight(position);
    }


    public void getBlackConfig(String routeKey) {
        GameSdkBridge.getInstance().getBlackConfig(routeKey);
    }


    public int getButtonType(int buttonType) {
        return GameSdkBridge.getInstance().getButtonType(buttonType);
    }


    public String getBuyChannel() {
        return GameSdkBridge.getInstance().getBuyChannel();
    }


    public String getBuyUserId() {
        return GameSdkBridge.getInstance().getBuyUserId();
    }


    public void getCashConfig() {
        GameSdkBridge.getInstance().getCashConfig();
    }


    public String getChannel() {
        return GameSdkBridge.getInstance().getChannel();
    }


    public int getChargeStatus() {
        return GameSdkBridge.getInstance().getChargeStatus();
    }

    public void getChatList() {
        GameSdkBridge.getInstance().getChatList();
    }


    public String getCity() {
        return GameSdkBridge.getInstance().getCity();
    }


    public String getConfigValue(String keyName) {
        return GameSdkBridge.getInstance().getConfigValue(keyName);
    }


    public String getConfigVigameValue(String keyName) {
        return GameSdkBridge.getInstance().getConfigVigameValue(keyName);
    }


    public boolean getConsumeOrderSwitch() {
        return GameSdkBridge.getInstance().getConsumeOrderSwitch();
    }


    public int getCurBatteryLev() {
        return GameSdkBridge.getInstance().getCurBatteryLev();
    }


    public String getCustomSwitch(String key) {
        return GameSdkBridge.getInstance().getCustomSwitch(key);
    }


    public String getDefaultFeeInfo() {
        return GameSdkBridge.getInstance().getDefaultFeeInfo();
    }


    public String getDefaultFeeItem(int type) {
        return GameSdkBridge.getInstance().getDefaultFeeItem(type);
    }


    public int getDefaultPayType() {
        return GameSdkBridge.getInstance().getDefaultPayType();
    }


    public void getDhmInfo(String routeKey) {
        GameSdkBridge.getInstance().getDhmInfo(routeKey);
    }


    public String getDnid() {
        return GameSdkBridge.getInstance().getDnid();
    }


    public long getElapsedRealtime() {
        return GameSdkBridge.getInstance().getElapsedRealtime();
    }


    public String getFeeInfoByType(int payWay) {
        return GameSdkBridge.getInstance().getFeeInfoByType(payWay);
    }


    public String getFeeItemByTypeAndId(int payWay, int industryType) {
        return GameSdkBridge.getInstance().getFeeItemByTypeAndId(payWay, industryType);
    }


    public void getGameNoticeConfig() {
        GameSdkBridge.getInstance().getGameNoticeConfig();
    }


    public int getGiftCtrlFlagUse(int gameOption) {
        return GameSdkBridge.getInstance().getGiftCtrlFlagUse(gameOption);
    }


    public void getHbGroupMsg(int code, String routeKey) {
        GameSdkBridge.getInstance().getHbGroupMsg(code, routeKey);
    }


    public int getHideAdFlag() {
        return GameSdkBridge.getInstance().getHideAdFlag();
    }


    public String getImei() {
        return GameSdkBridge.getInstance().getImei();
    }


    public String getImsi() {
        return GameSdkBridge.getInstance().getImsi();
    }


    public void getIntegralData() {
        GameSdkBridge.getInstance().getIntegralData();
    }


    public void getInviteDevoteList(int page, int size) {
        GameSdkBridge.getInstance().getInviteDevoteList(page, size);
    }


    public void getInviteDrawList(int page, int size) {
        GameSdkBridge.getInstance().getInviteDrawList(page, size);
    }


    public void getInviteInfo() {
        GameSdkBridge.getInstance().getInviteInfo();
    }


    public String getIp() {
        return GameSdkBridge.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return GameSdkBridge.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return GameSdkBridge.getInstance().getKeyEnable();
    }


    public String getLaunchOption() {
        return GameSdkBridge.getInstance().getLaunchOption();
    }

    /**
     * Returns gameLifecycle's Lifecycle. onCreate adds gameManager to it as an observer once
     * consent is confirmed, so the bridge sees the states AppLifecycle sets from the forwarded
     * callbacks.
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    public void getLoginNoticeConfig() {
        GameSdkBridge.getInstance().getLoginNoticeConfig();
    }


    public void getLostOrderData() {
        GameSdkBridge.getInstance().getLostOrderData();
    }


    public void getLostOrderDataV3() {
        GameSdkBridge.getInstance().getLostOrderDataV3();
    }


    public String getLsn() {
        return GameSdkBridge.getInstance().getLsn();
    }


    public void getMailConfig(String routeKey) {
        GameSdkBridge.getInstance().getMailConfig(routeKey);
    }


    public int getMarketType() {
        return GameSdkBridge.getInstance().getMarketType();
    }


    public int getMusicVolume() {
        return GameSdkBridge.getInstance().getMusicVolume();
    }


    public String getNativeData(String key) {
        return GameSdkBridge.getInstance().getNativeData(key);
    }

    public int getNetState() {
        return GameSdkBridge.getInstance().getNetState();
    }

    public String getOaid() {
        return GameSdkBridge.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return GameSdkBridge.getInstance().getOpenGLVersion();
    }


    public void getOrderData(String orderId) {
        GameSdkBridge.getInstance().getOrderData(orderId);
    }


    public void getOrderDataV3(String data) {
        GameSdkBridge.getInstance().getOrderDataV3(data);
    }


    public String getPkgName() {
        return GameSdkBridge.getInstance().getPkgName();
    }


    public String getPrjid() {
        return GameSdkBridge.getInstance().getPrjid();
    }


    public void getProdouctData() {
        GameSdkBridge.getInstance().getProdouctData();
    }


    public void getProdouctDataV3() {
        GameSdkBridge.getInstance().getProdouctDataV3();
    }


    public int getQuestionResState() {
        return GameSdkBridge.getInstance().getQuestionResState();
    }


    public void getQuestionWinConfig() {
        GameSdkBridge.getInstance().getQuestionWinConfig();
    }


    public String getRedPacketSwitch() {
        return GameSdkBridge.getInstance().getRedPacketSwitch();
    }


    public void getReportUserData() {
        GameSdkBridge.getInstance().getReportUserData();
    }


    public String getSignature() {
        return GameSdkBridge.getInstance().getSignature();
    }


    public int getSurveyResState() {
        return GameSdkBridge.getInstance().getSurveyResState();
    }


    public void getSurveyVerForNet() {
        GameSdkBridge.getInstance().getSurveyVerForNet();
    }


    public void getSurveyWinConfig() {
        GameSdkBridge.getInstance().getSurveyWinConfig();
    }


    public String getTasksActvitys() {
        return GameSdkBridge.getInstance().getTasksActvitys();
    }


    public String getUnshippedOrderList() {
        return GameSdkBridge.getInstance().getUnshippedOrderList();
    }


    public void getUnshippedOrderListInThread() {
        GameSdkBridge.getInstance().getUnshippedOrderListInThread();
    }


    public String getUpdateInfo() {
        return GameSdkBridge.getInstance().getUpdateInfo();
    }


    /**
     * The bridge's callback may arrive on any thread. Posting TypedArgs code 1 through EventBus
     * brings it back through event(TypedArgs) on the main thread, which calls
     * getUserInfoResultCallUnity with the success flag and extra.
     */
    public void getUserInfo(int type) {
        GameSdkBridge.getInstance().getUserInfo(type, new GameSdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean isSucc, String extra) {
                EventBus.getDefault().post(new TypedArgs(1, isSucc, extra));
            }
        });
    }


    /**
     * Appends one of two decoded suffixes to params depending on success, so the receiver tells
     * the outcomes apart by the end of the string. A null params is concatenated as "null".
     */
    public void getUserInfoResultCallUnity(boolean success, String params) {
        String msg = "";
        if (success) {
            msg = params + HexDecryptUtils.decrypt(new byte[]{}, 46);
        } else {
            msg = params + Base64DecryptUtils.decrypt(new byte[]{}, 87);
        }
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 38) + msg);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 150), msg);
    }


    public void getUserSysInfo(String routeKey) {
        GameSdkBridge.getInstance().getUserSysInfo(routeKey);
    }


    public String getUuid() {
        return GameSdkBridge.getInstance().getUuid();
    }


    public void getVerForNet() {
        GameSdkBridge.getInstance().getVerForNet();
    }


    public String getVerName() {
        return GameSdkBridge.getInstance().getVerName();
    }


    public int getVideoLimitOpenNum() {
        return GameSdkBridge.getInstance().getVideoLimitOpenNum();
    }


    public void getWeChatInfo(int type) {
        GameSdkBridge.getInstance().getWeChatInfo(type);
    }


    public String getWifiSSID() {
        return GameSdkBridge.getInstance().getWifiSSID();
    }


    public String getXyxConfigString() {
        return GameSdkBridge.getInstance().getXyxConfigString();
    }


    public boolean grantedPermission(String permission) {
        return GameSdkBridge.getInstance().grantedPermission(permission);
    }


    public void hideUpdateWin() {
        GameSdkBridge.getInstance().hideUpdateWin();
    }


    public boolean identityCardVerification(String idCardNum) {
        return GameSdkBridge.getInstance().identityCardVerification(idCardNum);
    }


    /**
     * Must run before any use of gameManager. It gives PluginLauncher this activity
     * (showYXDebugDialog needs it later), caches the bridge singleton and calls initContext with
     * this activity. onCreate calls it after EventBus registration and before
     * gameLifecycle.onCreate.
     */
    public void init() {
        PluginLauncher.getInstance().setActivity(this);
        gameManager = GameSdkBridge.getInstance();
        gameManager.initContext(this);
    }


    public void initGameConfig(int gameid) {
        GameSdkBridge.getInstance().initGameConfig(gameid);
    }


    public void inviteADReport(int type) {
        GameSdkBridge.getInstance().inviteADReport(type);
    }


    public void inviteBindWX(String code, String session, String openid, String unionid) {
        GameSdkBridge.getInstance().inviteBindWX(code, session, openid, unionid);
    }


    public void inviteGetRankInfo() {
        GameSdkBridge.getInstance().inviteGetRankInfo();
    }


    public void inviteLogin() {
        GameSdkBridge.getInstance().inviteLogin();
    }


    public void invitePassReport(int type) {
        GameSdkBridge.getInstance().invitePassReport(type);
    }


    public void inviteShare() {
        GameSdkBridge.getInstance().inviteShare();
    }


    public void inviteVisit() {
        GameSdkBridge.getInstance().inviteVisit();
    }


    public void inviteWithDraw(int withdrawType, float num) {
        GameSdkBridge.getInstance().inviteWithDraw(withdrawType, num);
    }


    public boolean isAdBeOpenInLevel(String position, int level) {
        return GameSdkBridge.getInstance().isAdBeOpenInLevel(position, level);
    }


    public boolean isAdReady(String position) {
        return GameSdkBridge.getInstance().isAdReady(position);
    }


    public boolean isAdTypeExist(String position) {
        return GameSdkBridge.getInstance().isAdTypeExist(position);
    }


    public boolean isBillingPointExist(String point) {
        return GameSdkBridge.getInstance().isBillingPointExist(point);
    }


    /**
     * Uses the cached gameManager rather than getInstance(), so a call before onCreate's init()
     * throws NullPointerException.
     */
    public boolean isExistModule(String module) {
        return gameManager.isExistModule(module);
    }


    public boolean isMoreGameBtn() {
        return GameSdkBridge.getInstance().isMoreGameBtn();
    }


    public boolean isPayReady() {
        return GameSdkBridge.getInstance().isPayReady();
    }


    public boolean isSupportExit() {
        return GameSdkBridge.getInstance().isSupportExit();
    }


    public boolean isSupportSocialAgent(int data) {
        return GameSdkBridge.getInstance().isSupportSocialAgent(data);
    }


    public void kafkaReport(int code, String msg) {
        GameSdkBridge.getInstance().kafkaReport(code, msg);
    }


    /**
     * Only isSucc is forwarded as TypedArgs code 0; the callback's extra string is not passed on,
     * and loginResultCallUnity receives just the flag.
     */
    public void login(int type) {
        GameSdkBridge.getInstance().login(type, new GameSdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean isSucc, String extra) {
                EventBus.getDefault().post(new TypedArgs(0, isSucc));
            }
        });
    }


    /**
     * Posts code 2 with both values, and event(TypedArgs) handles it the same way as code 1.
     */
    public void loginAndGetUserInfo(int type) {
        GameSdkBridge.getInstance().loginAndGetUserInfo(type, new GameSdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean isSucc, String extra) {
                EventBus.getDefault().post(new TypedArgs(2, isSucc, extra));
            }
        });
    }


    /**
     * Sends one of two fixed decoded strings; the message holds no details beyond success or
     * failure.
     */
    public void loginResultCallUnity(boolean success) {
        String msg = "";
        if (success) {
            msg = Base64DecryptUtils.decrypt(new byte[]{}, 158);
        } else {
            msg = Base64DecryptUtils.decrypt(new byte[]{}, 198);
        }
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 9), msg);
    }


    /**
     * Logs at error level and forwards msg unchanged; it is reached from event(TypedArgs) code 21.
     */
    public void msgAdResultCall(String msg) {
        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 130) + msg);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 20), msg);
    }


    public String nativeGetConfigString() {
        return GameSdkBridge.getInstance().nativeGetConfigString();
    }


    public void netCashAwardCoins(int coins) {
        GameSdkBridge.getInstance().netCashAwardCoins(coins);
    }


    public void netCashBindAL(String userId) {
        GameSdkBridge.getInstance().netCashBindAL(userId);
    }


    public void netCashBindWX(String inviter, String code, String unionid, String route) {
        GameSdkBridge.getInstance().netCashBindWX(inviter, code, unionid, route);
    }


    public void netCashCustomWithDraw(String userId, float num) {
        GameSdkBridge.getInstance().netCashCustomWithDraw(userId, num);
    }


    public void netCashEnterWallet() {
        GameSdkBridge.getInstance().netCashEnterWallet();
    }


    public void netCashGetCoins() {
        GameSdkBridge.getInstance().netCashGetCoins();
    }


    public void netCashGetNewWithDraw(String orderId, String templateId, float num) {
        GameSdkBridge.getInstance().netCashGetNewWithDraw(orderId, templateId, num);
    }


    public void netCashGetPiggly() {
        GameSdkBridge.getInstance().netCashGetPiggly();
    }


    public void netCashGetPigglyInfo() {
        GameSdkBridge.getInstance().netCashGetPigglyInfo();
    }


    public void netCashGetRecordRequire(String type) {
        GameSdkBridge.getInstance().netCashGetRecordRequire(type);
    }


    public void netCashGetRequireWithDraw(String data, String status, int cashId) {
        GameSdkBridge.getInstance().netCashGetRequireWithDraw(data, status, cashId);
    }


    public void netCashGetUserInfo(String inviter, String code) {
        GameSdkBridge.getInstance().netCashGetUserInfo(inviter, code);
    }


    public void netCashGetWithDrawConfig() {
        GameSdkBridge.getInstance().netCashGetWithDrawConfig();
    }


    /**
     * This overload fills the first bridge argument with a fixed decoded type; the overload with a
     * String type parameter further down lets the caller choose it.
     */
    public void netCashLimitWithdraw(int outTradeNo, float token) {
        GameSdkBridge.getInstance().netCashLimitWithdraw(HexDecryptUtils.decrypt(new byte[]{}, 120), outTradeNo, token);
    }


    public void netCashLogin() {
        GameSdkBridge.getInstance().netCashLogin();
    }


    public void netCashQuickAward(int data, String outTradeNo, int cashId) {
        GameSdkBridge.getInstance().netCashQuickAward(data, outTradeNo, cashId);
    }


    public void netCashWXLogin(String type, String code, String inviter, String outTradeNo) {
        GameSdkBridge.getInstance().netCashWXLogin(type, code, inviter, outTradeNo);
    }


    public void netCashWithDrawCoins(String type, int cmd, float tokenid) {
        GameSdkBridge.getInstance().netCashWithDrawCoins(type, cmd, tokenid);
    }


    /**
     * Same pattern as netCashLimitWithdraw: a fixed decoded type, with an overload below that
     * takes the type explicitly.
     */
    public void netCashWithdraw(int cmd, float tokenid) {
        GameSdkBridge.getInstance().netCashWithdraw(HexDecryptUtils.decrypt(new byte[]{}, 53), cmd, tokenid);
    }


    /**
     * The map and the other values are captured by the posted Runnable, so changes the caller
     * makes to the map before it runs are visible to the bridge.
     */
    public void notifyNotification(int id, String notice, long time, int data, HashMap<String, String> map) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().notifyNotification(id, notice, time, data, map);
            }
        });
    }


    /**
     * super runs first, then AppLifecycle gets the result with this activity as context.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }


    /**
     * Builds "true" or "false", a decoded separator and the ad string, logs it at error level and
     * sends it; reached from event(TypedArgs) code 20.
     */
    public void onAdStart(boolean status, String ad) {
        String msgAd = Boolean.toString(status) + HexDecryptUtils.decrypt(new byte[]{}, 84) + ad;
        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 245) + msgAd);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 54), msgAd);
    }

    /**
     * super.onBackPressed() is not called, so Back doesn't finish the activity here; the only
     * effect is AppLifecycle's onUserLeave.
     */
    @Override
    public void onBackPressed() {
        gameLifecycle.onUserLeave();
    }

    /**
     * The order matters here. Orientation is requested before super.onCreate, and a failure to
     * read it from SplashAd2 is ignored so startup continues. EventBus registration comes before
     * init(), so events posted during setup reach this activity. gameManager is set by init()
     * before the consent listener, which uses it, can fire.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            setRequestedOrientation(SplashAd2.getInstance().getOrientation());
        } catch (Exception e) {
        }
        // Clears the tap counters so a new activity instance starts with no open burst.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        init();
        gameLifecycle.onCreate(savedInstanceState, this);
        // privacy consent on the first start (the game activity is the launcher); refusing it ends the game.
        // The bridge follows the activity's lifecycle (its resume runs init()) once consent is given or stored.
        new PrivicyHelper(this).setConfirmClickListener(new PrivicyHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                // gameManager is only added as an observer when consent is confirmed, so without
                // consent the bridge receives no lifecycle callbacks from this activity.
                getLifecycle().addObserver(gameManager);
            }
        }).setCancelClickListener(new PrivicyHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                // Declining consent calls the bridge's exit directly on the current thread, not
                // through applicationExit's main-thread post.
                GameSdkBridge.getInstance().applicationExit();
            }
        }).check();

        // Both splash flags are optional. Any exception while reading them is ignored and leaves
        // the update window and force-update settings as they were.
        try {
            // hideUpdateWin
            boolean bSplashUpdateFlag = SplashAd2.getInstance().shouldHideUpdateWin();
            if (bSplashUpdateFlag) {
                hideUpdateWin();
            }

            //是否强制更新。
            boolean bIsForceUpdate = SplashAd2.getInstance().isForceUpdate();
            if (bIsForceUpdate) {
                // setForceUpdate is only called with true; a false flag leaves the bridge's
                // current value alone.
                GameSdkBridge.getInstance().setForceUpdate(bIsForceUpdate);
            }
        } catch (Exception e) {
        }
        // When the bridge signals exit, the UnityPlayer held by UnityPlayerActivity in
        // mUnityPlayer is destroyed.
        GameSdkBridge.getInstance().setExitCallBack(new GameSdkBridge.ExitCallback() {
            @Override
            public void onExit() {
                Logger2.printDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 170));
                mUnityPlayer.destroy();
            }
        });
    }

    /**
     * Unregistering stops EventBus from delivering events to a destroyed activity. It runs after
     * super.onDestroy, and AppLifecycle is told last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    /**
     * Returning false while keys are disabled leaves the event unconsumed. Keys are disabled from
     * onPause until onResume's setKeyEnable takes effect, and also whenever setKeyEnable(false) is
     * called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same gate as onKeyDown, so down and up events are filtered together.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * super runs first, then AppLifecycle gets the new intent with this activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }


    /**
     * Page start and end events are both posted to the main thread, so they reach the bridge in
     * the order they were called.
     */
    public void onPageEnd(String pageName) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().onPageEnd(pageName);
            }
        });
    }


    public void onPageStart(String pageName) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().onPageStart(pageName);
            }
        });
    }

    /**
     * Keys are turned off with 0 as the second argument when the activity pauses; onResume turns
     * them back on.
     */
    @Override
    public void onPause() {
        super.onPause();
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    /**
     * Maps a permission result to an outcome code for requestPermissionsCallUnity. Request codes
     * other than 1 are always sent with 3 and return before super is called. For request 1 on API
     * 23 and above: all granted gives 0; any denial where the first permission's rationale is not
     * to be shown gives 1; any denial with the rationale to be shown gives 2. Below API 23,
     * request 1 sends nothing to Unity and only reaches super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 1) {
                boolean bNo = false;
                for (int index = 0; index < permissions.length; index++) {
                    // -1 is PackageManager.PERMISSION_DENIED. One denial anywhere in the array is
                    // enough to leave the all-granted case. An empty array leaves bNo false and
                    // reports 0 with an empty array.
                    if (grantResults[index] == -1) {
                        bNo = true;
                    }
                }

                if (!bNo) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
                } else {
                    // Only permissions[0] is checked for the rationale, even if it was the
                    // permission granted and another was denied. Reaching here means bNo is true,
                    // so the array has at least one element.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                    } else {
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                    }
                }

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Keys are re-enabled with the bridge's isKey() value and 600 as the second argument.
     * onWindowFocusChanged(true) is called directly so the ad-hiding logic runs on every resume,
     * even without a focus event. test() runs on every resume and adds a new overlay each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        onWindowFocusChanged(true);
        test();
    }


    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }


    /**
     * gameLifecycle.applyHideAd gets the focus flag after super has handled it; onResume calls
     * this method too.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.applyHideAd(hasFocus);
        Logger2.printDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 113));
    }


    public void openActivityNotice() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openActivityNotice();
            }
        });
    }


    public void openActivityPage() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openActivityPage();
            }
        });
    }


    public void openActivityWeb(String url, String name) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openActivityWeb(url, name);
            }
        });
    }


    /**
     * This overload takes a position only; the five-argument openAd further down passes more
     * values to a different bridge method.
     */
    public void openAd(String position) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openAd(position);
            }
        });
    }


    public void openAppraise() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openAppraise();
            }
        });
    }


    public void openAuth() {
        GameSdkBridge.getInstance().openAuth();
    }


    public void openAutoPos(String data) {
        GameSdkBridge.getInstance().openAutoPos(data);
    }


    public void openClientCenter(String appName, String pkgName, boolean rolePfid) {
        GameSdkBridge.getInstance().openClientCenter(appName, pkgName, rolePfid);
    }


    public void openDB() {
        GameSdkBridge.getInstance().openDB();
    }


    /**
     * Returns the bridge's result code for the deep link.
     */
    public int openDeepLink(String data) {
        return GameSdkBridge.getInstance().openDeepLink(data);
    }


    public void openDialogWeb(String url, String name) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openDialogWeb(url, name);
            }
        });
    }


    public void openExitGame() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openExitGame();
            }
        });
    }


    public void openFeedback() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openFeedback();
            }
        });
    }


    public void openInnerUrl(String url) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openInnerUrl(url);
            }
        });
    }


    public void openIntegralActivity() {
        GameSdkBridge.getInstance().openIntegralActivity();
    }


    public void openMarket(String pkgName) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openMarket(pkgName);
            }
        });
    }


    public void openMarketPlus(String appId, String path) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openMarketPlus(appId, path);
            }
        });
    }


    public void openMiniProgram(String id, String path) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openMiniProgram(id, path);
            }
        });
    }


    public void openMoreGame() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openMoreGame();
            }
        });
    }


    public void openNewIntegralActivity(String data) {
        GameSdkBridge.getInstance().openNewIntegralActivity(data);
    }


    public void openNewIntegralActivityV3(String data) {
        GameSdkBridge.getInstance().openNewIntegralActivityV3(data);
    }


    public boolean openNotificationSettings() {
        return GameSdkBridge.getInstance().openNotificationSettings();
    }


    public void openPrivacyPolicy() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openPrivacyPolicy();
            }
        });
    }


    public void openQuestionH5(String data) {
        GameSdkBridge.getInstance().openQuestionH5(data);
    }


    public void openQuestionnaire(String routeKey) {
        GameSdkBridge.getInstance().openQuestionnaire(routeKey);
    }


    public void openRank() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openRank();
            }
        });
    }


    public void openSurveyH5(String data) {
        GameSdkBridge.getInstance().openSurveyH5(data);
    }


    public void openUrl(String url) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openUrl(url);
            }
        });
    }


    public void openUserAgreement() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openUserAgreement();
            }
        });
    }


    public void openUserAgreementByWeb() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openUserAgreementByWeb();
            }
        });
    }


    public void openUserAgreementNoCompany() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openUserAgreementNoCompany();
            }
        });
    }


    /**
     * The bridge's callback result is parsed as JSON for two string fields. If parsing fails, the
     * fields not yet read stay "", and TypedArgs code 22 is still posted, so Unity always gets an
     * answer. The local img inside the callback hides the method's img parameter.
     */
    public void openWxCustomer(String id, String img) {
        GameSdkBridge.getInstance().openWxCustomer(id, img, new GameSdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean isSucc, String extra) {
                String tips = "";
                String img = "";
                try {
                    JSONObject object = new JSONObject(extra);
                    tips = object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 42));
                    img = object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 7));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new TypedArgs(22, tips, img));
            }
        });
    }


    /**
     * Joins result and url with one decoded separator and logs the joined string at info level
     * before sending it.
     */
    public void openWxCustomerResultCallUnity(String result, String url) {
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append(result);
        stringBuffer.append(HexDecryptUtils.decrypt(new byte[]{}, 167));
        stringBuffer.append(url);
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 155) + stringBuffer.toString());
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 63), stringBuffer.toString());
    }


    /**
     * The posted call passes data, type, rectHeight and orientation to the bridge.
     */
    public void openYsAd(String data, int type, int rectWidth, int rectHeight, int orientation) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openYsAd(data, type, rectHeight, orientation);
            }
        });
    }


    /**
     * Reads an asset file whose name comes from the decrypt helper and passes its contents
     * straight to openDeepLink, returning that call's result.
     */
    public int openZfbDp() {
        String data = getAssetsFileData(HexDecryptUtils.decrypt(new byte[]{}, 216));
        return GameSdkBridge.getInstance().openDeepLink(data);
    }


    /**
     * Each orderPay overload posts to the main thread, so it returns before the payment starts,
     * and its outcome arrives later through PayResultCallUnity.
     */
    public void orderPay(int index) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().orderPay(index);
            }
        });
    }


    public void orderPayWithType(int index, int type, int tag, String user) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().orderPayWithType(index, type, tag, user);
            }
        });
    }


    public void pullLaunchAppList(String type) {
        GameSdkBridge.getInstance().pullLaunchAppList(type);
    }


    public void pvpAdReport(int proxy) {
        GameSdkBridge.getInstance().pvpAdReport(proxy);
    }


    public void pvpBindWX(String role, String pkgName, String pfid) {
        GameSdkBridge.getInstance().pvpBindWX(role, pkgName, pfid);
    }


    public void pvpGameStart(String role) {
        GameSdkBridge.getInstance().pvpGameStart(role);
    }


    public void pvpLogin(String appName, String pkgName, String pfid) {
        GameSdkBridge.getInstance().pvpLogin(appName, pkgName, pfid);
    }


    public void pvpReceiveAward(String templateId) {
        GameSdkBridge.getInstance().pvpReceiveAward(templateId);
    }


    public void pvpTicketReport(int currency, int type) {
        GameSdkBridge.getInstance().pvpTicketReport(currency, type);
    }


    public void pvpWithDraw(String templateId) {
        GameSdkBridge.getInstance().pvpWithDraw(templateId);
    }


    public void pvpWithDrawList(int page, int size) {
        GameSdkBridge.getInstance().pvpWithDrawList(page, size);
    }


    /**
     * "" + status turns the flag into "true" or "false" for the message.
     */
    public void questionnaireUnity(boolean status) {
        Logger2.printWarning(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 0) + status);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 57), "" + status);
    }

    /**
     * Returns the bridge's flag on the caller's thread.
     */
    public boolean redeemEnable(){
        return GameSdkBridge.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        GameSdkBridge.getInstance().replenishmentPayOrder();
    }


    public void reportAbTestAction(String unionid) {
        GameSdkBridge.getInstance().reportAbTestAction(unionid);
    }


    public void reportBalance(int would, int tips) {
        GameSdkBridge.getInstance().reportBalance(would, tips);
    }


    public void reportIntegral(String routeKey) {
        GameSdkBridge.getInstance().reportIntegral(routeKey);
    }


    public void reportUserData(String routeKey) {
        GameSdkBridge.getInstance().reportUserData(routeKey);
    }


    /**
     * msg 0 picks the first decoded result text and any other value picks the second. The three
     * parts are joined with '#', so the receiver can split on that character; an error containing
     * '#' adds extra fields.
     */
    public void reportUserDataCallUnity(String type, int msg, String error) {
        Logger2.printWarning(TAG, error);
        String result = "";
        if (msg == 0) {
            result = Base64DecryptUtils.decrypt(new byte[]{}, 30);
        } else {
            result = HexDecryptUtils.decrypt(new byte[]{}, 105);
        }
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 17), type + "#" + result + "#" + error);
    }


    public void reportUserGameInfo(String organization, String mail, int true1, String appid, String pkgName, String guild, int unionid, int pfId, String timer) {
        GameSdkBridge.getInstance().reportUserGameInfo(organization, mail, true1, appid, pkgName, guild, unionid, pfId, timer);
    }


    /**
     * Forwards params unchanged as the message body.
     */
    public void requestApkUpdateCallUnity(String params) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 178), params);
    }


    /**
     * Builds error code, message and params with two decoded separators between them.
     */
    public void requestCDKeyCallUnity(String errorCode, String errorMsg, String params) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 9), errorCode + HexDecryptUtils.decrypt(new byte[]{}, 73) + errorMsg + HexDecryptUtils.decrypt(new byte[]{}, 222) + params);
    }


    /**
     * Puts params first, then errorCode, then pfid, each with a decoded separator; the other
     * request callbacks put the error code first.
     */
    public void requestCashInfoCallUnity(int errorCode, int pfid, String params) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 191), params + Base64DecryptUtils.decrypt(new byte[]{}, 85) + errorCode + HexDecryptUtils.decrypt(new byte[]{}, 73) + pfid);
    }


    /**
     * The message is "" + ret only.
     */
    public void requestGameParamCallUnity(String params, int ret) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 215), "" + ret);
    }


    /**
     * Sends an empty payload; the target and method alone carry the meaning.
     */
    public void requestGetNodeInfoCallUnity() {
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 56));
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 220), "");
    }


    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 222), "");
    }


    /**
     * Example: appid 7, name "N", package "p" gives "7", separator, "N", separator, "p".
     */
    public void requestHbGroupInfoCallUnity(int appid, String appName, String pkgName) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 222), appid + HexDecryptUtils.decrypt(new byte[]{}, 46) + appName + HexDecryptUtils.decrypt(new byte[]{}, 151) + pkgName);
    }


    public void requestIntegralDataCallUnity(String params, String templateId) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 99), params + Base64DecryptUtils.decrypt(new byte[]{}, 117) + templateId);
    }


    /**
     * Follows the same error code, params, id layout as requestNetCashInfoCallUnity and
     * requestPvpInfoCallUnity, each with its own separators.
     */
    public void requestInviteInfoCallUnity(int errorCode, String params, String orderId) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 107), errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 217) + params + Base64DecryptUtils.decrypt(new byte[]{}, 31) + orderId);
    }


    public void requestNetCashInfoCallUnity(int errorCode, String ret, String templateId) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 66), errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 240) + ret + Base64DecryptUtils.decrypt(new byte[]{}, 45) + templateId);
    }


    public void requestPermissions(String object) {
        GameSdkBridge.getInstance().requestPermissions(object);
    }


    /**
     * Like loginResultCallUnity, the only information sent is which of two decoded strings was
     * chosen.
     */
    public void requestPushInfoCallUnity(boolean status) {
        String msg = "";
        if (status) {
            msg = Base64DecryptUtils.decrypt(new byte[]{}, 126);
        } else {
            msg = HexDecryptUtils.decrypt(new byte[]{}, 68);
        }
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 194), msg);
    }


    public void requestPvpInfoCallUnity(int info, String DataInfo, String orderId) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 244), info + HexDecryptUtils.decrypt(new byte[]{}, 101) + DataInfo + Base64DecryptUtils.decrypt(new byte[]{}, 208) + orderId);
    }


    public void requestQuestionCallUnity(String info, String data) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 205), info + HexDecryptUtils.decrypt(new byte[]{}, 207) + data);
    }


    public void requestSurveyCallUnity(String info, String result) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 82), info + Base64DecryptUtils.decrypt(new byte[]{}, 200) + result);
    }


    public void requestXyxConfig(String user) {
        GameSdkBridge.getInstance().requestXyxConfig(user);
    }


    public void setALiYunUpData(String path) {
        GameSdkBridge.getInstance().setALiYunUpData(path);
    }


    public void setAccountId(String message) {
        GameSdkBridge.getInstance().setAccountId(message);
    }


    public void setAuthForceClose(boolean max) {
        GameSdkBridge.getInstance().setAuthForceClose(max);
    }


    public void setConsumeOrderSwitch(boolean result) {
        GameSdkBridge.getInstance().setConsumeOrderSwitch(result);
    }


    public void setDomainType(int code) {
        GameSdkBridge.getInstance().setDomainType(code);
    }


    public void setGameName(String status) {
        GameSdkBridge.getInstance().setGameName(status);
    }


    public void setGameSystemUrl(String value) {
        GameSdkBridge.getInstance().setGameSystemUrl(value);
    }


    public void setHideAdFlag(int ad) {
        GameSdkBridge.getInstance().setHideAdFlag(ad);
    }


    /**
     * Passes 0 as the second argument, the same value onPause uses, unlike the 600 from onResume.
     */
    public void setKeyEnable(boolean enable) {
        GameSdkBridge.getInstance().setKeyEnable(enable, 0);
    }


    public void setLogFlag(boolean data) {
        GameSdkBridge.getInstance().setLogFlag(data);
    }


    public void setNodeInfo(String log) {
        GameSdkBridge.getInstance().setNodeInfo(log);
    }


    public void setPayWxFirst() {
        GameSdkBridge.getInstance().setPayWxFirst();
    }


    public void setPayZfbFirst() {
        GameSdkBridge.getInstance().setPayZfbFirst();
    }


    public void setSceneName(String obj) {
        GameSdkBridge.getInstance().setSceneName(obj);
    }


    public void setTjParameter(String userId) {
        GameSdkBridge.getInstance().setTjParameter(userId);
    }


    public void setTrackArtifact(String token) {
        GameSdkBridge.getInstance().setTrackArtifact(token);
    }


    /**
     * The map is captured by the posted Runnable, so the bridge sees it as it stands when the
     * Runnable runs.
     */
    public void share(HashMap<String, String> map) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().share(map);
            }
        });
    }


    public void shockPhone() {
        GameSdkBridge.getInstance().shockPhone();
    }


    public void shockPhoneTime(long val) {
        GameSdkBridge.getInstance().shockPhoneTime(val);
    }


    public void showMsgAD(String point, String model) {
        GameSdkBridge.getInstance().showMsgAD(point, model);
    }


    public void showPayFailDialog() {
        GameSdkBridge.getInstance().showPayFailDialog();
    }


    public void showToast(String data) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().showToast(data);
            }
        });
    }


    /**
     * Uses the activity PluginLauncher was given in init(), so it depends on onCreate having run.
     */
    public void showYXDebugDialog() {
        PluginLauncher.getInstance().launch();
    }


    public void startLevel(String levelId) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().startLevel(levelId);
            }
        });
    }


    public void sumbitRankData(String orderId, int index, int hours, int orientation, int pfid) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().sumbitRankData(orderId, index, hours, orientation, pfid);
            }
        });
    }


    /**
     * Adds a transparent 10 by 60 dp view at the top right that counts taps. Five taps within 2000
     * ms of the first one load a class named by a SecureStrings value, create it with its
     * no-argument constructor, and call a one-argument method on it with this activity. Example:
     * taps at 0, 400, 800, 1200 and 1600 ms after a burst starts count 1 to 5 and trigger the
     * call. A tap at 2100 ms instead starts a new burst with count 1. The window is measured from
     * the first tap, not the latest.
     */
    public void test() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断是否2秒内连续点击5次
                long currentTime = System.currentTimeMillis();
                // clickStartTime of 0 makes this difference larger than 2000 for any current
                // clock, so the first tap after startup or after a trigger always goes to the else
                // branch and starts a burst.
                if (currentTime - clickStartTime < 2000) {
                    clickTime++;
                    if (clickTime >= 5) {
                        // Both counters are reset before the reflective call, so an exception
                        // below doesn't leave a burst open.
                        clickTime = 0;
                        clickStartTime = 0;
                        Logger2.printDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 124));
                        String clsName = SecureStrings.getDefault().decrypt(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                        Logger2.printDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 219) + clsName);
                        try {
                            Class cls = Class.forName(clsName);
                            Object obj = cls.newInstance();
                            Class[] params = new Class[1];
                            params[0] = Activity.class;
                            Object[] args = new Object[1];
                            args[0] = UnityGameActivity.this;
                            // The method name is looked up with a key; if the lookup returns
                            // empty, a fixed decoded name is used, so getMethod always gets a
                            // non-empty name to search for.
                            String str = SecureStrings.getDefault().decryptWithKey(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 53));
                            if (TextUtils.isEmpty(str)) {
                                str = Base64DecryptUtils.decrypt(new byte[]{}, 204);
                            }
                            // The lookup wants a public method whose single parameter type is
                            // exactly Activity; a method declared with a subclass parameter is not
                            // found.
                            Method method = cls.getMethod(str, params);
                            method.invoke(obj, args);
                        } catch (Exception e) {
                            Logger2.printDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 92) + e.toString());
                        }
                    }
                } else {
                    clickTime = 1;
                    clickStartTime = currentTime;
                }
                Logger2.printDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 186) + clickTime);
            }
        });

        // DeviceInfo.dpToPx converts the 10 dp width and 60 dp height to pixels for this device's
        // density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DeviceInfo.dpToPx(this, 10f),
                DeviceInfo.dpToPx(this, 60f));

        // 设置位置（右上角）
        params.gravity = Gravity.TOP | Gravity.RIGHT;

        // addContentView puts the overlay over the existing content; since onResume calls test()
        // each time, overlays from earlier resumes stay in place.
        addContentView(frameLayout, params);
    }


    /**
     * The message starts with a decoded prefix, then type, a separator and result; reached from
     * event(TypedArgs) code 26.
     */
    public void unshippedCallUnity(String type, String result) {
        Logger2.printWarning(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 114) + type + Base64DecryptUtils.decrypt(new byte[]{}, 34) + result);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 86) + type + Base64DecryptUtils.decrypt(new byte[]{}, 5) + result);
    }


    public void updateADCfg() {
        GameSdkBridge.getInstance().updateADCfg();
    }


    public void updateOrderState(String orderId) {
        GameSdkBridge.getInstance().updateOrderState(orderId);
    }


    public void updateOrderStateV3(String data) {
        GameSdkBridge.getInstance().updateOrderStateV3(data);
    }


    public void useCDKey(String name) {
        GameSdkBridge.getInstance().useCDKey(name);
    }


    /**
     * Returns the bridge's result for the given text on the caller's thread.
     */
    public String wordFilter(String orderId) {
        return GameSdkBridge.getInstance().wordFilter(orderId);
    }


    public void wordFilterUpdate() {
        GameSdkBridge.getInstance().wordFilterUpdate();
    }


    public void xyxAdClickExposure(boolean enable, String label) {
        GameSdkBridge.getInstance().xyxAdClickExposure(enable, label);
    }

    /**
     * String and mixed-type overloads of the TJ reporting calls follow. The ones below convert or
     * parse their input before calling the bridge.
     */
    public void TJBonus(String orderId, int index, double quantity, int data) {
        GameSdkBridge.getInstance().bonus(orderId, index, quantity, data);
    }

    public void TJCustomEvent(String orderId, String templateId) {
        GameSdkBridge.getInstance().TJCustomEvent(orderId, templateId);
    }

    /**
     * Parses templateId as a flat JSON object into a String map, skipping empty keys and reading
     * each value with getString. An index of -1 sends a custom event; any other index sends an
     * event value with that index. An empty or null templateId sends nothing, and invalid JSON is
     * printed and also sends nothing. Example: orderId "e", templateId {"a":"1"}, index -1 leads
     * to TJCustomEvent("e", {a=1}).
     */
    public void TJEventValue(String orderId, String templateId, int index) {
        try {
            if (!TextUtils.isEmpty(templateId)) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(templateId);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    String val = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, val);
                    }
                }
                if (index == -1) {
                    GameSdkBridge.getInstance().TJCustomEvent(orderId, map);
                } else {
                    GameSdkBridge.getInstance().TJEventValue(orderId, map, index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both strings are parsed with Double.parseDouble, for example "6" becomes 6.0. This method
     * does not catch a NumberFormatException from an unparsable string or a NullPointerException
     * from null; either one reaches the caller.
     */
    public void TJPay(String orderId, String templateId, int index) {

        GameSdkBridge.getInstance().TJPay(Double.parseDouble(orderId), Double.parseDouble(templateId), index);
    }

    /**
     * orderId and quantity are parsed as doubles and templateId is passed through as text; a parse
     * failure reaches the caller.
     */
    public void TJPayAndBuy(String orderId, String templateId, int index, String quantity, int data) {
        GameSdkBridge.getInstance().TJPayAndBuy(Double.parseDouble(orderId), templateId, index, Double.parseDouble(quantity), data);
    }

    /**
     * Same 1001 and "" argument layout as gameSystemRegister, under the gameSystemLogin name.
     */
    public void gameSystemLogin(String gender, String birthday, String referer, int vip, int age, int port, int ratio, HashMap<String, String> map, String token, String extra, String signed) {
        GameSdkBridge.getInstance().gameSystemLogin(1001, "", gender, birthday, referer, vip, age, port, ratio, map, token, extra, signed);
    }

    /**
     * Uses 1002 like the other gameSystemQuery, but with a different set of arguments that ends in
     * userSpecialInfo.
     */
    public void gameSystemQuery(String type, String unionid, String openid, String gender, int vip, int age, int port, int ratio, String token, String extra, String signed, String userSpecialInfo) {
        GameSdkBridge.getInstance().gameSystemLogin(1002, type, unionid, openid, gender, vip, age, port, ratio, token, extra, signed, userSpecialInfo);
    }

    /**
     * Uses 2001 with a caller-chosen type and a signed value.
     */
    public void gameSystemReport(String type, int vip, int age, int port, String token, String extra, String signed) {
        GameSdkBridge.getInstance().gameSystemReport(2001, type, vip, age, port, token, extra, signed);
    }

    public void netCashGetRequireWithDraw(String outTradeNo, String orderInfo, float token) {
        GameSdkBridge.getInstance().netCashGetRequireWithDraw(outTradeNo, orderInfo, token);
    }

    public void netCashLimitWithdraw(String type, int outTradeNo, float token) {
        GameSdkBridge.getInstance().netCashLimitWithdraw(type, outTradeNo, token);
    }

    public void netCashWithdraw(String type, int cmd, float tokenid) {
        GameSdkBridge.getInstance().netCashWithdraw(type, cmd, tokenid);
    }

    /**
     * Forwards all five values on the main thread to a different bridge openAd than the
     * one-argument version.
     */
    public void openAd(String templateId, int index, int pfid, int data, int token) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openAd(templateId, index, pfid, data, token);
            }
        });
    }

    public void openFeedback(String packageName) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openFeedback(packageName);
            }
        });
    }

    /**
     * This overload goes to the bridge's openYsAdLimitSize rather than openYsAd, with expireTime
     * as the last argument.
     */
    public void openYsAd(String templateId, int index, int pfid, int data, int token, int expireTime) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().openYsAdLimitSize(templateId, index, pfid, data, token, expireTime);
            }
        });
    }

    public void orderPay(int index, int data) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkBridge.getInstance().orderPay(index, data);
            }
        });
    }

    /**
     * Parses orderId as a flat JSON object into a String map before posting the share to the main
     * thread. Invalid JSON is printed and nothing is shared. The map is filled completely before
     * the Runnable is created, so the bridge sees every key.
     */
    public void share(String orderId) {
        try {
            JSONObject jsonArray = new JSONObject(orderId);
            Iterator<String> it = jsonArray.keys();
            final HashMap<String, String> map = new HashMap<>();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonArray.getString(key);
                map.put(key, value);
            }
            MainThreadUtils.runOnMainThread(new Runnable() {
                public void run() {
                    GameSdkBridge.getInstance().share(map);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
	public void TJCustomEvent(String event, HashMap<String, String> defaultHashMap) {
	    GameSdkBridge.getInstance().TJCustomEvent(event, defaultHashMap);
	}
		/**
		 * Uses 1001 and "" as the first two arguments and ends with subChannel.
		 */
		public void gameSystemLogin(String unionid, String openid, String gender, int vip, int age, int port, int ratio, String token, String extra, String signed, String subChannel) {
		    GameSdkBridge.getInstance().gameSystemLogin(1001, "", unionid, openid, gender, vip, age, port, ratio, token, extra, signed, subChannel);
		}
	public void openFeedback(String packageName, String gameTitle) {
	    MainThreadUtils.runOnMainThread(new Runnable() {
	        public void run() {
	            GameSdkBridge.getInstance().openFeedback(packageName, gameTitle);
	        }
	    });
	}
	public void orderPay(int index, String quantity) {
	    MainThreadUtils.runOnMainThread(new Runnable() {
	        public void run() {
	            GameSdkBridge.getInstance().orderPay(index, quantity);
	        }
	    });
	}
		/**
		 * Each overload passes its values through unchanged on the main thread. The bridge
		 * overload chosen depends only on the parameter types.
		 */
		public void orderPay(int index, int token, String quantity) {
		    MainThreadUtils.runOnMainThread(new Runnable() {
		        public void run() {
		            GameSdkBridge.getInstance().orderPay(index, token, quantity);
		        }
		    });
		}
	public void orderPay(int tim, int token, int index, String quantity) {
	    MainThreadUtils.runOnMainThread(new Runnable() {
	        public void run() {
	            GameSdkBridge.getInstance().orderPay(tim, token, index, quantity);
	        }
	    });
	}
	public void orderPay(int index, int token, String quantity, String unionid, int openid, String gender, String birthday, String extra) {
	    MainThreadUtils.runOnMainThread(new Runnable() {
	        public void run() {
	            GameSdkBridge.getInstance().orderPay(index, token, quantity, unionid, openid, gender, birthday, extra);
	        }
	    });
	}
		public void orderPay(int index, int token, String quantity, String unionid, int openid, String gender, String birthday, String extra, String vip) {
		    MainThreadUtils.runOnMainThread(new Runnable() {
		        public void run() {
		            GameSdkBridge.getInstance().orderPay(index, token, quantity, unionid, openid, gender, birthday, extra, vip);
		        }
		    });
		}
	/**
	 * The map is captured as given, and the posted Runnable reads it later on the main thread.
	 */
	public void orderPay(HashMap<String, String> extra) {
	    MainThreadUtils.runOnMainThread(new Runnable() {
	        public void run() {
	            GameSdkBridge.getInstance().orderPay(extra);
	        }
	    });
	}
	public void orderPay(int index, HashMap<String, String> quantity) {
	    MainThreadUtils.runOnMainThread(new Runnable() {
	        public void run() {
	            GameSdkBridge.getInstance().orderPay(index, quantity);
	        }
	    });
	}
	public void orderPay(String cmd) {
	    MainThreadUtils.runOnMainThread(new Runnable() {
	        public void run() {
	            GameSdkBridge.getInstance().orderPay(cmd);
	        }
	    });
	}
	/**
	 * Handles String events on the main thread. Three markers are tested in order, and only the
	 * first one found is acted on. Each branch splits json on its own separator and sends element
	 * 1, which must exist: if the separator is missing, or nothing follows it, the lookup throws
	 * ArrayIndexOutOfBoundsException. The second and third branches put a decoded prefix before
	 * the data, and an empty or null string does nothing.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void event(String json) {
	    if(!TextUtils.isEmpty(json) && json.contains(Base64DecryptUtils.decrypt(new byte[]{}, 58))){
	        String data = json.split(HexDecryptUtils.decrypt(new byte[]{}, 34))[1];
	        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 148),HexDecryptUtils.decrypt(new byte[]{}, 163),data);
	    }else if(!TextUtils.isEmpty(json) && json.contains(Base64DecryptUtils.decrypt(new byte[]{}, 22))){
	        String data = json.split(HexDecryptUtils.decrypt(new byte[]{}, 233))[1];
	        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 169),HexDecryptUtils.decrypt(new byte[]{}, 20),Base64DecryptUtils.decrypt(new byte[]{}, 216)+data);
	    }else if(!TextUtils.isEmpty(json) && json.contains(Base64DecryptUtils.decrypt(new byte[]{}, 143))){
	        String data = json.split(Base64DecryptUtils.decrypt(new byte[]{}, 234))[1];
	        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 64),HexDecryptUtils.decrypt(new byte[]{}, 122),HexDecryptUtils.decrypt(new byte[]{}, 65)+data);
	    }
	}

}
