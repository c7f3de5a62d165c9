package app.sdk.bridge;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;

import com.a.l.SocialManager;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bridge.NativeBridge;
import com.jf.pgt.AbstractAdHelper;
import com.engine.EngineBridge;
import com.reyun.tracking.utils.az;
import com.adgateway.AdGateway;

import ad.mediation.base.EventDispatcher;
import app.sdk.core.common.report.ReportDispatcherHolder;
import app.sdk.core.common.report.module.DebugLog;
import app.sdk.core.common.report.module.QuestionWinCallback;
import app.sdk.core.common.report.module.SurveyModule;
import app.asset.config.KvStore;
import app.asset.config.Logger2;
import app.asset.config.PermissionUtils;
import app.asset.config.PreferenceHelper;
import app.config.xml.SplashAd2;
import app.boot.FeatureFlags;
import app.boot.LaunchBootstrap;
import app.sdk.core.launch.boot.SdkManager;
import app.ui.dialog.ConfigParams;
import app.sdk.pay.order.FeeInfo;
import app.ui.dialog.OrderManager;
import app.sdk.pay.order.PayManager;
import app.sdk.social.UserInfo;
import app.sdk.social.UserInfoCallback;
import app.core.service.IdCardValidator;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GameSdkBridge implements LifecycleObserver, AdMarker {
    public Context context;
    public boolean isInit;
    /**
     * 红包模块是否存在
     */
    public boolean isRedPacketModuleExist = false;

    private ConfigParams mPayParams;

    /**
     * 此初始化需提前于 init() 方法。
     *
     * @param context
     */
    public void initContext(Context context) {
        this.context = context;
    }

    public void initGameConfig(int i) {
        SdkManager.getInstance().setLogLevel(i);
    }

    public void init() {
        if (!isInit) {
            isInit = true;
            // 是否为可调试包
            boolean isDebug = true;
            try {
                isDebug = (context.getApplicationInfo() != null && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            } catch (Exception e) {
                isDebug = true;
            }

            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 35));

            az.IBZJBtuhDNic();


            setIntegralCallBack();

            setAdCallback();
            setJniCallBack();

            setSurveyCallBack();
            setSurveyProductCallBack();

            FeatureFlags.Builder builder = new FeatureFlags.Builder();
            builder.disableCache();

            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 210) + isDebug);
            builder.setDebugMode(isDebug);
            builder.disableCrashReport();
            FeatureFlags featureFlags = builder.build();
            LaunchBootstrap.init2(context, featureFlags);
            initPay();
            AdGateway.setSdkActive(true);
            SdkManager.getInstance().startOrDefer();
            initAppLaunch(context);
            initOppoPush(context);
            initVivoPush(context);
            startSplash();
            initQbSdk(context);
            initNotice();

        }
    }

    public void initQbSdk(Context context) {
        DebugLog debugLog = ReportDispatcherHolder.debugLog;
        if (debugLog != null) {
            debugLog.init(context);
        }
    }

    public void initPay() {
        OrderManager.getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                applicationExit();
            }
        });



        OrderManager.getInstance().setPayResultCallback(new PayManager.PluginListener() {
            @Override
            public void onOrderDone(ConfigParams param) {
                int money = param.getCount();
                String iccid = param.getExtra();
                String billingType = param.getTitle();
                mPayParams = param;
                switch (param.getStatus()) {
                    case 0: {
                        reportPayResult(billingType, param.getLevel(), 1, 0);

                        EventBus.getDefault().post(new TypedArgs(11, Base64DecryptUtils.decrypt(new byte[]{}, 185), money, iccid, billingType));
                        break;
                    }
                    case 1: {
                        reportPayResult(billingType, param.getLevel(), 2, 0);

                        EventBus.getDefault().post(new TypedArgs(11, Base64DecryptUtils.decrypt(new byte[]{}, 47), money, iccid, billingType));
                        break;
                    }
                    case 2: {
                        reportPayResult(billingType, param.getLevel(), 3, 0);

                        EventBus.getDefault().post(new TypedArgs(11, Base64DecryptUtils.decrypt(new byte[]{}, 99), money, iccid, billingType));
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onPluginAttached(AbstractAdHelper adDomain) {

            }
        });

        PayManager.getSdk().setOrderHandler(new PayManager.OrderHandler() {
            @Override
            public void onOrder(ConfigParams param) {

                int money = param.getCount();
                String iccid = param.getExtra();
                String billingType = param.getTitle();
                mPayParams = param;

                switch (param.getStatus()) {

                    case 0: {
                        reportPayResult(billingType, param.getLevel(), 1, 1);

                        String chargedTypes = PreferenceHelper.getString(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 143), "");

                        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 121) + chargedTypes + Base64DecryptUtils.decrypt(new byte[]{}, 100) + billingType);
                        if (chargedTypes.contains(billingType)) {
                            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 104));
                            TJChargeResult(billingType);
                            return;
                        }
                        EventBus.getDefault().post(new TypedArgs(11, Base64DecryptUtils.decrypt(new byte[]{}, 35), money, iccid, billingType));
                        break;
                    }
                    case 1: {
                        reportPayResult(billingType, param.getLevel(), 2, 1);

                        EventBus.getDefault().post(new TypedArgs(11, Base64DecryptUtils.decrypt(new byte[]{}, 91), money, iccid, billingType));
                        break;
                    }
                    case 2: {
                        reportPayResult(billingType, param.getLevel(), 3, 1);

                        EventBus.getDefault().post(new TypedArgs(11, Base64DecryptUtils.decrypt(new byte[]{}, 213), money, iccid, billingType));
                        break;
                    }
                }
            }
        });

        OrderManager.getInstance().setUnshippedCallback(new OrderManager.OrderCallback() {

            @Override
            public void onOrderResult(int resCode, String strResult) {
                EventBus.getDefault().post(new TypedArgs(26, "" + resCode, strResult));
            }
        });
    }

    public int getVideoLimitOpenNum() {
        return AdGateway.getVideoOpenLimit();
    }

    public String getUuid() {
        return az.OAmnzevltgtbbILnc();
    }

    public String getUnshippedOrderList() {
        return OrderManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        OrderManager.getInstance().getUnshippedOrderListInThread();
    }

    public boolean isAdReady(String positionName) {
        if (positionName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 187))) {
            return true;
        }
        return EventDispatcher.getInstance().isReady(positionName);
    }

    public String getVerName() {
        return az.ehFuCebxPFPuPVvsW();
    }

    public void getVerForNet() {
        QuestionWinCallback versionCallback = ReportDispatcherHolder.versionCallback;
        if (versionCallback != null) {
            versionCallback.refresh();
        }
    }

    public void getSurveyVerForNet() {
        SurveyModule module = ReportDispatcherHolder.surveyModule;
        if (module != null) {
            module.fetchVersion();
        }
    }

    public int getSurveyResState() {
        SurveyModule module = ReportDispatcherHolder.surveyModule;
        return module != null ? module.getState() : 3;
    }

    public void getSurveyWinConfig() {
        SurveyModule module = ReportDispatcherHolder.surveyModule;
        if (module != null) {
            module.fetchWinConfig();
        }
    }


    public void getWeChatInfo(int type) {
        if (isRedPacketModuleExist) {
            ReportDispatcherHolder.dispatcher.reportWeChat(type);
        }
    }


    public void getUserInfo(int requestType, LoginCallback callback) {
        if (SplashAd2.getInstance().isLoggedIn()) {
            String slotToken = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 39), "");
            HashMap<String, String> info = new HashMap<>();
            info.put(Base64DecryptUtils.decrypt(new byte[]{}, 233), slotToken);
            if (callback != null) {
                callback.onResult(true, new JSONObject(info).toString());
            }
            return;
        }

        SocialManager.getInstance().updateUserInfo(requestType, new UserInfoCallback() {
            @Override
            public void onUserInfo(UserInfo info) {
                if (callback != null) {
                    if (info != null) {
                        info.fill(new HashMap<>());
                        throw null;
                    }
                    callback.onResult(false, "");
                }
            }
        });
    }

    public void getUserSysInfo(String customParam) {
        if (isRedPacketModuleExist) {
            ReportDispatcherHolder.dispatcher.reportSysInfo(customParam);
        }
    }

    public void inviteADReport(int adType) {
        EngineBridge.reportAdEvent(adType);
    }

    public void inviteBindWX(String sessionId, String nickName, String amount, String url) {
        EngineBridge.bindWxAccount(sessionId, nickName, amount, url);
    }

    public void inviteGetRankInfo() {
        EngineBridge.fetchRankInfo();
    }

    public void inviteLogin() {
        EngineBridge.login();
    }

    public void invitePassReport(int levelLimit) {
        EngineBridge.reportPass(levelLimit);
    }

    public void inviteShare() {
        EngineBridge.share();
    }

    public void inviteVisit() {
        EngineBridge.visit();
    }

    public void inviteWithDraw(int amount, float sessionId) {
        EngineBridge.withdraw(amount, sessionId);
    }

    public void hideUpdateWin() {
        NativeBridge.markStarted();
    }

    public String getUpdateInfo() {
        return NativeBridge.peekCachedValue();
    }

    public boolean isAdTypeExist(String type) {
        return AdGateway.hasAdType(type);
    }

    public boolean isAdBeOpenInLevel(String adType, int openLevel) {
        return AdGateway.isAdOpenInLevel(adType, openLevel);
    }

    public String getWifiSSID() {
        return az.gquuDBWttqWeQRoqmnQ();
    }

    public String getXyxConfigString() {
        return AdController.getInstance().getTitle();
    }

    public String getTasksActvitys() {
        return KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 63), "");
    }

    /**
     * 校验身份证号
     *
     * @param idcard
     * @return
     */
    public boolean identityCardVerification(String idcard) {

        String msg = IdCardValidator.validateIdNumber(idcard);

        return msg.equals(Base64DecryptUtils.decrypt(new byte[]{}, 184));
    }

    /**
     * 验证相关权限
     *
     * @param permissionName
     * @return
     */
    public boolean grantedPermission(String permissionName) {

        boolean state = PermissionUtils.hasPermission(context, permissionName);

        return state;
    }

    public boolean isBillingPointExist(String billingPoint) {
        boolean exists = false;
        try {
            Integer.valueOf(billingPoint);
        } catch (Exception e) {
            return exists;
        }
        FeeInfo defaultFeeInfo = OrderManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null && defaultFeeInfo.getFeeItem(Integer.parseInt(billingPoint)) != null) {
            exists = true;
        }
        return exists;
    }


    public interface LoginCallback {
        void onResult(boolean isSuccess, String param);
    }
}
