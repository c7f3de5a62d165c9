package app.sdk.bridge;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.sdk.ads.model.AdBridgeInfo;
import app.ads.nativeview.NativeAdView;
import app.sdk.core.base.report.ReportDispatcherHolder;
import app.sdk.core.base.report.listener.ConfigCallback;
import app.sdk.core.base.report.listener.IntegralListener;
import app.sdk.core.base.report.listener.IntegralV3Listener;
import app.sdk.core.base.report.listener.NewIntegralCallback;
import app.sdk.core.base.report.listener.QuestionWinCallback;
import app.sdk.core.base.report.listener.ReportCallback;
import app.asset.config.Logger2;
import app.asset.config.ThreadUtils;
import app.core.secure.SecureStrings;
import app.sdk.social.WxCustomerCallback;
import app.sdk.social.WxCustomerSession;
import app.ui.dialog.ChannelConfig;
import app.ui.dialog.OrderManager;
import app.ui.dialog.RetryRequestManager;

import com.talmetec.dispatch.AnalyticsDispatcher;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bridge.NativeBridge;
import com.elrivex.LogBridge;
import com.report.KafkaReporter;
import com.reyun.tracking.utils.az;
import com.a.l.SocialManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GameSdkBridge implements LifecycleObserver, AdMarker{
    public Context context;
    public boolean isInit;
    public boolean isKey;
    public int keyTime = 6;
    public boolean isRedPacketModuleExist = false;
    private Map<String, Object> natMap = new HashMap<>();

    // 判断模块是否存在的方式
    public boolean isExistModule(String name){
        if (name.contains(HexDecryptUtils.decrypt(new byte[]{58}, 0))) {
            String[] ss = name.split(Base64DecryptUtils.decrypt(new byte[]{}, 251));
            String mapName = name.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 78));
            String apkName;
            if (ss.length == 2) {
                apkName = SecureStrings.getDefault().decryptFlagged(ss[0] + Base64DecryptUtils.decrypt(new byte[]{}, 143) + ss[1], false);
            } else {
                apkName = SecureStrings.getDefault().decryptFlagged(ss[0] + Base64DecryptUtils.decrypt(new byte[]{}, 55) + ss[1] + Base64DecryptUtils.decrypt(new byte[]{}, 104) + ss[2], true);
            }
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 105), mapName + HexDecryptUtils.decrypt(new byte[]{}, 131) + apkName);
            if (!TextUtils.isEmpty(apkName) && !apkName.equals(mapName)) {
                return true;
            }
            AssetManager assets = context.getAssets();
            try {
                String[] files = assets.list(HexDecryptUtils.decrypt(new byte[]{}, 173));
                boolean found = false;
                if (files != null && files.length > 0) {
                    for (String file : files) {
                        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 192) + file);
                        if (file.contains(mapName)) found = true;
                    }
                }
                return found;
            } catch (IOException e) { }
            return false;
        } else {
            return false;
        }
    }

    public boolean isKey() {
        return isKey;
    }

    public boolean isMoreGameBtn() {
        return OrderManager.getInstance().isMoreGame();
    }

    public boolean isNewWbVer() {
        return RetryRequestManager.getInstance().isVersionSupported();
    }

    public boolean isPayReady() {
        ChannelConfig defaultFeeInfo = OrderManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null && defaultFeeInfo.getItemCount() > 1) {
            return true;
        }
        return false;
    }

    public boolean isSameAdParam(AdBridgeInfo infoBean) {
        if (natMap == null || natMap.isEmpty()) return false;
        for (Object nativeAdViewObj : natMap.values()) {
            NativeAdView nativeAdView = (NativeAdView) nativeAdViewObj;
            if (nativeAdView != null
                    && infoBean.getAccountId() == nativeAdView.getBridge().getAccountId()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportExit() {
        return OrderManager.getInstance().isExitGame();
    }

    public boolean isSupportSocialAgent(int moduleId) {
        return SocialManager.getInstance().isSupportSocialAgent(moduleId);
    }

    public void kafkaReport(int type, String json) {
        KafkaReporter.report(type, json);
    }

    public void login(final int agent, final LoginCallback callback) {
        SocialManager.getInstance().login(agent, new WxCustomerCallback() {
            @Override
            public void onSession(WxCustomerSession wxCustomer) {
                if (callback != null) {
                    if (wxCustomer != null) {
                        // a non-null session ends in a NullPointerException
                        wxCustomer.getAuthCode();
                        throw null;
                    }
                    callback.onResult(false, "");
                }
            }
        });
    }

    public void loginAndGetUserInfo(final int agent, final LoginCallback callback) {
        SocialManager.getInstance().login(agent, new WxCustomerCallback() {
            @Override
            public void onSession(WxCustomerSession wxCustomer) {
                if (wxCustomer != null) {
                    // a non-null session ends in a NullPointerException
                    wxCustomer.getAuthCode();
                    throw null;
                }
                if (callback != null) callback.onResult(false, "");
            }
        });
    }

    public String nativeGetConfigString() {
        return NativeBridge.getConfigString();
    }

    public void netCashAwardCoins(int coins) {
        LogBridge.awardCoins(coins);
    }

    public void netCashBindAL(String string) {
        LogBridge.bindAl(string);
    }

    public void netCashBindWX(String openid, String iconurl, String nickname, String data) {
        LogBridge.bindWx(openid, iconurl, nickname, data);
    }

    public void netCashCustomWithDraw(String string, float number) {
        LogBridge.customWithdraw(string, number);
    }

    public void netCashEnterWallet() {
        LogBridge.enterWallet();
    }

    public void netCashGetCoins() {
        LogBridge.getCoins();
    }

    public void netCashGetNewWithDraw(String string, String string2, float number) {
        LogBridge.getNewWithdraw(string, string2, number);
    }

    public void netCashGetPiggly() {
        LogBridge.getPiggly();
    }

    public void netCashGetPigglyInfo() {
        LogBridge.getPigglyInfo();
    }

    public void netCashGetRecordRequire(String string) {
        LogBridge.getRecordRequire(string);
    }

    public void netCashGetRequireWithDraw(String string, String string2, float number) {
        LogBridge.getRequireWithdraw(string, string2, number);
    }

    public void netCashGetUserInfo(String openid, String extra) {
        LogBridge.getUserInfo(openid, extra);
    }

    public void netCashGetWithDrawConfig() {
        LogBridge.getWithdrawConfig();
    }

    public void netCashLimitWithdraw(String string, int type, float amount) {
        LogBridge.limitWithdraw(string, type, amount);
    }

    public void netCashLogin() {
        LogBridge.login();
    }

    public void netCashQuickAward(int type, String data, int count) {
        LogBridge.quickAward(type, data, count);
    }

    public void netCashWXLogin(String openid, String iconurl, String nickname, String data) {
        LogBridge.wxLogin(openid, iconurl, nickname, data);
    }

    public void netCashWithDrawCoins(String string, int type, float amount) {
        LogBridge.withdrawCoins(string, type, amount);
    }

    public void netCashWithdraw(String string, int type, float amount) {
        LogBridge.withdraw(string, type, amount);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner source) {
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 153));
        IntegralListener integralListener = ReportDispatcherHolder.integralListener;
        if (integralListener != null) {
            integralListener.init();
        } else {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 92));
        }
        NewIntegralCallback newIntegralCallback = ReportDispatcherHolder.newIntegralCallback;
        if (newIntegralCallback != null) {
            newIntegralCallback.init();
        } else {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 34));
        }
        IntegralV3Listener integralV3Listener = ReportDispatcherHolder.integralV3Listener;
        if (integralV3Listener != null) {
            integralV3Listener.init();
        } else {
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 33));
        }
        try {
            ConfigCallback configCallback = ReportDispatcherHolder.configCallback;
            if (configCallback != null) {
                configCallback.init();
                isRedPacketModuleExist = true;
            } else {
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 96));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        QuestionWinCallback questionWinCallback = ReportDispatcherHolder.questionWinCallback;
        if (questionWinCallback != null) {
            questionWinCallback.init();
        } else {
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 94));
        }
        ReportCallback reportCallback = ReportDispatcherHolder.reportCallback;
        if (reportCallback != null) {
            reportCallback.init();
        } else {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 239));
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 1000);
        }
        if (!TextUtils.isEmpty(az.ysBMMjLhrBALyph())) {
            Base64DecryptUtils.decrypt(new byte[]{}, 58);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner source) {
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 164));
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        IntegralListener integralListener = ReportDispatcherHolder.integralListener;
        if (integralListener != null) {
            integralListener.cancel();
        }
        if(source != null)
            source.getLifecycle().removeObserver(this);
        NewIntegralCallback newIntegralCallback = ReportDispatcherHolder.newIntegralCallback;
        if (newIntegralCallback != null) {
            newIntegralCallback.cancel();
        }
        IntegralV3Listener integralV3Listener = ReportDispatcherHolder.integralV3Listener;
        if (integralV3Listener != null) {
            integralV3Listener.cancel();
        }
    }

    public void onPageEnd(String s) {
        AnalyticsDispatcher.getInstance().onPageEnd(s);
    }

    public void onPageStart(String s) {
        AnalyticsDispatcher.getInstance().onPageStart(s);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner source) {
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 246));
        if (keyTime > 0 && mHandler != null) {
            mHandler.removeMessages(3);
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner source) {
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 85));

        if (isInit) {
            initsdk();
        } else {
            ThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    initsdk();
                }
            }, 1);
        }
    }

    public interface LoginCallback {
        void onResult(boolean success, String result);
    }
}
