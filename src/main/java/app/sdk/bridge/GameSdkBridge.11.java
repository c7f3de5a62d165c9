package app.sdk.bridge;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import androidx.lifecycle.LifecycleObserver;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.adstate.AdStateChecker;

import app.sdk.ad.core.AdManager;
import app.sdk.core.common.report.ReportDispatcherHolder;
import app.sdk.core.common.report.callback.NewIntegralCallback;
import app.sdk.core.common.report.callback.ProductDataCallback;
import app.asset.config.Logger2;
import app.asset.config.MainThreadUtils;
import app.asset.config.PreferenceHelper;
import app.sdk.core.common.util.SpUtils;
import app.sdk.core.common.util.UiHandlerHolder;
import app.tracking.upload.ReportUploader;
import app.boot.SdkManager;
import app.config.xml.SplashAd2;
import app.ui.dialog.ConfigParams;
import app.sdk.pay.order.GameApiParams;
import app.ui.dialog.OrderManager;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理广告,订单,埋点等.
 */
public class GameSdkBridge implements LifecycleObserver, AdMarker {
    public Context context;
    public int bannerCount = 0;//标记是否有创建banner广告
    private ConfigParams mPayParams;
    public interface ExitCallback{
        void onExit();
    }
    public interface LoginCallback{
        void onResult(boolean login, String userid);
    }
    public interface NoticeConfigListener{
        void onSuccess(boolean login, String result);
        void onFailure(boolean login, String result);
    }

    public void orderPay(int payType, int amount) {
        OrderManager.getInstance().orderPay(payType, amount);
    }

