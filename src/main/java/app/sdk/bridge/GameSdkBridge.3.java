package app.sdk.bridge;
import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.nativecore.NativeCore;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.config.AppConfig;
import com.reyun.tracking.utils.az;
import com.bridge.NativeBridge;
import com.adposition.AdPositionBridge;

import app.asset.config.Logger2;
import app.asset.config.PreferenceHelper;
import app.asset.config.ThreadUtils;
import app.asset.config.KvStore;
import app.sdk.core.base.account.AccountService;
import app.analytics.upload.core.common.callback.listener.MessageListener;
import app.boot.SdkManager;
import app.config.xml.SplashAd2;
import ad.mediation.base.AdController;
import app.sdk.ad.mediation.AdInfo;
import ad.mediation.base.EventDispatcher;
import app.ads.nativeview.NativeAdView;
import app.core.service.NoticeDialogController;
import app.core.service.TrackingClient;
import app.ui.dialog.OrderManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GameSdkBridge implements LifecycleObserver,AdMarker {

    private boolean isOpenBanner;

    public int bannerCount = 0;

    private ExitCallback exitCallBack = null;

    private Map<String,Object> natMap = new HashMap<>();


    public interface ExitCallback {
        void onExit();
    }


    // 打点
    public void TjPayCharge(HashMap<String, String> hashMap, String payChannel, int money, String orderId, int count) {
        HashMap properties = new HashMap<>();
        properties.put(Base64DecryptUtils.decrypt(new byte[0], 198), az.RvkEPgmy());
        properties.put(HexDecryptUtils.decrypt(new byte[0], 218), az.NRFNBfulBspzEI());
        properties.put(HexDecryptUtils.decrypt(new byte[0], 223), hashMap.get(HexDecryptUtils.decrypt(new byte[0], 240)));
        properties.put(HexDecryptUtils.decrypt(new byte[0], 133), hashMap.get(Base64DecryptUtils.decrypt(new byte[0], 4)));
        String targetKey1 = HexDecryptUtils.decrypt(new byte[0], 131);
        String sourceKey1 = Base64DecryptUtils.decrypt(new byte[0], 133);
        properties.put(targetKey1, hashMap.get(sourceKey1));
        String targetKey2 = HexDecryptUtils.decrypt(new byte[0], 36);
        String sourceKey2 = HexDecryptUtils.decrypt(new byte[0], 106);
        properties.put(targetKey2, hashMap.get(sourceKey2));
        String targetKey3 = HexDecryptUtils.decrypt(new byte[0], 175);
        String sourceKey3 = HexDecryptUtils.decrypt(new byte[0], 78);
        properties.put(targetKey3, "" + hashMap.get(sourceKey3));
        String targetKey4 = Base64DecryptUtils.decrypt(new byte[0], 135);
        String sourceKey4 = HexDecryptUtils.decrypt(new byte[0], 172);
        properties.put(targetKey4, "" + hashMap.get(sourceKey4));
        String targetKey5 = HexDecryptUtils.decrypt(new byte[0], 23);
        String sourceKey5 = Base64DecryptUtils.decrypt(new byte[0], 162);
        properties.put(targetKey5, "" + hashMap.get(sourceKey5));
        properties.put(HexDecryptUtils.decrypt(new byte[0], 190), "" + payChannel);
        properties.put(Base64DecryptUtils.decrypt(new byte[0], 1), "" + money);
        properties.put(HexDecryptUtils.decrypt(new byte[0], 161), orderId);
        String targetKey6 = Base64DecryptUtils.decrypt(new byte[0], 248);
        String sourceKey6 = HexDecryptUtils.decrypt(new byte[0], 209);
        properties.put(targetKey6, hashMap.get(sourceKey6));
        properties.put(Base64DecryptUtils.decrypt(new byte[0], 42), count + "");
        String json = hashMap.get(Base64DecryptUtils.decrypt(new byte[0], 240));
        if (json != null && json.length() > 0) {
            try {
                properties.putAll(PreferenceHelper.jsonToStringMap(json));
            } catch (Exception exception) {
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[0], 139), Base64DecryptUtils.decrypt(new byte[0], 202) + exception.toString());
            }
        }
        AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getSafeContext(), HexDecryptUtils.decrypt(new byte[0], 137), properties);
    }

    /**
     * 游戏显式退出
     */
    public void applicationExit() {
        Activity activity = AdController.getAdController().getCurrentActivity();
        ActivityManager mgr = (ActivityManager)activity.getSystemService(HexDecryptUtils.decrypt(new byte[0],202));
        if(Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> tasks = mgr.getAppTasks();
            if(tasks != null) {
                for(ActivityManager.AppTask appTask : tasks) {
                    Logger2.printVerbose(HexDecryptUtils.decrypt(new byte[0],69),Base64DecryptUtils.decrypt(new byte[0],171) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }

        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

        if (exitCallBack != null) {
            exitCallBack.onExit();
        }
        System.exit(0);
    }

    // 获取授权状态
    public int authState() {
        int authState = 0;
        String decodeString = AppConfig.fetchValue(HexDecryptUtils.decrypt(new byte[0], 211));
        if (!TextUtils.isEmpty(decodeString) &&!decodeString.equals(HexDecryptUtils.decrypt(new byte[0], 181))) {
            authState = 1;
        }
        return authState;
    }

    /**
     * 奖励事件
     */
    public void bonus(double rewardAmount, int rewardType) {
        AnalyticsDispatcher.getInstance().bonus(rewardAmount, rewardType);
    }

    /**
     * 充值统计
     */
    public void buy(String orderId, int payAmount, double currencyType) {
        AnalyticsDispatcher.getInstance().buy(orderId, payAmount, currencyType);
    }

    /**
     * 红包现金数据传送
     */
    public void cashMoney(int cashNum, String cashTitle, String cashType, float transLength, int delay) {
        NativeCore.cashMoney(cashNum, cashTitle, cashType, transLength, delay);
    }

    // 实名认证
    public void certification(final String username, final String id) {
        try {
            TrackingClient trackingClient = TrackingClient.getInstance();
            if (trackingClient != null) {
                trackingClient.certify(username, id, new TrackingClient.ResultCallback() {
                    @Override
                    public void onResult(String dataJson, int exitCode) {
                        EventBus.getDefault().post(new TypedArgs(24, dataJson));
                    }
                });
            } else {
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[0], 79), HexDecryptUtils.decrypt(new byte[0], 181));
            }
        } catch (Throwable th) {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[0], 48), HexDecryptUtils.decrypt(new byte[0], 153));
        }
    }

    // 校验订单
    public void checkOrderId(String orderId) {
        OrderManager.getInstance().checkOrderId(orderId);
    }

    // 关闭账号
    public void closeAccount() {
        SdkManager.getInstance().initTracking();
    }

    // 关闭广告
    public void closeAd(String adType) {
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 7))) {
            isOpenBanner = false;
        }
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[0], 13), HexDecryptUtils.decrypt(new byte[0], 221) + isOpenBanner);
        EventDispatcher.getInstance().closeAd(adType);
        if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 16)) || adType.equals(HexDecryptUtils.decrypt(new byte[0], 104))) {
            bannerCount = 0;
            mHandler.removeMessages(1);
        }
    }

    /**
     * 关闭自动广告位
     */
    public void closeAutoPos(String posId) {
        AdPositionBridge.closeAutoPos(posId);
    }

    /**
     * 消息广告关闭
     */
    public void closeMSGAD(String id) {
        if (natMap == null || natMap.isEmpty()) return;
        NativeAdView nativeAdView = (NativeAdView) natMap.get(id);
        if (nativeAdView != null) {
            AdInfo adInfo = nativeAdView.getBridge();
            ThreadUtils.post2(new Runnable() {
                @Override
                public void run() {
                    EventDispatcher.getInstance().closeNativeAd(adInfo);
                }
            });
        }
    }

    public String consumePayOrder(String orderId) {
        return OrderManager.getInstance().consumeOrderLocked(orderId);
    }

    // 按方法名反射调用本类方法
    public Object doMethod(String methodName, List<Map> param) {
        Integer paramLen = param.size();
        Class<?>[] paramClasss = {};
        Object[] paramCtx = {};
        try {
            if (paramLen > 0) {
                paramClasss = new Class[paramLen];
                paramCtx = new Object[paramLen];

                for (int i=0;i < paramLen; ++i) {
                    paramClasss[i] = (Class<?>) param.get(i).get(Base64DecryptUtils.decrypt(new byte[0], 193));
                    paramCtx[i] = param.get(i).get(HexDecryptUtils.decrypt(new byte[0], 86));
                }
            }
            Method method = this.getClass().getMethod(methodName, paramClasss);
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[0], 110), HexDecryptUtils.decrypt(new byte[0], 129) + method.getName());
            return method.invoke(this, paramCtx);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void downloadApp(String url) {
        SdkManager.getInstance().loadAd(url);
    }

    /**
     * 展示上报
     */
    public void exposure(String id, String jsonStr) {
        NativeBridge.exposure(id, jsonStr);
    }

    /**
     * 关卡失败上报
     */
    public void failLevel(String id, String level) {
        AnalyticsDispatcher.getInstance().failLevel(id, level);
    }

    /**
     * 关卡完成上报
     */
    public void finishLevel(String id, String level) {
        AnalyticsDispatcher.getInstance().finishLevel(id, level);
    }

    public void gameHolidays() {
        try {
            NoticeDialogController noticeDialogController = NoticeDialogController.getInstance();
            Log.v(HexDecryptUtils.decrypt(new byte[0], 43), HexDecryptUtils.decrypt(new byte[0], 39));
            if (noticeDialogController != null) {
                noticeDialogController.show();
                return;
            }
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[0], 31), Base64DecryptUtils.decrypt(new byte[0], 197));
        } catch (Throwable unused) {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[0], 42), Base64DecryptUtils.decrypt(new byte[0], 112));
        }
    }

    // 游戏上报绑定信息
    public void gameSystemBind(String ip, String acaddedd, String imei, String position, String address, int port) {
        SdkManager.getInstance().sendMetric(ip, acaddedd, imei, position, address, port);
    }

    // 游戏上报登陆信息
    public void gameSystemLogin(int type, String uid, String imei, String sdk, String ip, int sex, int level, int advposition, int idfa, HashMap<String, String> extend,
                                 String androidid, String idfv, String country) {
          String extendJson = "";
          if (extend != null) {
            JSONObject extendJO = new JSONObject(extend);
            extendJson = extendJO.toString().replace(HexDecryptUtils.decrypt(new byte[0], 135), Base64DecryptUtils.decrypt(new byte[0], 203));
          }
          if (SplashAd2.getInstance().useStoredAndroidId()) {
             androidid = KvStore.getString(Base64DecryptUtils.decrypt(new byte[0], 73), "");
          }
          SdkManager.getInstance().reportCustomEvent(type, uid, imei, sdk, ip, sex, level, advposition, idfa, extendJson, androidid, idfv, country);
    }

    // 游戏数据上报
    public void gameSystemReport(int type, String uid, int sex, int level, int advposition, HashMap<String, String> extend, String androidid, String idfv) {
        String extendJson = "";
        if (extend != null) {
            JSONObject extendJO = new JSONObject(extend);
            extendJson = extendJO.toString().replace(Base64DecryptUtils.decrypt(new byte[0], 173), Base64DecryptUtils.decrypt(new byte[0], 111));
        }
        String androidInfo = androidid;
        if (androidid != "") {
            androidInfo = androidid.replace(Base64DecryptUtils.decrypt(new byte[0], 123), HexDecryptUtils.decrypt(new byte[0], 116));
        }
        String vid = idfv;
        if (idfv != "") {
            vid = idfv.replace(HexDecryptUtils.decrypt(new byte[0], 199), Base64DecryptUtils.decrypt(new byte[0],171));
        }
        SdkManager.getInstance().reportSession(type, uid, sex, level, advposition, extendJson, androidInfo, vid);
    }

    /**
     * 获取帐号等级回调
     */
    public void getAccountLevel() {
        AccountService.instance.queryAccountLevel(new MessageListener() {
            @Override
            public void onMessage(String accountLevel) {
                EventBus.getDefault().post(new TypedArgs(28, accountLevel));
            }
        });
    }

    public String getAdPositionParam(String posId, String key) {
        return AdPositionBridge.getAdPositionParam(posId, key);
    }

    public String getAndroidId() {
        return az.Hkcqxz();
    }

    public String getAppKey() {
        return az.iBDexL();
    }

    public String getAppName() {
        return az.xZeXECAgJ();
    }

    public String getAppid() {
        return az.RvkEPgmy();
    }

}
