package app.sdk.bridge;

import android.content.Context;
import android.os.Vibrator;
import androidx.lifecycle.LifecycleObserver;

import app.sdk.ads.manager.NativeAdCache;
import app.sdk.ads.manager.NativeAdPresenter;
import app.ads.nativeview.NativeAdView;
import app.boot.SdkManager;
import app.tracking.upload.ReportUploader;
import app.sdk.core.module.report.ReportDispatcherHolder;
import app.sdk.core.module.report.api.IntegralReporter;
import app.sdk.core.module.report.api.ProductSurveyReporter;
import app.sdk.core.module.report.api.SinkReporter;
import app.sdk.core.module.report.api.SourceReporter;
import app.sdk.core.module.report.api.SurveyReporter;
import app.analytics.upload.core.common.callback.Listener2;
import app.analytics.upload.core.common.callback.Observer;
import app.analytics.upload.core.common.callback.Sink;
import app.analytics.upload.core.common.callback.Source;
import app.asset.config.Logger2;
import app.asset.config.PreferenceHelper;
import app.asset.config.ThreadUtils;
import app.core.service.NoticeDialogController;

import com.talmetec.dispatch.AnalyticsDispatcher;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bridge.NativeBridge;
import com.engine.EngineBridge;
import com.elrivex.LogBridge;
import com.nativecore.NativeCore;
import com.jejeno.NativeLogBridge;
import com.a.l.SocialManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/*
 *游戏与sdk交互通道类
 *
 */
public class GameSdkBridge implements LifecycleObserver, EventCallback {
    private ExitCallback exitCallBack = null;
    public Context context;
    private HashMap<String, String> mDeeplinkParams;
    private Map<String, Object> natMap = new HashMap<>();
    public boolean keyEnabled = false; // 按键控制
    public String nodeInfo;
    public String sceneName;

    public interface ExitCallback {
        void onExit();
    }

    public interface LoginCallback {
        void onResult(boolean success, String message);
    }

    public interface DualResultCallback {
        void onSecondaryResult(boolean success, String message);

        void onPrimaryResult(boolean success, String message);
    }