    public void showPayFailDialog() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPayParams != null) {
                        OrderManager.getInstance().showPayFailDialog(context, mPayParams);
                    }
                }
            });
        }
    }

    public void orderPay(int payType, String orderId) {
        OrderManager.getInstance().orderPay(payType, orderId);
    }

    public void orderPay(int payType, int amount, String orderId) {
        OrderManager.getInstance().orderPay(payType, amount, orderId);
    }

    public void orderPay(int payType, int amount, int extra, String orderId) {
        OrderManager.getInstance().orderPay(payType, amount, extra, orderId);
    }

    public void orderPay(int payType, int amount, String orderId, String s2, int type, String s3, String author, String info) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                getInstance().orderPay(payType, amount, orderId, s2, type, s3, author, info, Base64DecryptUtils.decrypt(new byte[]{}, 225));
            }
        });
    }

    public void orderPay(int payType, int amount, String orderId, String s2, int type, String s3, String author, String info, String signSign) {
        GameApiParams extra = OrderManager.getInstance().getDefaultFeeInfo();
        if (extra != null) {
            GameApiParams.ConfigItems feeInfo = extra.findItemByType(payType);
            if (feeInfo != null) {
                int _amount = feeInfo.getRank();
                int defaultPayType = getDefaultPayType();
                OrderManager.getInstance().orderPay(payType, _amount, defaultPayType, orderId, s2, type, s3, author, info, signSign);
            }
        }
    }

    public void notifyNotification(int id, String ownerId, long operateId, int eventType, HashMap<String, String> map) {

    }

    public void wordFilterUpdate() {
        SdkManager.getInstance().release();
    }

    public String wordFilter(String s) {
        return SdkManager.getInstance().filterWords(s);
    }

    public void updateADCfg() {
        SdkManager.getInstance().resetSession();
    }

    public void getLoginNoticeConfig() {
        SdkManager.getInstance().flushPending();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void closeBanner() {
    }

    public void TJCustomEvent(String eventId, String eventName) {
        AnalyticsDispatcher.getInstance().event(context, eventId, eventName);
    }

    public void use(String itemId, int rank, double amount) {
        AnalyticsDispatcher.getInstance().use(itemId, rank, amount);
    }

    public void bonus(String itemId, int rank, double amount, int extra) {
        AnalyticsDispatcher.getInstance().bonus(itemId, rank, amount, extra);
    }

    public int getGiftCtrlFlagUse(int userId) {
        return -1;
    }

    public int getButtonType(int extra) {
        return 0;
    }

    public void openMiniProgram(String deviceId, String appName) {

    }

    public void openAd(String adName, int adType, int i1, int adIndex, int adPosition) {
        Logger2.printLog(HexDecryptUtils.decrypt(new byte[]{}, 120),
                Base64DecryptUtils.decrypt(new byte[]{}, 11) + adName);
        UiHandlerHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (AdStateChecker.isShowing(adName)) {
                    closeAd(adName);
                }
                if (adName.equals(HexDecryptUtils.decrypt(new byte[]{}, 18))) {
                    // The first request for this ad only bumps the counter and hands off to the handler
                    if (bannerCount <= 0) {
                        bannerCount = bannerCount + 1;
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                }
                boolean shown = AdManager.getInstance().showAd(adName, adType, adIndex, adPosition);
                EventBus.getDefault().post(new TypedArgs(20, shown, adName));
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    public void openFeedback(String feedBackItem) {
        SdkManager.getInstance().sendDeviceReport(feedBackItem, "");
    }

    public void openFeedback(String feedbackWest, String appId) {
        SdkManager.getInstance().sendDeviceReport(feedbackWest, appId);
    }

    public void startLevel(String appId) {
        AnalyticsDispatcher.getInstance().startLevel(appId);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> map) {
        AnalyticsDispatcher.getInstance().event(context, eventId, map);
    }

    public void updateOrderState(String appId) {
        NewIntegralCallback callback = ReportDispatcherHolder.orderStateCallback;
        if (callback != null) {
            callback.onOrderStateUpdate(appId);
        }
    }

    public void updateOrderStateV3(String appId) {
        ProductDataCallback ptDesensitize = ReportDispatcherHolder.orderStateCallbackV3;
        if (ptDesensitize != null) {
            ptDesensitize.onOrderStateUpdate(appId);
        }
    }

    public void sumbitRankData(String rankId, int rank, int extraId, int _amount, int extra) {

    }

    public void xyxAdClickExposure(boolean isClick, String source) {
        AdController.getInstance().reportAd(isClick, source);
    }

    public void useCDKey(String adId) {
        ReportUploader.requestAsync(adId, new ReportUploader.ResultCallback() {
            @Override
            public void onResult(ReportUploader.ReportResult contract) {
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 78));
                        showToast(contract.appKey);
                        EventBus.getDefault().post(new TypedArgs(14, new Object[]{contract.sessionId, contract.endpoint, contract.appKey}));
                    }
                });
            }
        });
    }

    public void gameSystemReport(
            int method_id,
            String label,
            int custom_id,
            int custom_ranking,
            int categoryId,
            String record_payload,
            String plan_payload,
            String attr_payload) {
        if (record_payload != null) {
            record_payload = record_payload.replace(Base64DecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 111));
        }
        if (plan_payload != null) {
            plan_payload = plan_payload.replace(Base64DecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 181));
        }
        if (attr_payload != null) {
            attr_payload = attr_payload.replace(HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 169));
        }
        SdkManager.getInstance().reportSession(method_id, label, custom_id, custom_ranking, categoryId, record_payload, plan_payload, attr_payload);
    }

    public void gameSystemLogin(int methodId,
                                String loginPayload,
                                String session_payload,
                                String nickname,
                                String sessionId,
                                int register_ts,
                                int category_payload,
                                int label,
                                int plan_payload,
                                String server_key,
                                String level_payload,
                                String result_payload,
                                String user_payload) {
        if (server_key != null) {
            server_key = server_key.replace(Base64DecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 219));
        }
        if (SplashAd2.getInstance().isEnabled()) {
            String ck = SpUtils.getString(Base64DecryptUtils.decrypt(new byte[]{}, 35),"");
            SdkManager.getInstance().reportCustomEvent(methodId,loginPayload,session_payload,nickname,sessionId,register_ts,category_payload,label,plan_payload,server_key,ck,result_payload,user_payload);
        } else {
            SdkManager.getInstance().reportCustomEvent(methodId,loginPayload,session_payload,nickname,sessionId,register_ts,category_payload,label,plan_payload,server_key,level_payload,result_payload,user_payload);
        }
    }

    public void orderPay(HashMap<String, String> map) {
        if (!map.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 154))) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 59), "" + getDefaultPayType());
        }
        OrderManager.getInstance().orderPay(0, map);
    }

    public void orderPay(int payType, HashMap<String, String> map) {
        if (!map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 51))) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 191), "" + getDefaultPayType());
        }
        OrderManager.getInstance().orderPay(payType, map);
    }

    public void orderPay(boolean isTest, String map) {
        try {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 184) + map);
            HashMap<String, String> stringMap = PreferenceHelper.jsonToStringMap(map);
            if (!stringMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 187))) {
                stringMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), "" + getDefaultPayType());
            }
            if (isTest) {
                OrderManager.getInstance().orderPay(1, stringMap);
            } else {
                OrderManager.getInstance().orderPay(0, stringMap);
            }
        } catch (Exception e) {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 138) + e.toString());
        }
    }

    public void orderPay(String map) {
        try {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 219) + map);
            HashMap<String, String> stringMap = PreferenceHelper.jsonToStringMap(map);
            if (!stringMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 225))) {
                stringMap.put(HexDecryptUtils.decrypt(new byte[]{}, 64), "" + getDefaultPayType());
            }
            if(Objects.equals(stringMap.get(HexDecryptUtils.decrypt(new byte[]{}, 239)), HexDecryptUtils.decrypt(new byte[]{}, 130))){
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 183));
                OrderManager.getInstance().orderPay(1,stringMap);
            }else{
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 33));
                OrderManager.getInstance().orderPay(0, stringMap);
            }

        } catch (Exception e) {
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 45) + e.toString());
        }
    }
}
