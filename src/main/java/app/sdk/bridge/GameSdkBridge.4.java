package app.sdk.bridge;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleObserver;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.nativecore.NativeCore;
import com.config.AppConfig;
import com.lygstl.NativeBridge;
import com.engine.EngineBridge;
import com.reyun.tracking.utils.az;
import com.adpos.AdPositionLookup;

import app.asset.config.Logger2;
import app.asset.config.PreferenceHelper;
import app.asset.config.AssetTextReader;
import app.asset.config.NetIpCity;
import app.ui.dialog.ChannelConfig;
import app.ui.dialog.OrderManager;
import app.report.ReportDispatcherHolder;
import app.boot.SdkManager;
import app.tracking.upload.ReportUploader;
import app.config.xml.SplashAd2;
import app.ui.dimen.DensityUtils;
import ad.mediation.base.AdController;
import ad.mediation.base.AdInfo;
import ad.mediation.base.NativeAdRegistry;
import app.ads.nativeview.NativeAdView;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GameSdkBridge implements LifecycleObserver, AdMarker {

    private HashMap<String, String> mDeeplinkParams;
    public Context context;
    public boolean keyEnabled = false;

    public boolean isRedPacketModuleExist = false;


    public String nodeInfo;

    public String sceneName;

    public void getSceneName() {
        EventBus.getDefault().post(new TypedArgs(9));
    }

    public void getNodeInfo() {
        EventBus.getDefault().post(new TypedArgs(18));
    }

    public String getAutoSceneName() {
        return sceneName;
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public String getSignature() {
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 230));
        try {
            String value = NativeBridge.readSignature();
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 129) + value);
            return value;
        } catch (Exception e) {
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 133) + e.toString());
            return "";
        }

    }

    public String getStrFromBufferInputSteam(BufferedInputStream stream) {
        if (stream == null) {
            return "";
        }

        // 用于每次存储读取到的数据
        byte[] buffer = new byte[512];
        StringBuilder result = new StringBuilder();
        try {
            while (true) {
                // 将读取到的数据存在buffer中，把实际读到的数据数目放在len中
                int len = stream.read(buffer);
                if (len > 0) {
                    result.append(new String(buffer, 0, len));  // 以字符串的形式读取
                }
                if (len < 512) {    // 如果最后这次读取 字符数量 小于512，也就是说，将所有数据读完，需要跳出循环
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public int getIsHarmonyOs() {
        return az.pwBPm();
    }

    public int getHideAdFlag() {
        return PreferenceHelper.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 2), 0);
    }

    public String getAssetsFileData(String file) {
        return AssetTextReader.readAssetString(file, SdkManager.getInstance().getSafeContext());
    }

    public String getCustomSwitch(String sSwitch) {
        return AppConfig.fetchValue(sSwitch);
    }

    public String getBuyUserId() {
        return az.RKbtsTlFfP();
    }

    public String getBuyChannel() {
        return az.ysBMMjLhrBALyph();
    }

    public String getDnid() {
        return az.PxttoGJ();
    }

    public String getChannel() {
        String channel = az.dDTfywWWZwFngbiuSuWZ();
        if (channel.contains(Base64DecryptUtils.decrypt(new byte[]{}, 80))) {
            channel = Base64DecryptUtils.decrypt(new byte[]{}, 150);
        }
        return channel;
    }


    public void getGameNoticeConfig() {
        SdkManager.getInstance().resumeSession();
    }

    public String getPkgName() {
        return az.jMOuIZ();
    }

    public long getElapsedRealtime() {
        return az.uRhStfxhpcq();
    }

    // Banner height in pixels, chosen by the ad's type
    public int getBannerHeight(String productId) {
        String adId = AdPositionLookup.findAdId(productId, 0, 0, 0, 0, 0);
        if (adId == null || adId.length() <= 0) {
            adId = AdPositionLookup.findAdId(productId, 0, 0, 0, 0, 1);
        }
        if (adId != null && adId.length() > 0) {
            AdInfo info = AdController.getAdController().getAdInfo(adId);
            if (info != null) {
                switch (info.getType()) {
                    case 1:
                        return DensityUtils.dpToPx(SdkManager.getInstance().getSafeContext(), 80.0F);
                    case 2:
                        return DensityUtils.dpToPx(SdkManager.getInstance().getSafeContext(), 100.0F);
                    case 3:
                        return DensityUtils.dpToPx(SdkManager.getInstance().getSafeContext(), 120.0F);
                    case 4:
                        return DensityUtils.dpToPx(SdkManager.getInstance().getSafeContext(), 150.0F);
                    default:
                        return DensityUtils.dpToPx(SdkManager.getInstance().getSafeContext(), 50.0F);

                }
            }
        }
        return 0;
    }

    public void getLoginNoticeConfig(NoticeConfigListener listener) {
        this.noticeConfigListener = listener;
        SdkManager.getInstance().flushPending();
    }

    public String getFeeInfoByType(int type) {
        ChannelConfig config = OrderManager.getInstance().getFeeInfo(type);
        if (config != null) {
            return config.getRawXml();
        } else {
            return "";
        }
    }

    public String getFeeItemByTypeAndId(int billingType, int item) {
        ChannelConfig config = OrderManager.getInstance().getFeeInfo(billingType);
        if (config != null) {
            ChannelConfig.ConfigItem itemConfig = config.findItemByType(item);
            if (itemConfig != null) {
                return itemConfig.describe();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public String getDefaultFeeInfo() {
        ChannelConfig config = OrderManager.getInstance().getDefaultFeeInfo();
        if (config != null) {
            return config.getRawXml();
        } else {
            return "";
        }
    }

    public String getDefaultFeeItem(int item) {
        ChannelConfig config = OrderManager.getInstance().getDefaultFeeInfo();
        if (config != null) {
            ChannelConfig.ConfigItem itemConfig = config.findItemByType(item);
            if (itemConfig != null) {
                return itemConfig.describe();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }


    private NoticeConfigListener noticeConfigListener = null;

    public interface NoticeConfigListener {
        void onSuccess(boolean state, String data);

        void onFailure(boolean state, String error);
    }

    public boolean getKeyEnable() {
        return keyEnabled;
    }

    public void getIntegralData() {
        if (ReportDispatcherHolder.integralListener != null) {
            ReportDispatcherHolder.integralListener.requestData();
        }
    }

    public void getProdouctData() {
        if (ReportDispatcherHolder.newIntegralCallback != null) {
            ReportDispatcherHolder.newIntegralCallback.loadProductData();
        }
    }

    public void getOrderData(String json) {
        if (ReportDispatcherHolder.newIntegralCallback != null) {
            ReportDispatcherHolder.newIntegralCallback.loadOrderData(json);
        }
    }

    public void getLostOrderData() {
        if (ReportDispatcherHolder.newIntegralCallback != null) {
            ReportDispatcherHolder.newIntegralCallback.loadLostOrders();
        }
    }

    public void getMailConfig(String data) {
        SdkManager.getInstance().forwardValue(data);
    }

    public boolean getConsumeOrderSwitch() {
        String switchValue = SplashAd2.getInstance().readConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 209));
        return !switchValue.equals(Base64DecryptUtils.decrypt(new byte[]{}, 169));
    }

    public int getChargeStatus() {
        return az.rhJs();
    }

    public int getMusicVolume() {
        return az.IUWCLZoHKMjOTyCwdYPZ();
    }

    public String getConfigVigameValue(String key) {
        return SplashAd2.getInstance().readConfigValue(key);
    }

    public String getConfigValue(String key) {
        return SdkManager.getInstance().decodeKey(key);
    }

    public void getDhmInfo(String data) {
        ReportUploader.sendReport(data);
    }

    public boolean getAuditSwitch() {
        String open = AppConfig.fetchValue(Base64DecryptUtils.decrypt(new byte[]{}, 125));
        if (!TextUtils.isEmpty(open)) {
            return open.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252));
        }
        return false;
    }

    public String getOpenGLVersion() {
        return ((ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 205))).getDeviceConfigurationInfo().getGlEsVersion();

    }

    public int getMarketType() {
        return OrderManager.getInstance().getMarketType();
    }

    public String getLsn() {
        return az.JsyeXhVDDeqkBD();
    }

    public String getIp() {
        return NetIpCity.getInstance().getIp();
    }

    public String getCity() {
        return NetIpCity.getInstance().getCity();
    }

    public int getNetState() {
        return az.epNmNVDMFQRrrVgZn();
    }

    public int getCurBatteryLev() {
        return az.oejQkY();
    }

    public String getImsi() {
        return az.vmXPqQZszFgRFCqWy();
    }

    public String getImei() {
        return az.InVtWYGlIQekyY();
    }

    public String getOaid() {
        return az.KkjuuJfmDMgck();
    }

    public int getQuestionResState() {
        if (ReportDispatcherHolder.questionWinCallback != null) {
            return ReportDispatcherHolder.questionWinCallback.getResState();
        }
        return 3;
    }

    public void getQuestionWinConfig() {
        if (ReportDispatcherHolder.questionWinCallback != null) {
            ReportDispatcherHolder.questionWinCallback.loadConfig();
        }
    }

    public String getPrjid() {
        return az.NRFNBfulBspzEI();
    }

    public int getDefaultPayType() {
        return OrderManager.getInstance().getDefaultPayType();
    }

    public HashMap<String, String> getDeeplinkParams() {
        return mDeeplinkParams;
    }

    public String getLaunchOption() {
        if (mDeeplinkParams == null) {
            return "";
        } else {
            JSONObject json = new JSONObject(mDeeplinkParams);
            return json.toString();
        }
    }

    public String getRedPacketSwitch() {
        return AppConfig.fetchValue(Base64DecryptUtils.decrypt(new byte[]{}, 3));
    }

    public void getBlackConfig(String key) {
        SdkManager.getInstance().applyTag(key);
    }

    public void getReportUserData() {
        SdkManager.getInstance().reportUserData();
    }

    public void getProdouctDataV3(){
        if (ReportDispatcherHolder.integralV3Listener!= null){
            ReportDispatcherHolder.integralV3Listener.loadProductData();
        }
    }

    public void getOrderDataV3(String json){
        if (ReportDispatcherHolder.integralV3Listener != null){
            ReportDispatcherHolder.integralV3Listener.loadOrderData(json);
        }

    }

    public void getLostOrderDataV3(){
        if (ReportDispatcherHolder.integralV3Listener != null){
            ReportDispatcherHolder.integralV3Listener.loadLostOrders();
        }
    }

    public void getChatList() {
        if (isRedPacketModuleExist) {
            ReportDispatcherHolder.instance.requestChatList();
        }
    }

    public void getHbGroupMsg(int state, String gameTag) {
        if (isRedPacketModuleExist) {
            ReportDispatcherHolder.instance.requestHbGroupMsg(state, gameTag);
        }
    }

    private Map<String,Object> natMap = new HashMap<>();

    public String getNativeData(String productId){
        Map<String,Object> map = new HashMap<>();
        NativeAdView adView = NativeAdRegistry.getInstance().getNativeAd(productId);
        if(adView != null){
            AdInfo adInfo = adView.getBridge();
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 248),adInfo.getAdId());
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 170),adView.getIconUrl());
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 167),adView.getDescription());
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 224),adView.getTitle());
            JSONObject json = new JSONObject(map);
            natMap.put(productId,adView);
            return json.toString();
        }
        return "";
    }

    public void getInviteInfo(){
        EngineBridge.requestInviteInfo();
    }
    public void getInviteDrawList(int page,int size){
        EngineBridge.requestInviteDrawList(page,size);
    }

    public void getInviteDevoteList(int page,int size){
        EngineBridge.requestInviteDevoteList(page,size);
    }

    public void getCashConfig(){
        NativeCore.requestCashConfig();
    }

}