    public void setAuthForceClose(boolean flag) {
        try {
            NoticeDialogController ndc = NoticeDialogController.getInstance();
            if (ndc != null) {
                ndc.setAuthForceClose(flag);
            } else {
                String loggerTag = HexDecryptUtils.decrypt(new byte[]{}, 209);
                String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 114);
                Logger2.printInfo(loggerTag, logMessage);
            }
        } catch (Throwable e) {
            String loggerTag = Base64DecryptUtils.decrypt(new byte[]{}, 73);
            String loggerTag2 = Base64DecryptUtils.decrypt(new byte[]{}, 185);
            Logger2.printInfo(loggerTag, loggerTag2);
        }
    }

    /**
     * @Description 游戏设置公共信息
     */
    public void setCommonParameter(String str) {
        String loggerTag = Base64DecryptUtils.decrypt(new byte[]{}, 37);
        String loggerTag2 = Base64DecryptUtils.decrypt(new byte[]{}, 162);
        Logger2.printInfo(loggerTag, (loggerTag2 + str));
        if (str != null && !str.isEmpty()) {
            HashMap<String, String> commonParameters = PreferenceHelper.jsonToStringMap(str);
            AnalyticsDispatcher.getInstance().trackCommonParameter(commonParameters);
        }
    }

    public void setConsumeOrderSwitch(boolean flag) {
        String loggerTag = HexDecryptUtils.decrypt(new byte[]{}, 226);
        String loggerTag2 = Base64DecryptUtils.decrypt(new byte[]{}, 48);
        Logger2.printInfo(loggerTag, loggerTag2);
    }

    public void setDeeplinkParams(HashMap<String, String> participant) {
        this.mDeeplinkParams = participant;
    }

    //设置域名
    public void setDomainType(int type) {
        NativeCore.icZB(type);
    }

    public void setExitCallBack(ExitCallback exitCallBack) {
        String loggerTag = HexDecryptUtils.decrypt(new byte[]{}, 175);
        String loggerTag2 = HexDecryptUtils.decrypt(new byte[]{}, 26);
        Logger2.printDebug(loggerTag, loggerTag2);
        this.exitCallBack = exitCallBack;
    }

    public void setForceUpdate(boolean flag) {
        NativeBridge.setForceUpdate(flag);
    }

    //设置游戏名称
    public void setGameName(String name) {
        NativeBridge.vZulmhkLqzyytRJskgq(name);
    }

    public void setGameSystemUrl(String url) {
        SdkManager.getInstance().setGameSystemUrl(url);
    }

    //设置隐藏广告开关
    public void setHideAdFlag(int flag) {
        String prefsFile = Base64DecryptUtils.decrypt(new byte[]{}, 127);
        String prefsKey = HexDecryptUtils.decrypt(new byte[]{}, 95);
        PreferenceHelper.putInt3(prefsFile, prefsKey, flag);
    }

    public void setIntegralCallBack() {
        IntegralReporter integralReporter = ReportDispatcherHolder.integralReporter;
        if (integralReporter != null) {
            integralReporter.setIntegralListener(new Listener2() {});
        }
    }

    public void setJniCallBack() {
        AdController.getInstance().setListener(new AdController.Callback() {});
        CallbackDispatcher.getInstance().setCallback(new CallbackDispatcher.ResultCallback() {
            @Override
            public void onResult(boolean z) {
                EventBus.getDefault().post(new SdkEvent(27, z));
            }
        });

        SdkManager.getInstance().setStatusCallback(new NativeBridge.StatusCallback() {
            @Override
            public void onResponse(String message, int status) {
                EventBus.getDefault().post(new SdkEvent(4, message, status));
            }
        });
        SdkManager.getInstance().setNativeCoreCallback(new NativeCore.Callback() {
            @Override
            public void onEvent(String message, int extra, int code) {
                EventBus.getDefault().post(new SdkEvent(5, code, extra, message));
            }
        });
        SdkManager.getInstance().setLogListener(new LogBridge.LogListener() {
            @Override
            public void onLog(int level, String tag, String message) {
                EventBus.getDefault().post(new SdkEvent(7, level, tag, message));
            }
        });
        SdkManager.getInstance().setEngineCallback(new EngineBridge.Callback() {
            @Override
            public void onMessage(int code, String tag, String message) {
                EventBus.getDefault().post(new SdkEvent(8, code, tag, message));
            }
        });
        SdkManager.getInstance().setReportCallback(new NativeBridge.ReportCallback() {
            @Override
            public void onReport(int status, String info, String tag) {
                EventBus.getDefault().post(new SdkEvent(12, status, info, tag));
            }
        });
        SdkManager.getInstance().setNativeLogListener(new NativeLogBridge.LogListener(){
            @Override
            public void onLog(int level, String tag, String message) {
                EventBus.getDefault().post(new SdkEvent(15, level, tag, message));
            }
        });
        SdkManager.getInstance().setResponseCallback(new NativeBridge.ResponseCallback() {
            @Override
            public void onResponse(String message) {
                EventBus.getDefault().post(new SdkEvent(17, message));
            }
        });
        SdkManager.getInstance().setNoticeConfigCallback(new NativeBridge.NoticeConfigCallback() {
            @Override
            public void onEvent(String message, int status, String info) {
                GameSdkBridge.getInstance().CallNoticeConfigListener(message,status,info);
                EventBus.getDefault().post(new SdkEvent(23, message, status, info));
            }
        });
        ReportUploader.setConfigCallback(new ReportUploader.ConfigCallback() {
            @Override
            public void onConfig(String message, String tag, String info) {
                EventBus.getDefault().post(new SdkEvent(14, tag, message, info));
            }
        });
        SinkReporter sinkReporter = ReportDispatcherHolder.sinkReporter;
        if (sinkReporter != null) {
            sinkReporter.setSink(new Sink() {});
        }
        SourceReporter sourceReporter = ReportDispatcherHolder.sourceReporter;
        if (sourceReporter != null) {
            sourceReporter.setSource(new Source() {});
        }
    }

    //延时设置按键开关
    public void setKeyEnable(boolean keyable, long time) {
        String loggerTag = Base64DecryptUtils.decrypt(new byte[]{}, 51);
        String loggerTag2 = HexDecryptUtils.decrypt(new byte[]{}, 248);
        Logger2.printDebug(loggerTag,( loggerTag2+ keyable + Base64DecryptUtils.decrypt(new byte[]{}, 26) + this.keyEnabled));

        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.this.keyEnabled = keyable;
                String loggerTag = HexDecryptUtils.decrypt(new byte[]{}, 115);
                String loggerTag2 = Base64DecryptUtils.decrypt(new byte[]{}, 137);
                Logger2.printDebug(loggerTag, loggerTag2+ GameSdkBridge.this.keyEnabled);
            }
        }, time);
    }

    //设置log标志
    public void setLogFlag(boolean log){
        NativeBridge.tQLokz(log?1:0);
    }

    public void setNodeInfo(String infonode) {
        EventBus.getDefault().post(new SdkEvent(19,infonode)); //事件上报
        this.nodeInfo = infonode;
    }

    //微信支付优先
    public void setPayWxFirst() {
        String prefsFile = HexDecryptUtils.decrypt(new byte[]{}, 21);
        String prefsKey = Base64DecryptUtils.decrypt(new byte[]{}, 10);
        PreferenceHelper.putInt3(prefsFile, prefsKey, 0);
    }

    //支付宝支付优先
    public void setPayZfbFirst() {
        String prefsFile = Base64DecryptUtils.decrypt(new byte[]{}, 120);
        String prefsKey = Base64DecryptUtils.decrypt(new byte[]{}, 250);
        PreferenceHelper.putInt3(prefsFile, prefsKey,1);
    }

    public void setQuestionnaire_survey(String str, String surveyId) {
        SurveyReporter surveyReporter = ReportDispatcherHolder.surveyReporter;
        if (surveyReporter != null) {
            surveyReporter.setSurveyObserver(new Observer() {});
        }
    }

    //设置场景名称
    public void setSceneName(String name) {
        EventBus.getDefault().post(new SdkEvent(10,name)); //事件上报
        this.sceneName = name;
    }

    public void setSurveyCallBack() {
        SurveyReporter surveyReporter = ReportDispatcherHolder.surveyReporter;
        if (surveyReporter != null) {
            surveyReporter.setSurveyObserver(new Observer() {});
        }
    }

    public void setSurveyProductCallBack() {
        ProductSurveyReporter productSurveyReporter = ReportDispatcherHolder.productSurveyReporter;
        if (productSurveyReporter != null) {
            productSurveyReporter.setProductObserver(new Observer() {});
        }
    }

    /*
     *@param 数据
     */
    public void setTjParameter(String data) {
        String loggerTag = HexDecryptUtils.decrypt(new byte[]{}, 5);
        String loggerTag2 = Base64DecryptUtils.decrypt(new byte[]{}, 170);
        Logger2.printInfo(loggerTag, loggerTag2 + data);
        AnalyticsDispatcher.getInstance().trackCustomParameter(data);
    }

    public void setTrackArtifact(String orderInfo) {
        if (orderInfo.length() > 0) {
            String prefsFile = HexDecryptUtils.decrypt(new byte[]{}, 31);
            String prefsKey = Base64DecryptUtils.decrypt(new byte[]{}, 244);
            String storedJson = PreferenceHelper.getString(prefsFile, prefsKey, "");
            if (storedJson.length() > 0) {
                HashMap<String, String> newParams = PreferenceHelper.jsonToStringMap(orderInfo);
                HashMap<String, String> storedParams = PreferenceHelper.jsonToStringMap(storedJson);
                Map<String, String> mergedParams = new HashMap<>();
                mergedParams.putAll(storedParams);
                mergedParams.putAll(newParams);
                orderInfo = new JSONObject(mergedParams).toString();
            }
            String prefsName = Base64DecryptUtils.decrypt(new byte[]{}, 209);
            String keyOrderInfo = Base64DecryptUtils.decrypt(new byte[]{}, 21);
            PreferenceHelper.putString(prefsName, keyOrderInfo, orderInfo);
            String trackData = Base64DecryptUtils.decrypt(new byte[]{}, 8) + orderInfo + HexDecryptUtils.decrypt(new byte[]{}, 69);
            String loggerTag = HexDecryptUtils.decrypt(new byte[]{}, 60);
            String loggerTag2 = Base64DecryptUtils.decrypt(new byte[]{}, 201);
            Logger2.printInfo(loggerTag, loggerTag2 + trackData);
            AnalyticsDispatcher.getInstance().trackCustomParameter(trackData);
        }
    }

    public void share(HashMap<String, String> para) {
        SocialManager.getInstance().share(para);
    }

    //震动
    public void shockPhone() {
        String serviceName = Base64DecryptUtils.decrypt(new byte[]{}, 61);
        ((Vibrator) this.context.getSystemService(serviceName)).vibrate(100L);
    }

    //震动
    public void shockPhoneTime(long time) {
        String serviceName = HexDecryptUtils.decrypt(new byte[]{}, 171);
        ((Vibrator) this.context.getSystemService(serviceName)).vibrate(time);
    }

    public void showMsgAD(final String key, final String info) {
        this.mHandler.sendEmptyMessage(0);
        if (this.natMap != null && !this.natMap.isEmpty() && this.natMap.get(key) != null) {
            ThreadUtils.post2(new Runnable() {
                @Override
                public void run() {
                    NativeAdPresenter.getInstance().showAd((NativeAdView) GameSdkBridge.this.natMap.get(key), info);
                }
            });
        } else {
            final NativeAdView nativeAd = NativeAdCache.getInstance().getAd(key);
            if (nativeAd != null) {
                this.natMap.put(key, nativeAd);
                ThreadUtils.post2(new Runnable() {
                    @Override
                    public void run() {
                        NativeAdPresenter.getInstance().showAd(nativeAd, info);
                    }
                });
            }
        }
    }

}
