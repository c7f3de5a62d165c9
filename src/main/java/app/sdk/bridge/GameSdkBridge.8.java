package app.sdk.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.balance.BalanceReporter;
import com.talmetec.client.AnalyticsAgent;
import com.pvp.PvpApi;
import com.config.OnlineConfig;
import com.adconfig.AdConfigHelper;

import app.sdk.base.core.util.LogUtil;
import app.sdk.base.core.util.PermissionHelper;
import app.asset.config.ThreadUtils;
import app.sdk.base.core.callback.CallbackRegistry;
import app.sdk.base.core.callback.listener.LaunchAppListListener;
import app.sdk.base.core.callback.listener.IntegralListener;
import app.sdk.base.core.callback.listener.AliyunDataListener;
import app.sdk.base.data.track.UserDataTracker;
import app.sdk.ad.manager.AdManager;
import app.sdk.ad.manager.AdController;
import app.sdk.ad.model.AdRequestInfo;
import app.sdk.pay.order.PayManager;
import app.sdk.pay.order.OrderReplenisher;
import app.sdk.pay.order.GameRoleReporter;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 联运SDK(游戏接口)
 */
public class GameSdkBridge implements LifecycleObserver, AdMarker {

    public Context context;

    //显示广告
    public void openYsAd(final String sId, final int type1, final int type2, final int type3) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{},211), Base64DecryptUtils.decrypt(new byte[]{},196) + sId);
        ThreadUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean result = AdController.getInstance().openAd(sId, type1, type2, type3);
                EventBus.getDefault().post(new TypedArgs(20, result, sId));

                mHandler.sendEmptyMessage(0);
            }
        });

    }

    //显示广告
    public void openYsAdLimitSize(final String sId, final int aType, final int i2, final int i3, final int type, final int adSize) {
        Log.i(HexDecryptUtils.decrypt(new byte[]{},33), Base64DecryptUtils.decrypt(new byte[]{},233) + sId + HexDecryptUtils.decrypt(new byte[]{},221)+aType+ HexDecryptUtils.decrypt(new byte[]{},234)+i2+ Base64DecryptUtils.decrypt(new byte[]{},213)+i3+ HexDecryptUtils.decrypt(new byte[]{},230)+type+ HexDecryptUtils.decrypt(new byte[]{},177)+adSize);
        AdRequestInfo adRequestInfoI = AdManager.getInstance().getAdRequestInfo(sId);

        if (AdConfigHelper.isRequesting(sId)) {//正在请求广告
            if (adRequestInfoI != null) {
                closeAd(sId);
            }
        }

        if (adRequestInfoI != null) {
            boolean result = true;
            if (adSize >= 1) {
                result = AdController.getInstance().openAdLimitSize(sId, aType, i2, i3, type);
            } else {
                result = AdController.getInstance().openAdLimitSize(sId, aType, i2, 0, type);
            }

            EventBus.getDefault().post(new TypedArgs(20, result, sId));
            mHandler.sendEmptyMessage(0);
        } else {

            String fs = AdConfigHelper.getConfigState(sId);
            if (HexDecryptUtils.decrypt(new byte[]{},139).equals(fs) || HexDecryptUtils.decrypt(new byte[]{},247).equals(fs) || sId.equals(Base64DecryptUtils.decrypt(new byte[]{},194))) {//配置加载失败，缺省广告
                boolean result = AdController.getInstance().openAdLimitSize(sId, aType, i2, i3, type);
                EventBus.getDefault().post(new TypedArgs(20, result, sId));
                mHandler.sendEmptyMessage(0);
            }else{
                Log.i(Base64DecryptUtils.decrypt(new byte[]{},125), HexDecryptUtils.decrypt(new byte[]{},224) + AdConfigHelper.getConfigState(sId));
            }
        }
    }


    //游戏拉起联运SDK内的支付页面
    public void orderPay(int payChannel) {
        PayManager.getInstance().orderPay(payChannel);
    }

    //游戏拉起联运SDK支付页面指定支付类型
    public void orderPayWithType(int payIndex, int num, int dollar, String goodsId) {
        PayManager.getInstance().orderPay(payIndex, num, dollar, goodsId);
    }

    //登录成功回调
    public void profileSignIn(String username, String token) {
        AnalyticsAgent.getInstance().profileSignIn(username, token);
    }

    //注销
    public void profileSignOff() {
        AnalyticsAgent.getInstance().profileSignOff();
    }

    //拉起应用列表
    public void pullLaunchAppList(String appList) {
        LaunchAppListListener launchAppsListener = CallbackRegistry.launchAppListListener;
        if (launchAppsListener != null) {
            launchAppsListener.pullLaunchAppList(appList);
        }
    }

    //上报PVP广告埋点
    public void pvpAdReport(int sub) {
        PvpApi.adReport(sub);
    }

    //绑定微信
    public void pvpBindWX(String openid, String nickname, String headimgurl) {
        PvpApi.bindWX(openid, nickname, headimgurl);
    }

    //开始游戏
    public void pvpGameStart(String time) {
        PvpApi.gameStart(time);
    }

    //登录
    public void pvpLogin(String userid, String password, String qd) {
        PvpApi.login(userid, password, qd);
    }

    //领取
    public void pvpReceiveAward(String flag) {
        PvpApi.receiveAward(flag);
    }

    //上报票据
    public void pvpTicketReport(int cents, int coupon) {
        PvpApi.ticketReport(cents, coupon);
    }

    //提现
    public void pvpWithDraw(String name) {
        PvpApi.withDraw(name);
    }

    //提现记录
    public void pvpWithDrawList(int startIndex, int pageSize) {
        PvpApi.withDrawList(startIndex, pageSize);
    }

    //兑换功能开关
    public boolean redeemEnable() {
        boolean ifShowBenefits = false;
        if (CallbackRegistry.integralListener != null) {
            String data = OnlineConfig.fetchValue(Base64DecryptUtils.decrypt(new byte[]{},88));
            if (!TextUtils.isEmpty(data)) {
                ifShowBenefits = data.equals(Base64DecryptUtils.decrypt(new byte[]{},2));
            }
        }
        LogUtil.printDebug(Base64DecryptUtils.decrypt(new byte[]{},220),Base64DecryptUtils.decrypt(new byte[]{},217) + ifShowBenefits);
        return ifShowBenefits;
    }

    //补单
    public void replenishmentPayOrder() {
        LogUtil.printInfo(Base64DecryptUtils.decrypt(new byte[]{},246), HexDecryptUtils.decrypt(new byte[]{},235));
        OrderReplenisher.getInstance().replenishOrders();
    }

    //刷新AB测试渠道
    public void reportAbTestAction(String key) {
        String value = UserDataTracker.getInstance().getAbTestValue(key);
        LogUtil.printInfo(HexDecryptUtils.decrypt(new byte[]{},1), Base64DecryptUtils.decrypt(new byte[]{},253) + value);
        if (null != value && value.isEmpty() == false) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(HexDecryptUtils.decrypt(new byte[]{},196), value);
            AnalyticsAgent.getInstance().trackCommonParameter(map);
        }
    }

    //上报余额
    public void reportBalance(int balance1, int balance2) {
        BalanceReporter.reportBalance(balance1,balance2);
    }

    //上报积分
    public void reportIntegral(String jsonStr) {
        IntegralListener integralListener = CallbackRegistry.integralListener;
        if (integralListener != null) {
            integralListener.reportIntegral(jsonStr);
        }
    }

    //上报支付结果
    public void reportPayResult(String paramStr, int payState, int state, int amount) {
        LogUtil.printInfo(HexDecryptUtils.decrypt(new byte[]{},39), Base64DecryptUtils.decrypt(new byte[]{},156));
        if (null != paramStr && paramStr.length() > 0) {
            HashMap<String, String> map = PayManager.getInstance().getPayGiftParam(paramStr, state == 2 || state == 3);
            if (null != map && !map.isEmpty() && !map.containsKey(Base64DecryptUtils.decrypt(new byte[]{},43))) {
                LogUtil.printInfo(HexDecryptUtils.decrypt(new byte[]{},194), HexDecryptUtils.decrypt(new byte[]{},48));

                map.put(Base64DecryptUtils.decrypt(new byte[]{},156),amount+"");
                map.put(HexDecryptUtils.decrypt(new byte[]{},244),state+"");
                LogUtil.printInfo(HexDecryptUtils.decrypt(new byte[]{},16), Base64DecryptUtils.decrypt(new byte[]{},79));
                map.put(Base64DecryptUtils.decrypt(new byte[]{},26), Base64DecryptUtils.decrypt(new byte[]{},134));

                if (state == 1) {
                    PayManager.getInstance().putPayMap(paramStr, map);
                }
                TjPayCharge(map, payState + "", state, paramStr, amount);
            } else {

                if (null != map && !map.isEmpty() && map.containsKey(HexDecryptUtils.decrypt(new byte[]{},137))) {
                    LogUtil.printInfo(Base64DecryptUtils.decrypt(new byte[]{},132), HexDecryptUtils.decrypt(new byte[]{},64));
                }

                LogUtil.printInfo(HexDecryptUtils.decrypt(new byte[]{},71), HexDecryptUtils.decrypt(new byte[]{},122));
            }
        } else {

            LogUtil.printInfo(HexDecryptUtils.decrypt(new byte[]{},161), HexDecryptUtils.decrypt(new byte[]{},161));
            HashMap orderTempInfo = PayManager.getInstance().getOrderTempInfo();
            LogUtil.printDebug(Base64DecryptUtils.decrypt(new byte[]{},150), HexDecryptUtils.decrypt(new byte[]{},106) + (String) orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{},193)));
            if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                LogUtil.printInfo(Base64DecryptUtils.decrypt(new byte[]{},15), Base64DecryptUtils.decrypt(new byte[]{},3));
                orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[]{},163), String.valueOf(System.currentTimeMillis()));
                TjPayCharge(orderTempInfo, payState + "", state, "", amount);
                PayManager.getInstance().clearOrderTempInfo();
            } else {

                LogUtil.printInfo(HexDecryptUtils.decrypt(new byte[]{},71), HexDecryptUtils.decrypt(new byte[]{},249));
            }
        }
    }

    //上报游戏用户信息
    public void reportUserData(String cardId) {
        String cardNumber = cardId;
        if (cardId != "") {
            cardNumber = cardId.replace(Base64DecryptUtils.decrypt(new byte[]{},249), HexDecryptUtils.decrypt(new byte[]{},20));
        }
        UserDataTracker.getInstance().reportUserData(cardNumber);
    }

    //角色信息上传
    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName, String vipLevel,
                                   int coins, int money, String transactionTime) {
        GameRoleReporter.getInstance().reportUserGameInfo(roleId, roleName, roleLevel, serverId, serverName, vipLevel, coins, money, transactionTime);
    }

    //请求权限
    public void requestPermissions(String arrays) {
        String[] arrayItems = arrays.split(HexDecryptUtils.decrypt(new byte[]{},24));
        PermissionHelper.requestPermissions(AdManager.getInstance().getActivity(), arrayItems);
    }

    public void requestXyxConfig(String packageName) {
        MiniGameConfigManager.getInstance().requestConfig(context, packageName);
    }

    //发送广告上报数据
    public void setALiYunUpData(String keyValue) {
        AliyunDataListener aliyunDataListener = CallbackRegistry.aliyunDataListener;
        if (aliyunDataListener != null) {
            aliyunDataListener.onAliyunData(keyValue);
        }
    }

    public void setAccountId(String customId) {
        AnalyticsAgent.getInstance().setAccountId(customId);
    }

}
