package app.sdk.bridge;

import ad.mediation.base.AdMediator;
import ad.mediation.base.EventDispatcher;
import ad.mediation.base.NativeAdRegistry;
import analytics.upload.MessageDispatcher;
import analytics.upload.push.listener.AppLaunchHandler;
import analytics.upload.push.listener.NotificationSettingsListener;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import app.activity.reflect.config.NoticeDialogManager;
import app.ads.nativeview.NativeAdView;
import app.analytics.upload.core.common.callback.Listener2;
import app.analytics.upload.core.common.callback.Observer;
import app.analytics.upload.core.common.callback.Sink;
import app.analytics.upload.core.common.callback.Source;
import app.analytics.upload.core.common.callback.listener.MessageListener;
import app.asset.config.AssetTextReader;
import app.asset.config.KvStore;
import app.asset.config.Logger2;
import app.asset.config.MainThreadUtils;
import app.asset.config.NetIpCity;
import app.asset.config.PermissionUtils;
import app.asset.config.PreferenceHelper;
import app.asset.config.ThreadUtils;
import app.boot.FeatureFlags;
import app.boot.LaunchBootstrap;
import app.boot.SdkManager;
import app.callback.ParamsCallback;
import app.config.xml.SplashAd2;
import app.core.monitor.listener.AuthListener;
import app.core.secure.SecureStrings;
import app.core.service.IdCardValidator;
import app.core.service.NoticeDialogController;
import app.core.service.TrackingClient;
import app.device.model.DeviceRecord;
import app.sdk.ad.manager.AdManager;
import app.sdk.ad.model.AdRequestInfo;
import app.sdk.ads.event.AdEvent;
import app.sdk.ads.event.AdExtra;
import app.sdk.ads.manager.NativeAdCache;
import app.sdk.ads.manager.NativeAdPresenter;
import app.sdk.base.core.callback.listener.AliyunDataListener;
import app.sdk.base.core.callback.listener.LaunchAppListListener;
import app.sdk.base.data.track.UserDataTracker;
import app.sdk.core.base.account.AccountService;
import app.sdk.core.base.report.listener.ConfigCallback;
import app.sdk.core.base.report.listener.IntegralListener;
import app.sdk.core.base.report.listener.IntegralV3Listener;
import app.sdk.core.base.report.listener.NewIntegralCallback;
import app.sdk.core.base.report.listener.QuestionWinCallback;
import app.sdk.core.base.report.listener.ReportCallback;
import app.sdk.core.common.report.ReportDispatcherHolder;
import app.sdk.core.common.report.callback.ProductDataCallback;
import app.sdk.core.common.report.module.DebugLog;
import app.sdk.core.common.report.module.SurveyModule;
import app.sdk.core.common.util.SpUtils;
import app.sdk.core.module.report.api.IntegralReporter;
import app.sdk.core.module.report.api.ProductSurveyReporter;
import app.sdk.core.module.report.api.SinkReporter;
import app.sdk.core.module.report.api.SourceReporter;
import app.sdk.core.module.report.api.SurveyReporter;
import app.sdk.pay.order.GameRoleReporter;
import app.sdk.pay.order.OrderReplenisher;
import app.sdk.pay.order.PayManager;
import app.sdk.social.UserInfo;
import app.sdk.social.UserInfoCallback;
import app.sdk.social.WxCustomerCallback;
import app.sdk.social.WxCustomerSession;
import app.storage.DatabaseInitializer;
import app.tracking.upload.ReportUploader;
import app.ui.dialog.ChannelConfig;
import app.ui.dialog.ConfigParams;
import app.ui.dialog.OrderManager;
import app.ui.dialog.RetryRequestManager;
import com.a.l.SocialManager;
import com.adconfig.AdConfigHelper;
import com.adgateway.AdGateway;
import com.adpos.AdPositionFilter;
import com.adpos.AdPositionLookup;
import com.adposition.AdPositionBridge;
import com.adstate.AdStateChecker;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.balance.BalanceReporter;
import com.bridge.NativeBridge;
import com.config.AppConfig;
import com.elrivex.LogBridge;
import com.engine.EngineBridge;
import com.jejeno.NativeLogBridge;
import com.jf.pgt.AbstractAdHelper;
import com.nativecore.NativeCore;
import com.pvp.PvpApi;
import com.reyun.tracking.utils.az;
import com.selnobex.WebViewActivity2;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.tordalio.tttrre;
import com.yh.qhdzz.mi.R;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK bridge of the game: ads, orders, analytics, login and the rest (one class, merged from its parts).
 */
public class GameSdkBridge implements LifecycleObserver, AdMarker {
    /**
     * Holds the single instance that getInstance creates on first use. The native notice callback
     * in setJniCallBack also reaches the object through getInstance, so every caller sees the
     * state kept in the fields below.
     */
    public static GameSdkBridge gameManager;
    public final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 214);
    /**
     * Set by initContext and never cleared. init reads its ApplicationInfo, and openDeepLink,
     * openQuestionnaire, shockPhone, showToast, grantedPermission, isExistModule, getOpenGLVersion
     * and openCDKeyDialog all call into it, so initContext has to run before any of them.
     */
    public Context context;
    /**
     * Last value passed to setNodeInfo, returned unchanged by getAutoNodeInfo; null until the
     * first set.
     */
    public String nodeInfo;
    /**
     * Last value passed to setSceneName, returned unchanged by getAutoSceneName; null until the
     * first set.
     */
    public String sceneName;
    /**
     * Raised as the very first step of init, so any later init call returns at once, including the
     * one initsdk makes on every resume. onResume also reads it: while it is false, initsdk is
     * posted with a 1 ms delay instead of being called directly.
     */
    public boolean isInit;
    /**
     * Becomes true only in the countdown branch of mHandler, when keyTime reaches 0, and nothing
     * in this class sets it back; isKey() returns it.
     */
    public boolean isKey;
    /**
     * The map that setDeeplinkParams last stored. The reference itself is kept, so later changes
     * the caller makes to that map show up in getDeeplinkParams and getLaunchOption.
     */
    private HashMap<String, String> mDeeplinkParams;
    /**
     * Position name and time of the last openAd(String) request that was not dropped. openAd
     * compares each new request against it to ignore a repeat of the same position within 1000 ms.
     */
    private TimedMessage mOpenAdRecord;
    /**
     * Raised by openAd(String) for one particular position, lowered by closeAd for one named ad
     * type and by adConfigLoaded. If the ad config finishes loading while it is raised,
     * adConfigLoaded opens an ad once.
     */
    private boolean isOpenBanner;
    /**
     * Latest ConfigParams delivered by either payment callback in initPay; showPayFailDialog does
     * nothing until one has arrived.
     */
    private ConfigParams mPayParams;
    /**
     * Created on the first openCDKeyDialog call and reused after that; each open installs a fresh
     * submit listener on it.
     */
    private InputDialog mCDKeyDialog;
    /**
     * While it is 0, the next openAd(String, int, int, int, int) for one named ad only sets it to
     * 1 and queues handler message 1 instead of showing. closeAd puts it back to 0 for two ad
     * types, and a banner-type show event queues message 1 only while it is above 0.
     */
    public int bannerCount = 0;
    /**
     * Returned by getKeyEnable. The countdown in mHandler sets it to true when keyTime reaches 0,
     * and setKeyEnable sets it to any value after a delay, so whichever of these runs last decides
     * the value.
     */
    public boolean keyEnabled = false;
    /**
     * Seconds left in the key countdown. Each handler message 3 takes one off and queues the next
     * tick after 1000 ms, so starting from 6 the countdown ends about 6 s after the first tick.
     * Once it is 0, initsdk no longer restarts the countdown.
     */
    public int keyTime = 6;
    /**
     * Set in onCreate only when ReportDispatcherHolder.configCallback is present and its init
     * returns without throwing. While it is false, the red-packet request methods such as
     * getChatList, getHbGroupMsg and getUserSysInfo do nothing.
     */
    public boolean isRedPacketModuleExist = false;
    private final String TASK_DATA = HexDecryptUtils.decrypt(new byte[]{}, 109);

    /**
     * Callback stored by setExitCallBack. applicationExit runs it after finishing the activities
     * and just before System.exit.
     */
    private ExitCallback exitCallBack = null;
    /**
     * One-shot listener: getLoginNoticeConfig(listener) stores it, and CallNoticeConfigListener
     * calls it once and clears it, so only the most recent listener ever hears a result.
     */
    private NoticeConfigListener noticeConfigListener = null;

    // what 0: periodic refresh every 30 s; what 1: banner refresh; what 2: single refresh; what 3: key countdown tick
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            int what = message.what;
            if (what == 0) {
                // Removing message 0 first leaves exactly one pending refresh. This branch queues
                // itself again every 30000 ms, so the loop keeps running until onPause or
                // onDestroy removes it. An immediate sendEmptyMessage(0) from an ad method
                // refreshes at once and restarts the 30 s cycle from that moment.
                GameSdkBridge.this.mHandler.removeMessages(0);
                EventDispatcher.getInstance().refresh();
                GameSdkBridge.this.mHandler.sendEmptyMessageDelayed(0, 30000L);
            } else if (what == 1 || what == 2) {
                // Messages 1 and 2 are one-shot refreshes: a pending duplicate of the same code is
                // dropped first, and nothing is queued again.
                GameSdkBridge.this.mHandler.removeMessages(what);
                EventDispatcher.getInstance().refresh();
            } else if (what == 3) {
                GameSdkBridge.this.mHandler.removeMessages(3);
                // Worked example: keyTime 6 goes to 5, 4, 3, 2 and 1 on the first five ticks, with
                // a new tick queued each time. The sixth tick brings it to 0, sets isKey and
                // keyEnabled and queues nothing more.
                GameSdkBridge.this.keyTime--;
                Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 11) + GameSdkBridge.this.keyTime + HexDecryptUtils.decrypt(new byte[]{}, 102) + GameSdkBridge.this.keyEnabled);
                GameSdkBridge bridge = GameSdkBridge.this;
                if (bridge.keyTime <= 0) {
                    // Clamping covers a keyTime that was already 0 when the tick arrived, for
                    // example from the message onCreate queues without checking keyTime; that tick
                    // would otherwise leave -1.
                    bridge.keyTime = 0;
                    bridge.isKey = true;
                    bridge.keyEnabled = true;
                } else {
                    bridge.mHandler.sendEmptyMessageDelayed(3, 1000L);
                }
            }
        }
    };
    /**
     * Maps a product id or message key to the NativeAdView handed out for it. getNativeData and
     * showMsgAD add entries, closeMSGAD and showMsgAD look them up, isSameAdParam scans the
     * values, and the ad state listener removes the entry under an ad's unit id after reporting
     * its show.
     */
    private Map<String, Object> natMap = new HashMap<>();

    /**
     * Runs from the tttrre onLoaded callback registered in setAdCallback. The refresh comes first,
     * so the dispatcher has seen the loaded config before any ad is opened again.
     */
    private void adConfigLoaded() {
        EventDispatcher.getInstance().refresh();

        if (GameSdkBridge.this.isOpenBanner) {
            // The flag is lowered before openAd is called, so each time it is raised this code
            // opens an ad at most once.
            GameSdkBridge.this.isOpenBanner = false;
            openAd(HexDecryptUtils.decrypt(new byte[]{}, 108));
        }
    }

    /**
     * Creates the instance on the first call and returns the same object from then on. That first
     * call also creates mHandler on the calling thread.
     */
    public static GameSdkBridge getInstance() {
        if (gameManager == null) {
            gameManager = new GameSdkBridge();
        }
        return gameManager;
    }

    private void initAppLaunch(Context context) {
        // The launch handler is optional: when the holder has none, launch handling is skipped and
        // nothing is logged.
        AppLaunchHandler mAppLaunchHandler = ReportDispatcherHolder.appLaunchHandler;
        if (mAppLaunchHandler != null) {
            mAppLaunchHandler.launch(context);
        }

    }

    private void initNotice() {
        // Waits 3000 ms after init, then asks for the login notice config through
        // getLoginNoticeConfig(listener). The reply comes back through CallNoticeConfigListener.
        // An enable value of 0 calls onFailure with isNotice true, which shows the text as the
        // next notice. Any other value calls onSuccess with isNotice false, which only logs.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                getInstance().getLoginNoticeConfig(new NoticeConfigListener() {
                    @Override
                    public void onSuccess(boolean isNotice, String notice) {
                        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 238) + isNotice + HexDecryptUtils.decrypt(new byte[]{}, 249) + notice);
                    }

                    @Override
                    public void onFailure(boolean isNotice, String notice) {
                        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 189) + isNotice + Base64DecryptUtils.decrypt(new byte[]{}, 138) + notice);
                        if (isNotice) {
                            NoticeDialogManager.getInstance().showNextNotice(notice);
                        }
                    }
                });
            }
        }, 3000L);
    }

    private void initOppoPush(Context context) {
        // Binding waits 3000 ms on the MessageDispatcher handler. The holder field is read when
        // the task runs, not when it is posted, so a listener installed during those 3 s is still
        // used.
        MessageDispatcher.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 122));
                NotificationSettingsListener mNotificationSettingsListener = ReportDispatcherHolder.NotificationSettingsHolder;
                if (mNotificationSettingsListener != null) {
                    mNotificationSettingsListener.bind(context);
                }
            }
        }, 3000);
    }

    private void initVivoPush(Context context) {
        // Registration happens at once, and only when the holder provides a handler; otherwise the
        // absence is just logged.
        if (ReportDispatcherHolder.vivoPushHandler != null) {
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 13));
            ReportDispatcherHolder.vivoPushHandler.register(context);
        } else {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 62));
        }
    }

    private void initsdk() {
        // Runs on every onResume. init does its work only the first time, while
        // integralListener.start is called on every resume.
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 237));
        init();
        IntegralListener mIntegralListener = ReportDispatcherHolder.integralListener;
        if (mIntegralListener != null) {
            mIntegralListener.start();
        }
        // The countdown is restarted only while time is left. Message 3 is removed first, so the
        // tick onCreate queued and this one do not both run and count down twice as fast.
        if (keyTime > 0) {
            if (this.mHandler != null) {
                this.mHandler.removeMessages(3);
                this.mHandler.sendEmptyMessageDelayed(3, 1000);
            }
        }
        if (this.mHandler != null) {
            // Restarts the refresh loop that onPause stopped. The first refresh after a resume
            // comes 30 s later, not at once.
            this.mHandler.removeMessages(0);
            this.mHandler.sendEmptyMessageDelayed(0, 1000 * 30);
        }
    }

    private void startSplash() {
        // The splash is shown on SdkManager's active activity only when the mediator already
        // reports ready; otherwise init goes on without one.
        if (AdMediator.getInstance().isReady()) {
            SplashLauncher.getInstance().showSplashView(SdkManager.getInstance().getActiveActivity());
        }
    }

    public boolean CDKeyIsSupport() {
        return ReportUploader.isEnabled();
    }

    /**
     * Called from the native notice callback in setJniCallBack. Example: (msg, 0, text) reaches
     * onFailure(true, text), and initNotice's listener then shows text, while (msg, 1, text)
     * reaches onSuccess(false, text). Either way the listener is cleared afterwards, and a call
     * with no listener stored does nothing. msg is not passed on.
     */
    public void CallNoticeConfigListener(final String msg, final int enable, final String msg1) {
        if (noticeConfigListener != null) {
            if (enable == 0) {
                noticeConfigListener.onFailure(true, msg1);
            } else {
                noticeConfigListener.onSuccess(false, msg1);
            }
            noticeConfigListener = null;
        }
    }

    public void OpenWebGLGame(String url) {
        // Does nothing when no launcher is registered; otherwise the URL is opened from
        // SdkManager's active activity.
        if (ReportDispatcherHolder.webGlLauncher != null) {
            Activity activity = SdkManager.getInstance().getActiveActivity();
            ReportDispatcherHolder.webGlLauncher.open(activity, url);
        }
    }

    /**
     * Hook that applicationExit runs after finishing the activities and before the process ends.
     */
    public interface ExitCallback {
        void onExit();
    }

    /**
     * Receives the login notice result. As CallNoticeConfigListener uses it, onFailure carries
     * isNotice true when a notice should be shown, and onSuccess carries false.
     */
    public interface NoticeConfigListener {
        void onSuccess(boolean isNotice, String notice);

        void onFailure(boolean isNotice, String notice);
    }

    /**
     * The TJ methods here hand their arguments unchanged to AnalyticsDispatcher. The event
     * variants pass the context field, so initContext has to have run first.
     */
    public void TJCustomEvent(String str) {
        AnalyticsDispatcher.getInstance().event(context, str);
    }

    public void TJEventValue(String str, HashMap<String, String> hashMap, int i) {
        AnalyticsDispatcher.getInstance().eventValue(context, str, hashMap, i);
    }

    public void TJPay(double d, double d2, int i) {
        AnalyticsDispatcher.getInstance().pay(d, d2, i);
    }

    public void TJPayAndBuy(double d, String str, int i, double d2, int i2) {
        AnalyticsDispatcher.getInstance().pay(d, str, i, d2, i2);
    }

    /**
     * Puts the payment result into one string map and sends it as a single analytics event with
     * SdkManager's safe context. Integer fields, payDesc and channelName are turned into text by
     * concatenation, so a null payDesc or channelName is sent as the text null. orderId, payName,
     * accountId, productId and productName are put as given. orderId appears twice, under two
     * keys, the second time as text.
     */
    public void TJPayResult(String orderId, int payType, String payName, int channelId,
                            String accountId, int payValue, String payDesc, String channelName, int result,
                            String productId, String productName, int productCount) {

        HashMap<String, String> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 39), az.RvkEPgmy());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 81), az.NRFNBfulBspzEI());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 37), orderId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 10), "" + payType);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 197), payName);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), accountId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 80), "" + channelId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 66), "" + payValue);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 210), "" + payDesc);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 187), "" + channelName);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 67), "" + result);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 212), productId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 88), productName);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 26), "" + productCount);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 61), "" + orderId);

        AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getSafeContext(), Base64DecryptUtils.decrypt(new byte[]{}, 95), params);
    }

    public void TJChargeResult(String result) {
        // Only when the version check passes, a delayed retry starts whose callback just logs the
        // two device records. The charge reporting below runs whether or not the retry was
        // started.
        if (RetryRequestManager.getInstance().isVersionSupported()) {
            RetryRequestManager.getInstance().retryWithDelay(result, new ParamsCallback() {
                @Override
                public void onParams(DeviceRecord deviceRecord, app.device.model.DeviceInfo deviceInfo) {
                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 247) + deviceRecord.toString());
                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 3) + deviceInfo.toString());
                }
            });
        }

        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 154) + result);
        // Results are appended to the stored string without separators, and the repeat check is a
        // substring match. With ab12 stored, a new result 12 or b1 counts as already reported and
        // returns here.
        String string =
                PreferenceHelper.getString3(Base64DecryptUtils.decrypt(new byte[]{}, 11),
                        Base64DecryptUtils.decrypt(new byte[]{}, 156), "");
        // Skip results that were already reported
        if (string.contains(result)) {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 166) + result);
            return;
        }

        // The result is appended and saved before any event goes out, so it counts as reported
        // even if the event below is never sent.
        String string2 = string + result;
        PreferenceHelper.putString3(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 180), string2);
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 168) + string2);
        // When there are no gift params for this result, a smaller event carrying only the result
        // is sent and the full field mapping is skipped.
        HashMap payGiftParam = OrderManager.getInstance().getPayGiftParam(result, true);
        if (payGiftParam == null || payGiftParam.isEmpty()) {
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 185) + result);
            HashMap<String, String> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 218), result);
            AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getSafeContext(), Base64DecryptUtils.decrypt(new byte[]{}, 199), params);
            return;
        }

        // Copies fixed fields from the gift params under the event's own keys. Values built as an
        // empty string plus a cast String become the text null when their key is missing; the
        // other values are put as they are, null included.
        HashMap params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 63), az.RvkEPgmy());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 48), az.NRFNBfulBspzEI());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 190),
                payGiftParam.get(Base64DecryptUtils.decrypt(new byte[]{}, 176)));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 27),
                payGiftParam.get(HexDecryptUtils.decrypt(new byte[]{}, 246)));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 15),
                "" + ((String) payGiftParam.get(Base64DecryptUtils.decrypt(new byte[]{}, 254))));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 183),
                "" + ((String) payGiftParam.get(HexDecryptUtils.decrypt(new byte[]{}, 97))));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                payGiftParam.get(HexDecryptUtils.decrypt(new byte[]{}, 52)));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 116),
                payGiftParam.get(HexDecryptUtils.decrypt(new byte[]{}, 6)));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 222),
                payGiftParam.get(Base64DecryptUtils.decrypt(new byte[]{}, 171)));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 17),
                "" + ((String) payGiftParam.get(Base64DecryptUtils.decrypt(new byte[]{}, 148))));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 64),
                "" + ((String) payGiftParam.get(HexDecryptUtils.decrypt(new byte[]{}, 21))));

        // An optional JSON object stored in the gift params is flattened into extra event fields,
        // which can overwrite any field above. Malformed JSON is only logged, and the event still
        // goes out without those fields.
        String string4 = (String) payGiftParam.get(HexDecryptUtils.decrypt(new byte[]{}, 53));
        if (string4 != null && string4.length() > 0) {
            try {
                HashMap<String, String> extraParams = PreferenceHelper.jsonToStringMap(string4);
                params.putAll(extraParams);
            } catch (Exception e) {
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 93),
                        Base64DecryptUtils.decrypt(new byte[]{}, 233) + e.toString());
            }
        }
        AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getSafeContext(), HexDecryptUtils.decrypt(new byte[]{}, 1), params);
    }


    // 打点
    public void TjPayCharge(HashMap<String, String> hashMap, String payChannel, int money, String orderId, int count) {
        // Builds the charge event from the gift-param map plus the direct arguments, so hashMap
        // must not be null. money, count and payChannel are turned into text, which makes a null
        // channel the text null. Fields copied with the empty-string prefix become null text when
        // missing in hashMap, and the rest stay null. An optional JSON string in hashMap is merged
        // last and can overwrite any earlier field; if it doesn't parse, the error is logged and
        // the event is sent without it.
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
        // Uses the ad controller's current activity. When there is none, finishing tasks and the
        // activity is skipped, but the exit callback still runs and the process still exits.
        Activity activity = ad.mediation.base.AdController.getAdController().getCurrentActivity();
        ActivityManager mgr = activity == null ? null : (ActivityManager)activity.getSystemService(HexDecryptUtils.decrypt(new byte[0],202));
        // Listing AppTasks needs API 21. Every task of the app is finished and removed from
        // recents, not only the current one.
        if(activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = mgr.getAppTasks();
            if(tasks != null) {
                for(ActivityManager.AppTask appTask : tasks) {
                    Logger2.printDebug(HexDecryptUtils.decrypt(new byte[0],69),Base64DecryptUtils.decrypt(new byte[0],171) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }

        // The current activity is also finished directly, unless it is already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

        // The exit callback runs last, on the calling thread. System.exit(0) follows at once, so
        // any work the callback schedules for later never runs.
        if (exitCallBack != null) {
            exitCallBack.onExit();
        }
        System.exit(0);
    }

    // 获取授权状态
    public int authState() {
        int authState = 0;
        // Returns 1 when the config value is present and differs from one fixed string; a missing
        // or empty value gives 0.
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
        // Values go to NativeCore as given; nothing here checks the amount, delay or length.
        NativeCore.cashMoney(cashNum, cashTitle, cashType, transLength, delay);
    }

    // 实名认证
    public void certification(final String id, final String username) {
        // The certification result arrives asynchronously and reaches the game as event 24
        // carrying the raw JSON; the exit code is not passed on. Any Throwable is caught and only
        // logged, and in that case no event 24 is posted.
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
        SdkManager.getInstance().closeAccount();
    }

    // 关闭广告
    public void closeAd(String adType) {
        // adType must not be null, since equals is called on it directly.
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 7))) {
            isOpenBanner = false;
        }
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[0], 13), HexDecryptUtils.decrypt(new byte[0], 221) + isOpenBanner);
        EventDispatcher.getInstance().closeAd(adType);
        if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 16)) || adType.equals(HexDecryptUtils.decrypt(new byte[0], 104))) {
            // For the two banner types the counter goes back to 0 and any pending message 1 is
            // dropped. The next openAd(String, int, int, int, int) for the counted ad then starts
            // with the bump step again, and no queued refresh fires after the close.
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
        // Only keys filled by getNativeData or showMsgAD can be closed. The entry stays in natMap
        // after closing, and the close runs later through ThreadUtils.post2, using the AdInfo
        // captured here.
        if (natMap == null || natMap.isEmpty()) return;
        NativeAdView nativeAdView = (NativeAdView) natMap.get(id);
        if (nativeAdView != null) {
            app.sdk.ads.mediation.AdInfo adInfo = nativeAdView.getBridge();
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
        // Each map in param holds a Class under one key and the argument under another, and param
        // must not be null. getMethod finds only public methods and matches exact parameter types,
        // so a method taking an int needs int.class, not Integer.class.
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
            // Example: showToast with one map holding String.class and a text resolves to
            // showToast(String) and returns null, because invoke gives null for a void method. A
            // missing method, an access error or an exception thrown inside the method is printed
            // and also yields null. A wrong Class cast or an argument type mismatch is not caught
            // here and propagates to the caller.
            Method method = this.getClass().getMethod(methodName, paramClasss);
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[0], 110), HexDecryptUtils.decrypt(new byte[0], 129) + method.getName());
            return method.invoke(this, paramCtx);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void downloadApp(String url) {
        SdkManager.getInstance().downloadApp(url);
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
            // Shows the notice dialog when the controller exists; otherwise, or when anything
            // throws, it only logs.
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
        // Values go to SdkManager as given, port included; nothing is checked here.
        SdkManager.getInstance().gameSystemBind(ip, acaddedd, imei, position, address, port);
    }

    // 游戏上报登陆信息
    public void gameSystemLogin(int type, String uid, String imei, String sdk, String ip, int sex, int level, int advposition, int idfa, HashMap<String, String> extend,
                                 String androidid, String idfv, String country) {
          // The extend map becomes a JSON string with one fixed substring replaced, and a null map
          // sends an empty string.
          String extendJson = "";
          if (extend != null) {
            JSONObject extendJO = new JSONObject(extend);
            extendJson = extendJO.toString().replace(HexDecryptUtils.decrypt(new byte[0], 135), Base64DecryptUtils.decrypt(new byte[0], 203));
          }
          // When the splash config says so, the androidid argument is replaced by the value stored
          // in KvStore, or by an empty string when nothing is stored.
          if (SplashAd2.getInstance().useStoredAndroidId()) {
             androidid = KvStore.getString(Base64DecryptUtils.decrypt(new byte[0], 73), "");
          }
          SdkManager.getInstance().gameSystemLogin(type, uid, imei, sdk, ip, sex, level, advposition, idfa, extendJson, androidid, idfv, country);
    }

    // 游戏数据上报
    public void gameSystemReport(int type, String uid, int sex, int level, int advposition, HashMap<String, String> extend, String androidid, String idfv) {
        // The extend map becomes JSON with one substring replaced, and a null map gives an empty
        // string. androidid and idfv each get their own replacement before everything goes to
        // SdkManager.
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
        SdkManager.getInstance().gameSystemReport(type, uid, sex, level, advposition, extendJson, androidInfo, vid);
    }

    /**
     * 获取帐号等级回调
     */
    public void getAccountLevel() {
        // The account level arrives through the listener and reaches the game as event 28.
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

    public void getSceneName() {
        // Only posts event 9 and returns nothing; the stored name is read with getAutoSceneName.
        EventBus.getDefault().post(new TypedArgs(9));
    }

    public void getNodeInfo() {
        // Only posts event 18 and returns nothing; the stored value is read with getAutoNodeInfo.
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
            // Returns the value from NativeBridge, or an empty string when reading it throws an
            // Exception.
            String value = NativeBridge.readSignature();
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 129) + value);
            return value;
        } catch (Exception e) {
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 133) + e.toString());
            return "";
        }

    }

    public String getStrFromBufferInputSteam(BufferedInputStream stream) {
        // A null stream gives an empty string. The stream is read to its end but not closed, so
        // the caller still owns it. If a read throws, the bytes collected so far are returned, and
        // the bytes become text with the platform default charset.
        if (stream == null) {
            return "";
        }

        // 用于每次存储读取到的数据
        byte[] buffer = new byte[512];
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try {
            while (true) {
                // 将读取到的数据存在buffer中，把实际读到的数据数目放在len中
                int len = stream.read(buffer);
                if (len > 0) {
                    result.write(buffer, 0, len);  // 先收集字节，读完后再整体转为字符串
                }
                if (len < 0) {    // 返回-1表示已读到流末尾，需要跳出循环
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
        // Defaults to 0 when nothing has been stored.
        return PreferenceHelper.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 2), 0);
    }

    public String getAssetsFileData(String file) {
        // Reads the asset with SdkManager's safe context, not the context field, so it does not
        // depend on initContext.
        return AssetTextReader.readAssetString(file, SdkManager.getInstance().getSafeContext());
    }

    public String getCustomSwitch(String sSwitch) {
        // Returns the raw config value for any key the game passes, with no default.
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
        // A channel containing one fixed substring is reported as a fixed channel value instead;
        // any other channel passes through unchanged.
        String channel = az.dDTfywWWZwFngbiuSuWZ();
        if (channel.contains(Base64DecryptUtils.decrypt(new byte[]{}, 80))) {
            channel = Base64DecryptUtils.decrypt(new byte[]{}, 150);
        }
        return channel;
    }


    public void getGameNoticeConfig() {
        SdkManager.getInstance().getGameNoticeConfig();
    }

    public String getPkgName() {
        return az.jMOuIZ();
    }

    public long getElapsedRealtime() {
        return az.uRhStfxhpcq();
    }

    // Banner height in pixels, chosen by the ad's type
    public int getBannerHeight(String productId) {
        // The ad id is looked up twice, the second time with the last flag set to 1, and only when
        // the first lookup gives nothing. The id must be numeric, since Integer.parseInt throws on
        // anything else.
        String adId = AdPositionLookup.findAdId(productId, 0, 0, 0, 0, 0);
        if (adId == null || adId.length() <= 0) {
            adId = AdPositionLookup.findAdId(productId, 0, 0, 0, 0, 1);
        }
        if (adId != null && adId.length() > 0) {
            ad.mediation.base.AdInfo info = ad.mediation.base.AdController.getAdController().getAdInfo(Integer.parseInt(adId));
            if (info != null) {
                // Type 1 maps to 80 dp, 2 to 100 dp, 3 to 120 dp, 4 to 150 dp, and any other type,
                // a missing one included, to 50 dp, each converted to pixels with the safe
                // context. 0 is returned when no id or no AdInfo is found.
                switch (info.getIntParam(app.sdk.ads.mediation.AdInfo.KEY_TYPE, 0)) {
                    case 1:
                        return app.device.info.DeviceInfo.dpToPx(SdkManager.getInstance().getSafeContext(), 80.0F);
                    case 2:
                        return app.device.info.DeviceInfo.dpToPx(SdkManager.getInstance().getSafeContext(), 100.0F);
                    case 3:
                        return app.device.info.DeviceInfo.dpToPx(SdkManager.getInstance().getSafeContext(), 120.0F);
                    case 4:
                        return app.device.info.DeviceInfo.dpToPx(SdkManager.getInstance().getSafeContext(), 150.0F);
                    default:
                        return app.device.info.DeviceInfo.dpToPx(SdkManager.getInstance().getSafeContext(), 50.0F);

                }
            }
        }
        return 0;
    }

    public void getLoginNoticeConfig(NoticeConfigListener listener) {
        // Replaces any listener stored earlier, so when two requests overlap only the second
        // listener is told, and only once.
        this.noticeConfigListener = listener;
        SdkManager.getInstance().getLoginNoticeConfig();
    }

    public String getFeeInfoByType(int type) {
        // The fee lookups here and below return an empty string rather than null when the config
        // or the item is missing.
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
        SdkManager.getInstance().getMailConfig(data);
    }

    public boolean getConsumeOrderSwitch() {
        // True unless the config value equals one fixed string; readConfigValue must return a
        // non-null value here.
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
        return SdkManager.getInstance().getConfigValue(key);
    }

    public void getDhmInfo(String data) {
        ReportUploader.sendReport(data);
    }

    public boolean getAuditSwitch() {
        // False when the value is missing or empty; otherwise true only for one exact string.
        String open = AppConfig.fetchValue(Base64DecryptUtils.decrypt(new byte[]{}, 125));
        if (!TextUtils.isEmpty(open)) {
            return open.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252));
        }
        return false;
    }

    public String getOpenGLVersion() {
        // Needs the context field set; returns the GL ES version string from the device
        // configuration info.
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
            // 3 is returned when the question module is absent; getSurveyResState returns the same
            // value for a missing survey module.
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
        // An empty string when no params were stored; otherwise the stored map as a JSON object.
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
        SdkManager.getInstance().getBlackConfig(key);
    }

    public void getReportUserData() {
        SdkManager.getInstance().getReportUserData();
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
        // The red-packet requests here and below are dropped without notice while
        // isRedPacketModuleExist is false.
        if (isRedPacketModuleExist) {
            ReportDispatcherHolder.instance.requestChatList();
        }
    }

    public void getHbGroupMsg(int state, String gameTag) {
        if (isRedPacketModuleExist) {
            ReportDispatcherHolder.instance.requestHbGroupMsg(state, gameTag);
        }
    }

    public String getNativeData(String productId){
        Map<String,Object> map = new HashMap<>();
        // Looking an ad up here also stores it in natMap under productId, which showMsgAD,
        // closeMSGAD and isSameAdParam rely on. Returns a JSON object with the ad id, icon URL,
        // description and title, or an empty string when there is no ad.
        NativeAdView adView = NativeAdRegistry.getInstance().getNativeAd(productId);
        if(adView != null){
            app.sdk.ads.mediation.AdInfo adInfo = adView.getBridge();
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

    /**
     * 此初始化需提前于 init() 方法。
     *
     * @param context
     */
    public void initContext(Context context) {
        // Stores the context and initializes PreferenceHelper, which the stored-preference reads
        // and writes in the rest of the class use.
        this.context = context;
        PreferenceHelper.init(context);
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
                // Debug mode follows the FLAG_DEBUGGABLE bit of the app; if reading it throws,
                // debug mode stays on.
                isDebug = (context.getApplicationInfo() != null && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            } catch (Exception e) {
                isDebug = true;
            }

            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 35));

            az.IBZJBtuhDNic();


            // The integral, ad, native and survey callbacks are installed before the bootstrap
            // call, and payment, ad activation, push, splash and notice setup follow it.
            setIntegralCallBack();

            setAdCallback();
            setJniCallBack();

            setSurveyCallBack();
            setSurveyProductCallBack();

            // The bootstrap gets flags with the cache and crash reporting turned off and debug
            // mode taken from above.
            FeatureFlags.Builder builder = new FeatureFlags.Builder();
            builder.disableCache();

            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 210) + isDebug);
            builder.setDebugMode(isDebug);
            builder.disableCrashReport();
            FeatureFlags featureFlags = builder.build();
            LaunchBootstrap.init2(context, featureFlags);
            // Payment callbacks are installed before SdkManager starts, and the splash is
            // attempted only after AdGateway has been marked active.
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
        // Optional module; nothing happens when the holder has no debug log.
        DebugLog debugLog = ReportDispatcherHolder.debugLog;
        if (debugLog != null) {
            debugLog.init(context);
        }
    }

    public void initPay() {
        // A game exit requested by OrderManager goes through applicationExit, which ends the
        // process.
        OrderManager.getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                applicationExit();
            }
        });



        // Statuses 0, 1 and 2 are reported as pay states 1, 2 and 3 and then posted to the game as
        // event 11 with a status string, the count, the extra and the title; any other status is
        // ignored. This callback passes 0 as the last reportPayResult argument, and the order
        // handler below passes 1.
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

                        // On success, a billing type already listed in the stored charged types is
                        // not posted as event 11; it goes to TJChargeResult and the handler
                        // returns. The check is a substring match on the stored string.
                        String chargedTypes = PreferenceHelper.getString3(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 143), "");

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

        // Unshipped-order results reach the game as event 26, with the result code turned into
        // text.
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
        // One fixed position is always reported ready without asking the dispatcher; positionName
        // must not be null.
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
        // When the splash config reports a login, the answer is immediate and synchronous: a JSON
        // object holding one stored token, empty when none is stored. Otherwise SocialManager
        // fetches the user asynchronously, and the callback gets the filled map as JSON, or false
        // with an empty string when no user comes back. A null callback is allowed.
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
                        HashMap<String, String> userInfo = new HashMap<>();
                        info.fill(userInfo);
                        callback.onResult(true, new JSONObject(userInfo).toString());
                        return;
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

        // True only when the validator's message equals one fixed string; the validator must not
        // return null.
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

        // Needs the context field set before it is called.
        boolean state = PermissionUtils.hasPermission(context, permissionName);

        return state;
    }

    public boolean isBillingPointExist(String billingPoint) {
        boolean exists = false;
        // Anything that is not an integer gives false before the fee config is consulted.
        try {
            Integer.valueOf(billingPoint);
        } catch (Exception e) {
            return exists;
        }
        ChannelConfig defaultFeeInfo = OrderManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null && defaultFeeInfo.findItemByType(Integer.parseInt(billingPoint)) != null) {
            exists = true;
        }
        return exists;
    }


    public interface LoginCallback {
        void onResult(boolean isSuccess, String param);
    }

    // 判断模块是否存在的方式
    public boolean isExistModule(String name){
        // Only names containing a fixed separator are checked, and all others are reported
        // missing. The name is split into parts that are handed to SecureStrings, and a non-empty
        // answer that differs from the name with its separators replaced counts as present.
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
            // Otherwise the module counts as present when any file name in one asset folder
            // contains that replaced name; a failing listing gives false.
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
        // Ready needs more than one item in the default fee config; one item or none gives false.
        if (defaultFeeInfo != null && defaultFeeInfo.getItemCount() > 1) {
            return true;
        }
        return false;
    }

    public boolean isSameAdParam(app.sdk.ads.mediation.AdInfo infoBean) {
        // True when any stored native view's AdInfo has the same account id as the given one. The
        // ad state listener uses this to report a show only for ads handed out through
        // getNativeData or showMsgAD.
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
        // Goes to the NativeBridge class of a different package, not the imported one.
        com.belviren.NativeBridge.reportNative(type, json);
    }

    public void login(final int agent, final LoginCallback callback) {
        // The callback gets true and the auth code when a session comes back, or false and an
        // empty string otherwise; a null callback is skipped.
        SocialManager.getInstance().login(agent, new WxCustomerCallback() {
            @Override
            public void onSession(WxCustomerSession wxCustomer) {
                if (callback != null) {
                    if (wxCustomer != null) {
                        callback.onResult(true, wxCustomer.getAuthCode());
                        return;
                    }
                    callback.onResult(false, "");
                }
            }
        });
    }

    public void loginAndGetUserInfo(final int agent, final LoginCallback callback) {
        // After a successful login, the user info is fetched with agent as the request type, so
        // the callback gets the user-info JSON rather than the auth code.
        SocialManager.getInstance().login(agent, new WxCustomerCallback() {
            @Override
            public void onSession(WxCustomerSession wxCustomer) {
                if (wxCustomer != null) {
                    getUserInfo(agent, callback);
                    return;
                }
                if (callback != null) callback.onResult(false, "");
            }
        });
    }

    public String nativeGetConfigString() {
        return NativeBridge.getConfigString();
    }

    public void netCashAwardCoins(int coins) {
        // The netCash methods here and below pass their arguments to LogBridge unchanged.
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
        // Each optional module found in the holder is initialized, and each missing one is logged
        // and skipped.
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
        // Only this module's init is wrapped in a catch. If it throws, isRedPacketModuleExist
        // stays false and the remaining modules are still initialized.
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

        // Starts the key countdown one second later without removing a pending message 3. initsdk,
        // on the resume that follows, removes it and queues it again, so only one tick stays
        // pending.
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
        // Removes every pending message and callback, which ends the refresh loop and the
        // countdown. The observer is then taken off the source's lifecycle, and the remaining
        // modules are cancelled after that.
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
        // Stops the countdown and the refresh loop while paused; one-shot messages 1 and 2 stay
        // queued, and initsdk restarts both loops on resume.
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

        // Before the first init, initsdk is posted with a 1 ms delay instead of running inside the
        // resume callback; after that it runs directly.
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

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 251));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 87));
    }

    public void openActivityNotice() {
        SdkManager.getInstance().openActivityNotice();
    }

    public void openActivityPage() {
        SdkManager.getInstance().openActivityPage();
    }

    public void openActivityWeb(String appId, String name) {
        SdkManager.getInstance().openActivityWeb(appId, name);
    }

    public void openAd(final String adPosition) {
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 92) + adPosition);

        // The request is handled on ThreadUtils' handler. Example of the repeat check: a request
        // at 0 ms is handled, the same position at 900 ms is dropped without updating the record,
        // and at 1800 ms it is handled again because the comparison is still against 0 ms. A
        // different position is never dropped.
        ThreadUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                // Ignore a repeated request for the same position within one second
                if (mOpenAdRecord != null && mOpenAdRecord.getMessage().equals(adPosition) && currentTime - mOpenAdRecord.getTimestamp() <= 1000) {
                    Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 50) + adPosition + Base64DecryptUtils.decrypt(new byte[]{}, 94));
                    return;
                }

                if (null == mOpenAdRecord) {
                    mOpenAdRecord = new TimedMessage();
                }
                mOpenAdRecord.setMessage(adPosition);
                mOpenAdRecord.setTimestamp(currentTime);

                // Raising the flag lets adConfigLoaded open the ad again once the ad config has
                // loaded.
                if (adPosition.equals(HexDecryptUtils.decrypt(new byte[]{}, 83))) {
                    isOpenBanner = true;
                }

                Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 100) + isOpenBanner);

                // A filtered position is skipped unless it is one fixed name, which always goes
                // through, and a skipped request posts no event 20. Otherwise the dispatcher's
                // answer is posted as event 20, and when it is true a single refresh is queued.
                boolean check = AdPositionFilter.isFiltered(adPosition);
                boolean isAllow = false;
                if (check && !HexDecryptUtils.decrypt(new byte[]{}, 201).equals(adPosition)) {
                    Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 28) + adPosition + HexDecryptUtils.decrypt(new byte[]{}, 127));
                } else {
                    isAllow = EventDispatcher.getInstance().openAd(adPosition);
                    EventBus.getDefault().post(new TypedArgs(20, isAllow, adPosition));
                }

                if (isAllow) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
    }

    public void openAppraise() {
        OrderManager.getInstance().openAppraise();
    }

    public void openAuth() {
        try {
            AuthListener listener = ReportDispatcherHolder.authListener;
            if (listener != null) {
                listener.authorize(context);
            } else {
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 84));
            }
        } catch (Throwable throwable) {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 66));
        }
    }

    public void openAutoPos(String posId) {
        AdPositionFilter.autoOpen(posId);
    }

    public void openCDKeyDialog() {
        // The dialog uses the context field, so initContext must have run. On submit, the code
        // goes to useCDKey before the dialog closes.
        if (mCDKeyDialog == null) {
            mCDKeyDialog = new InputDialog(context, R.style.CDKeyDialog);
        }
        mCDKeyDialog.setListener(new InputDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String code) {
                useCDKey(code);
                mCDKeyDialog.dismiss();
            }
        });
        mCDKeyDialog.show();
    }

    public void openClientCenter(String key, String value, boolean enabled) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 63) + enabled);
        SdkManager.getInstance().openClientCenter(key, value, enabled);
    }

    public void openDB() {
        DatabaseInitializer.openDB(context);
    }

    public int openDeepLink(String uri) {
        // Returns 1 once startActivity returns and 0 for any Exception, such as no app handling
        // the URI. FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity.
        try {
            Log.i(HexDecryptUtils.decrypt(new byte[]{}, 190),HexDecryptUtils.decrypt(new byte[]{}, 250) + uri);
            Intent intent = new Intent();
            intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 216));
            intent.setData(Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }
    public void openDialogWeb(String name, String content) {
        SdkManager.getInstance().showDialog(name, content);
    }

    public void openExitGame() {
        // Ads are cleaned up first, then the exit UI opens, and 500 ms later one fixed ad position
        // is requested through openAd.
        ad.mediation.base.AdController.getAdController().cleanupAds();
        OrderManager.getInstance().openExitGame();
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                openAd(Base64DecryptUtils.decrypt(new byte[]{}, 121));
            }
        }, 500);
    }

    public void openFeedback() {
        SdkManager.getInstance().openFeedback("", "");
    }


    public void openInnerUrl(String domain) {
        SdkManager.getInstance().openInnerUrl(domain);
    }

    public void openIntegralActivity() {
        IntegralListener listener = ReportDispatcherHolder.integralListener;
        if (listener != null) {
            listener.openIntegral();
        }
    }

    public void openMarket(String url) {
        OrderManager.getInstance().openMarket(url);
    }

    public void openMarketPlus(String packageName, String channel) {
        SdkManager.getInstance().openMarketPlus(packageName, channel);
    }

    public void openMoreGame() {
        OrderManager.getInstance().openMoreGame();
    }

    public void openNewIntegralActivity(String params) {
        NewIntegralCallback callback = ReportDispatcherHolder.newIntegralCallback;
        if (callback != null) {
            callback.openNewIntegral(params);
        }
    }

    public void openNewIntegralActivityV3(String params) {
        IntegralV3Listener listener = ReportDispatcherHolder.integralV3Listener;
        if (listener != null) {
            listener.openNewIntegralV3(params);
        }
    }

    public boolean openNotificationSettings() {
        NotificationSettingsListener listener = ReportDispatcherHolder.notificationSettingsListener;
        // False when no settings listener is registered.
        if (listener != null) {
            return listener.openSettings();
        }
        return false;
    }


    public void openPrivacyPolicy() {
        SdkManager.getInstance().openPrivacyPolicy();
    }

    public void openQuestionH5(String json) {
        if (ReportDispatcherHolder.questionListener != null) {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 123) + json);
            ReportDispatcherHolder.questionListener.submit(json);
        }
    }

    public void openQuestionnaire(final String url) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, and starts the page only when the context field is an
                // Activity; otherwise the URL is only logged.
                if (context instanceof Activity) {
                    Intent intent = new Intent(context, WebViewActivity2.class);
                    intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 35), url);
                    context.startActivity(intent);
                } else {
                    Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 128) + url);
                }
            }
        });
    }

    public void openRank() {
        SdkManager.getInstance().openRankPage();
    }

    public void openSurveyH5(String json) {
        if (ReportDispatcherHolder.surveyListener != null) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 188) + json);
            ReportDispatcherHolder.surveyListener.submit(json);
        }
    }

    public void openUrl(String url) {
        SdkManager.getInstance().openUrl(url);
    }

    public void openUserAgreement() {
        SdkManager.getInstance().showUserAgreement();
    }

    public void openUserAgreementByWeb() {
        SdkManager.getInstance().showUserAgreement();
    }

    public void openUserAgreementNoCompany() {
        SdkManager.getInstance().showUserAgreement();
    }

    public void openWxCustomer(String corpId, String kfUrl, final LoginCallback callback) {
        SocialManager.getInstance().openWxCustomer(corpId, kfUrl, new WxCustomerCallback() {
            @Override
            public void onCustomer(WxCustomerSession session) {
                // Only when both callback and session exist: the session is opened and the
                // callback gets true with an empty JSON object, since nothing is put into jo.
                if (callback != null && session != null) {
                    JSONObject jo = new JSONObject();
                    try {
                        if (false) {
                            throw (JSONException) null;
                        }
                        Base64DecryptUtils.decrypt(new byte[]{}, 169);
                        session.open();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 112) + jo.toString());
                        callback.onResult(true, jo.toString());
                        return;
                    }
                    callback.onResult(true, jo.toString());
                }
            }
        });
    }

    //显示广告
    public void openYsAd(final String sId, final int type1, final int type2, final int type3) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{},211), Base64DecryptUtils.decrypt(new byte[]{},196) + sId);
        // Opening runs on ThreadUtils' handler. The result is posted as event 20, and an immediate
        // refresh restarts the 30 s loop.
        ThreadUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean result = app.sdk.ad.manager.AdController.getInstance().openAd(sId, type1, type2, type3);
                EventBus.getDefault().post(new TypedArgs(20, result, sId));

                mHandler.sendEmptyMessage(0);
            }
        });

    }

    //显示广告
    public void openYsAdLimitSize(final String sId, final int aType, final int i2, final int i3, final int type, final int adSize) {
        Log.i(HexDecryptUtils.decrypt(new byte[]{},33), Base64DecryptUtils.decrypt(new byte[]{},233) + sId + HexDecryptUtils.decrypt(new byte[]{},221)+aType+ HexDecryptUtils.decrypt(new byte[]{},234)+i2+ Base64DecryptUtils.decrypt(new byte[]{},213)+i3+ HexDecryptUtils.decrypt(new byte[]{},230)+type+ HexDecryptUtils.decrypt(new byte[]{},177)+adSize);
        // Unlike openYsAd, this runs on the calling thread. An ad that is still being requested
        // and has request info is closed before it is opened again.
        AdRequestInfo adRequestInfoI = AdManager.getInstance().getAdRequestInfo(sId);

        if (AdConfigHelper.isRequesting(sId)) {//正在请求广告
            if (adRequestInfoI != null) {
                closeAd(sId);
            }
        }

        if (adRequestInfoI != null) {
            boolean result = true;
            // An adSize of 1 or more passes i3 through, while 0 or less replaces it with 0.
            if (adSize >= 1) {
                result = app.sdk.ad.manager.AdController.getInstance().openAdLimitSize(sId, aType, i2, i3, type);
            } else {
                result = app.sdk.ad.manager.AdController.getInstance().openAdLimitSize(sId, aType, i2, 0, type);
            }

            EventBus.getDefault().post(new TypedArgs(20, result, sId));
            mHandler.sendEmptyMessage(0);
        } else {

            // Without request info, the ad opens only when its config state equals one of two
            // fixed states or sId is one fixed id; otherwise the state is logged and no event 20
            // is posted.
            String fs = AdConfigHelper.getConfigState(sId);
            if (HexDecryptUtils.decrypt(new byte[]{},139).equals(fs) || HexDecryptUtils.decrypt(new byte[]{},247).equals(fs) || sId.equals(Base64DecryptUtils.decrypt(new byte[]{},194))) {//配置加载失败，缺省广告
                boolean result = app.sdk.ad.manager.AdController.getInstance().openAdLimitSize(sId, aType, i2, i3, type);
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
        AnalyticsDispatcher.getInstance().profileSignIn(username, token);
    }

    //注销
    public void profileSignOff() {
        AnalyticsDispatcher.getInstance().profileSignOff();
    }

    //拉起应用列表
    public void pullLaunchAppList(String appList) {
        LaunchAppListListener launchAppsListener = ReportDispatcherHolder.launchAppListListener;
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
        // False without an integral listener or when the config value is empty; otherwise true
        // only for one exact string.
        boolean ifShowBenefits = false;
        if (ReportDispatcherHolder.integralListener != null) {
            String data = AppConfig.fetchValue(Base64DecryptUtils.decrypt(new byte[]{},88));
            if (!TextUtils.isEmpty(data)) {
                ifShowBenefits = data.equals(Base64DecryptUtils.decrypt(new byte[]{},2));
            }
        }
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{},220),Base64DecryptUtils.decrypt(new byte[]{},217) + ifShowBenefits);
        return ifShowBenefits;
    }

    //补单
    public void replenishmentPayOrder() {
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{},246), HexDecryptUtils.decrypt(new byte[]{},235));
        OrderReplenisher.getInstance().replenishOrders();
    }

    //刷新AB测试渠道
    public void reportAbTestAction(String key) {
        // Only a non-empty A/B value is added to the common tracking parameters; a null or empty
        // value is just logged.
        String value = UserDataTracker.getInstance().getAbTestValue(key);
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{},1), Base64DecryptUtils.decrypt(new byte[]{},253) + value);
        if (null != value && value.isEmpty() == false) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(HexDecryptUtils.decrypt(new byte[]{},196), value);
            AnalyticsDispatcher.getInstance().trackCommonParameter(map);
        }
    }

    //上报余额
    public void reportBalance(int balance1, int balance2) {
        BalanceReporter.reportBalance(balance1,balance2);
    }

    //上报积分
    public void reportIntegral(String jsonStr) {
        IntegralListener integralListener = ReportDispatcherHolder.integralListener;
        if (integralListener != null) {
            integralListener.reportIntegral(jsonStr);
        }
    }

    //上报支付结果
    public void reportPayResult(String paramStr, int payState, int state, int amount) {
        // With a billing string, the gift params are looked up, with the second flag set for
        // states 2 and 3, and reported through TjPayCharge when present and not carrying a certain
        // marker key. The arguments shift on the way: payState becomes the channel text, state the
        // money, paramStr the order id and amount the count. Example: (type5, 3, 1, 0) adds amount
        // 0 and state 1, stores the map with putPayMap because state is 1, and reports money 1
        // with count 0.
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{},39), Base64DecryptUtils.decrypt(new byte[]{},156));
        if (null != paramStr && paramStr.length() > 0) {
            HashMap<String, String> map = PayManager.getInstance().getPayGiftParam(paramStr, state == 2 || state == 3);
            if (null != map && !map.isEmpty() && !map.containsKey(Base64DecryptUtils.decrypt(new byte[]{},43))) {
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{},194), HexDecryptUtils.decrypt(new byte[]{},48));

                // Amount, state and one fixed field are written into the looked-up map itself,
                // before it is stored or reported.
                map.put(Base64DecryptUtils.decrypt(new byte[]{},156),amount+"");
                map.put(HexDecryptUtils.decrypt(new byte[]{},244),state+"");
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{},16), Base64DecryptUtils.decrypt(new byte[]{},79));
                map.put(Base64DecryptUtils.decrypt(new byte[]{},26), Base64DecryptUtils.decrypt(new byte[]{},134));

                if (state == 1) {
                    PayManager.getInstance().putPayMap(paramStr, map);
                }
                TjPayCharge(map, payState + "", state, paramStr, amount);
            } else {

                if (null != map && !map.isEmpty() && map.containsKey(HexDecryptUtils.decrypt(new byte[]{},137))) {
                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{},132), HexDecryptUtils.decrypt(new byte[]{},64));
                }

                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{},71), HexDecryptUtils.decrypt(new byte[]{},122));
            }
        } else {

            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{},161), HexDecryptUtils.decrypt(new byte[]{},161));
            // Without a billing string, PayManager's temporary order info is reported instead,
            // stamped with the current time and an empty order id, and then cleared, so it is
            // reported once.
            HashMap orderTempInfo = PayManager.getInstance().getOrderTempInfo();
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{},150), HexDecryptUtils.decrypt(new byte[]{},106) + (String) orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{},193)));
            if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{},15), Base64DecryptUtils.decrypt(new byte[]{},3));
                orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[]{},163), String.valueOf(System.currentTimeMillis()));
                TjPayCharge(orderTempInfo, payState + "", state, "", amount);
                PayManager.getInstance().clearOrderTempInfo();
            } else {

                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{},71), HexDecryptUtils.decrypt(new byte[]{},249));
            }
        }
    }

    //上报游戏用户信息
    public void reportUserData(String cardId) {
        String cardNumber = cardId;
        if (cardId != "") {
            // One substring of the card id is replaced before it goes to UserDataTracker.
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
        // Permission names are split on a fixed separator and requested on AdManager's activity.
        String[] arrayItems = arrays.split(HexDecryptUtils.decrypt(new byte[]{},24));
        PermissionUtils.requestPermissions(AdManager.getInstance().getActivity(), arrayItems);
    }

    public void requestXyxConfig(String packageName) {
        AdController.getInstance().showAd(context, packageName);
    }

    //发送广告上报数据
    public void setALiYunUpData(String keyValue) {
        AliyunDataListener aliyunDataListener = ReportDispatcherHolder.aliyunDataListener;
        if (aliyunDataListener != null) {
            aliyunDataListener.onAliyunData(keyValue);
        }
    }

    public void setAccountId(String customId) {
        AnalyticsDispatcher.getInstance().setAccountId(customId);
    }


    public void setAdCallback() {
        // When the ad config loads, adConfigLoaded refreshes the dispatcher and opens a pending
        // ad.
        tttrre.setCallback(new tttrre.NativeCallback() {
            @Override
            public void onEvent(int type) {
                Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{},166),HexDecryptUtils.decrypt(new byte[]{},254) +type);
            }


            @Override
            public void onLoaded() {
                Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{},86),HexDecryptUtils.decrypt(new byte[]{},101));
                Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{},44),Base64DecryptUtils.decrypt(new byte[]{},94)+isOpenBanner);
                adConfigLoaded();
            }
        });
        EventDispatcher.getInstance().registerListener(new EventDispatcher.AdStateListener() {
                    @Override
                    public void onStatus(app.sdk.ads.mediation.AdInfo adInfo, int status) {
                        if(adInfo!=null){
                            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{},114), HexDecryptUtils.decrypt(new byte[]{},37)+status+Base64DecryptUtils.decrypt(new byte[]{},127)+adInfo.getType()+ HexDecryptUtils.decrypt(new byte[]{},179)+adInfo);
                            // On a show event for either banner type, a refresh through message 1
                            // is queued while bannerCount is above 0.
                            if (app.sdk.ads.mediation.AdInfo.EVENT_SHOW==status&&(adInfo.getType().equals(HexDecryptUtils.decrypt(new byte[]{},55))||adInfo.getType().equals(HexDecryptUtils.decrypt(new byte[]{},214)))){
                                if(bannerCount>0){
                                    mHandler.sendEmptyMessage(1);
                                }
                                // For one type, the show is reported as event 21 only when
                                // isSameAdParam finds a stored native view with the same account
                                // id. The natMap entry under the ad's unit id is then removed.
                                if(adInfo.getType().equals(Base64DecryptUtils.decrypt(new byte[]{},175))){
                                    // Only report when the shown ad matches the stored ad params
                                    if(isSameAdParam(adInfo)){
                                        Map<String,Object> paramsMap = new HashMap<>();
                                        paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},187),adInfo.getUnitId());
                                        paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},23),adInfo.getPlatform());
                                        paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},181),adInfo.getPackageName());
                                        paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},234),adInfo.getTag());
                                        paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},155),adInfo.getPosition());
                                        paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},145),adInfo.getType());
                                        paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},106),0);
                                        paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},104),3);
                                        paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},136),adInfo.getPriority());
                                        paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},191),adInfo.getLabel());
                                        paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},141),adInfo.isEnabled()?0:1);
                                        paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},245),adInfo.getState());
                                        AdConfig promoInfo = new AdConfig(paramsMap);
                                        natMap.remove(adInfo.getUnitId());
                                        EventBus.getDefault().post(new TypedArgs(21,promoInfo.toString()));
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onClosed(app.sdk.ads.mediation.AdInfo adInfo) {
                        if(adInfo!=null){
                            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{},54),HexDecryptUtils.decrypt(new byte[]{},170)+adInfo.getType());
                            // A close of one type also runs closeAd with the unit id, which can
                            // reset bannerCount. Every close then posts an AdConfig built from the
                            // ad's fields.
                            if(adInfo.getType().equals(HexDecryptUtils.decrypt(new byte[]{},155))){
                                closeAd(adInfo.getUnitId());
                            }
                           AdConfig promoInfo = new AdConfig(adInfo.getUnitId(),adInfo.getPosition(),adInfo.getTag(),
                                        adInfo.getPackageName(),null,adInfo.getType(),0,0,
                                        adInfo.getIntParam(app.sdk.ads.mediation.AdInfo.KEY_PLATFORM,0),null,adInfo.isEnabled());
                            EventBus.getDefault().post(promoInfo);
                        }
                    }

                    @Override
                    public void onAction(app.sdk.ads.mediation.AdInfo adInfo, AdEvent adEvent, AdExtra adExtra) {
                        if(adInfo!=null){
                            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{},58),Base64DecryptUtils.decrypt(new byte[]{},15)+adInfo.getConfigId()+Base64DecryptUtils.decrypt(new byte[]{},86)+adInfo.getUnitId()+HexDecryptUtils.decrypt(new byte[]{},193)+adEvent);
                            // A CLOSE action posts the ad's fields with one field set to 0. Any
                            // other action posts the same fields with 1 plus the action from
                            // adExtra, which must not be null then.
                            if(AdEvent.CLOSE==adEvent){
                                if(adInfo.getType().equals(Base64DecryptUtils.decrypt(new byte[]{},125))||adInfo.getType().equals(Base64DecryptUtils.decrypt(new byte[]{},44))){
                                    closeBanner();
                                }
                                Map<String,Object> paramsMap = new HashMap<>();
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},71),adInfo.getUnitId());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},127),adInfo.getPlatform());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},69),adInfo.getPackageName());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},206),adInfo.getTag());
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},36),adInfo.getPosition());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},90),adInfo.getType());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},75),0);
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},30),3);
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},144),adInfo.getPriority());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},13),adInfo.getLabel());
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},99),adInfo.isEnabled()?0:1);
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},26),adInfo.getState());
                                AdConfig promoInfo = new AdConfig(paramsMap);
                                EventBus.getDefault().post(promoInfo);
                            }else {
                                Map<String,Object> paramsMap = new HashMap<>();
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},51),adInfo.getUnitId());
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},143),adInfo.getPlatform());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},59),adInfo.getPackageName());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},61),adInfo.getTag());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},89),adInfo.getPosition());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},211),adInfo.getType());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},115),1);
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},74),3);
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},46),adInfo.getPriority());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},234),adInfo.getLabel());
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},75),adInfo.isEnabled()?0:1);
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},191),adInfo.getState());
                                AdConfig promoInfo = new AdConfig(paramsMap);
                                promoInfo.setExtra(adExtra.getAction());
                                EventBus.getDefault().post(promoInfo);
                            }
                        }
                    }

                    @Override
                    public void onShown(app.sdk.ads.mediation.AdInfo adInfo) {
                        if(adInfo!=null){

                            // A shown ad is posted as an AdConfig whose seventh and eighth
                            // arguments are 0 and 2, where the close path uses 0 and 0.
                            AdConfig promoInfo = new AdConfig(adInfo.getUnitId(),adInfo.getPosition(),adInfo.getTag(),
                                    adInfo.getPackageName(),null,adInfo.getType(),0,2,
                                    adInfo.getIntParam(app.sdk.ads.mediation.AdInfo.KEY_PLATFORM,0),null,adInfo.isEnabled());
                            EventBus.getDefault().post(promoInfo);
                        }

                    }
                });
        // Every banner event (error, load failure, load and show) is posted as event 25 with a
        // fixed tag and detail; only the error carries a code, as text.
        EventDispatcher.getInstance().registerEventListener(new EventDispatcher.BannerListener() {
            @Override
            public void onError(int code) {
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{},208),HexDecryptUtils.decrypt(new byte[]{},123)+code);
                EventBus.getDefault().post(new TypedArgs(25,HexDecryptUtils.decrypt(new byte[]{},243),code+""));
            }

            @Override
            public void onLoadFailed() {
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{},119),HexDecryptUtils.decrypt(new byte[]{},137));
                EventBus.getDefault().post(new TypedArgs(25,HexDecryptUtils.decrypt(new byte[]{},233),HexDecryptUtils.decrypt(new byte[]{},138)));
            }

            @Override
            public void onLoaded() {
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{},173),Base64DecryptUtils.decrypt(new byte[]{},203));
                EventBus.getDefault().post(new TypedArgs(25,Base64DecryptUtils.decrypt(new byte[]{},79),Base64DecryptUtils.decrypt(new byte[]{},142)));
            }

            @Override
            public void onAdShow() {
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{},236),HexDecryptUtils.decrypt(new byte[]{},42));
                EventBus.getDefault().post(new TypedArgs(25,HexDecryptUtils.decrypt(new byte[]{},115),HexDecryptUtils.decrypt(new byte[]{},7)));
            }
        });

        // When SdkManager already has a config, a single refresh is queued 3 s later.
        if(SdkManager.getInstance().getConfig()!=null){
            mHandler.sendEmptyMessageDelayed(2,3000);
        }
    }

    public interface DualResultCallback {
        void onSecondaryResult(boolean success, String message);

        void onPrimaryResult(boolean success, String message);
    }

    public void setAuthForceClose(boolean flag) {
        try {
            // The flag is passed on only when the controller exists; a missing controller or any
            // Throwable is just logged.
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
        // A null or empty string is ignored; otherwise the JSON is flattened into string pairs for
        // the common parameters.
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
        // Stores the caller's map itself, not a copy.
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
        // Replaces any earlier callback; passing null turns the exit hook off.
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
            // Installed only when the holder has an integral reporter; the listener adds no
            // methods of its own.
            integralReporter.setIntegralListener(new Listener2() {});
        }
    }

    public void setJniCallBack() {
        // Each native callback below becomes an EventBus post of TypedArgs with its own code: 27
        // for the dispatcher result, 4 for status, 5 for the native core, 7 and 15 for the two log
        // listeners, 8 for the engine, 12 for reports, 17 for responses, 23 for notice config and
        // 14 for report config. The argument order is not always kept: event 5 carries code,
        // extra, message, and event 14 carries tag, message, info.
        AdController.getInstance().setListener(new AdController.Callback() {});
        CallbackDispatcher.getInstance().setCallback(new CallbackDispatcher.ResultCallback() {
            @Override
            public void onResult(boolean z) {
                EventBus.getDefault().post(new TypedArgs(27, z));
            }
        });

        SdkManager.getInstance().setStatusCallback(new NativeBridge.StatusCallback() {
            @Override
            public void onResponse(String message, int status) {
                EventBus.getDefault().post(new TypedArgs(4, message, status));
            }
        });
        SdkManager.getInstance().setNativeCoreCallback(new NativeCore.Callback() {
            @Override
            public void onEvent(String message, int extra, int code) {
                EventBus.getDefault().post(new TypedArgs(5, code, extra, message));
            }
        });
        SdkManager.getInstance().setLogListener(new LogBridge.LogListener() {
            @Override
            public void onLog(int level, String tag, String message) {
                EventBus.getDefault().post(new TypedArgs(7, level, tag, message));
            }
        });
        SdkManager.getInstance().setEngineCallback(new EngineBridge.Callback() {
            @Override
            public void onMessage(int code, String tag, String message) {
                EventBus.getDefault().post(new TypedArgs(8, code, tag, message));
            }
        });
        SdkManager.getInstance().setReportCallback(new NativeBridge.ReportCallback() {
            @Override
            public void onReport(int status, String info, String tag) {
                EventBus.getDefault().post(new TypedArgs(12, status, info, tag));
            }
        });
        SdkManager.getInstance().setNativeLogListener(new NativeLogBridge.LogListener(){
            @Override
            public void onLog(int level, String tag, String message) {
                EventBus.getDefault().post(new TypedArgs(15, level, tag, message));
            }
        });
        SdkManager.getInstance().setResponseCallback(new NativeBridge.ResponseCallback() {
            @Override
            public void onResponse(String message) {
                EventBus.getDefault().post(new TypedArgs(17, message));
            }
        });
        SdkManager.getInstance().setNoticeConfigCallback(new NativeBridge.NoticeConfigCallback() {
            @Override
            public void onEvent(String message, int status, String info) {
                // The stored notice listener is called before event 23 is posted, so initNotice's
                // listener runs first.
                GameSdkBridge.getInstance().CallNoticeConfigListener(message,status,info);
                EventBus.getDefault().post(new TypedArgs(23, message, status, info));
            }
        });
        ReportUploader.setConfigCallback(new ReportUploader.ConfigCallback() {
            @Override
            public void onConfig(String message, String tag, String info) {
                EventBus.getDefault().post(new TypedArgs(14, tag, message, info));
            }
        });
        SinkReporter sinkReporter = ReportDispatcherHolder.sinkReporter;
        if (sinkReporter != null) {
            // The sink and source are installed only when the holder provides each reporter.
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

        // The value is applied after time milliseconds, and earlier calls are not cancelled, so
        // each one fires in turn. Example: (true, 2000) followed by (false, 500) gives false at
        // 500 ms and then true at 2000 ms.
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
        // The event goes out before the field is updated, so a subscriber that runs during the
        // post and calls getAutoNodeInfo sees the previous value.
        EventBus.getDefault().post(new TypedArgs(19,infonode)); //事件上报
        this.nodeInfo = infonode;
    }

    //微信支付优先
    public void setPayWxFirst() {
        String prefsFile = HexDecryptUtils.decrypt(new byte[]{}, 21);
        String prefsKey = Base64DecryptUtils.decrypt(new byte[]{}, 10);
        // Stores 0 as the preferred pay method, where setPayZfbFirst stores 1.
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
        // As with setNodeInfo, the event is posted before the field changes, so a subscriber
        // running during the post reads the previous scene name.
        EventBus.getDefault().post(new TypedArgs(10,name)); //事件上报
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
        // An empty string is ignored, and orderInfo must not be null. When stored JSON exists, the
        // new fields override it: stored {a:1,b:2} plus new {b:3} gives {a:1,b:3}, in HashMap
        // order.
        if (orderInfo.length() > 0) {
            String prefsFile = HexDecryptUtils.decrypt(new byte[]{}, 31);
            String prefsKey = Base64DecryptUtils.decrypt(new byte[]{}, 244);
            String storedJson = PreferenceHelper.getString3(prefsFile, prefsKey, "");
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
            PreferenceHelper.putString3(prefsName, keyOrderInfo, orderInfo);
            // The merged JSON is saved first and then sent to tracking, wrapped between a fixed
            // prefix and suffix.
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
        // Vibrates for 100 ms through the context's vibrator service; shockPhoneTime takes the
        // length in milliseconds instead.
        String serviceName = Base64DecryptUtils.decrypt(new byte[]{}, 61);
        ((Vibrator) this.context.getSystemService(serviceName)).vibrate(100L);
    }

    //震动
    public void shockPhoneTime(long time) {
        String serviceName = HexDecryptUtils.decrypt(new byte[]{}, 171);
        ((Vibrator) this.context.getSystemService(serviceName)).vibrate(time);
    }

    public void showMsgAD(final String key, final String info) {
        // Restarts the refresh loop at once. A view already stored under key is shown again;
        // otherwise one is taken from NativeAdCache, stored under key and shown. Nothing is shown
        // when neither has an ad, and the showing itself happens later through ThreadUtils.post2.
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

    public void orderPay(int payType, int amount) {
        OrderManager.getInstance().orderPay(payType, amount);
    }

    public void showPayFailDialog() {
        if (mHandler != null) {
            // Runs on mHandler's thread and does nothing until a pay callback has stored params.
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
        // Moves to the main thread and calls the nine-argument overload with one fixed last
        // argument.
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                getInstance().orderPay(payType, amount, orderId, s2, type, s3, author, info, Base64DecryptUtils.decrypt(new byte[]{}, 225));
            }
        });
    }

    public void orderPay(int payType, int amount, String orderId, String s2, int type, String s3, String author, String info, String signSign) {
        // The charged amount comes from the rank of the default fee item for payType, not from
        // amount. Example: orderPay(5, 100, ...) with item 5 of rank 600 orders 600. With no
        // default fee config or no item for payType, no order is placed.
        ChannelConfig extra = OrderManager.getInstance().getDefaultFeeInfo();
        if (extra != null) {
            ChannelConfig.ConfigItem feeInfo = extra.findItemByType(payType);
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
        SdkManager.getInstance().reloadBlockedWords();
    }

    public String wordFilter(String s) {
        return SdkManager.getInstance().filterWords(s);
    }

    public void updateADCfg() {
        SdkManager.getInstance().reloadAdConfig();
    }

    public void getLoginNoticeConfig() {
        SdkManager.getInstance().getLoginNoticeConfig();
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
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 120),
                Base64DecryptUtils.decrypt(new byte[]{}, 11) + adName);
        // Runs on ThreadUtils' handler, and closes an ad that is already showing first. For one
        // named ad with bannerCount 0, the first call only sets the counter to 1, queues refresh
        // message 1 and returns; the second call shows the ad, posts event 20 and restarts the
        // refresh loop.
        ThreadUtils.getHandler().post(new Runnable() {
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
        SdkManager.getInstance().openFeedback(feedBackItem, "");
    }

    public void openFeedback(String feedbackWest, String appId) {
        SdkManager.getInstance().openFeedback(feedbackWest, appId);
    }

    public void startLevel(String appId) {
        AnalyticsDispatcher.getInstance().startLevel(appId);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> map) {
        AnalyticsDispatcher.getInstance().event(context, eventId, map);
    }

    public void updateOrderState(String appId) {
        // Nothing happens when no order-state callback is registered; the V3 variant below uses
        // its own holder field.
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
        // The request runs asynchronously. Its result is handled on the main thread by showing the
        // result's appKey as a toast and posting event 14 with the session id, endpoint and
        // appKey.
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
        // Each non-null payload gets one substring replaced, and null payloads are passed on as
        // null.
        if (record_payload != null) {
            record_payload = record_payload.replace(Base64DecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 111));
        }
        if (plan_payload != null) {
            plan_payload = plan_payload.replace(Base64DecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 181));
        }
        if (attr_payload != null) {
            attr_payload = attr_payload.replace(HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 169));
        }
        SdkManager.getInstance().gameSystemReport(method_id, label, custom_id, custom_ranking, categoryId, record_payload, plan_payload, attr_payload);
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
        // When enabled, level_payload is replaced by a value stored in SpUtils, or an empty string
        // when none is stored; otherwise it is passed as given.
        if (SplashAd2.getInstance().isEnabled()) {
            String ck = SpUtils.getString(Base64DecryptUtils.decrypt(new byte[]{}, 35),"");
            SdkManager.getInstance().gameSystemLogin(methodId,loginPayload,session_payload,nickname,sessionId,register_ts,category_payload,label,plan_payload,server_key,ck,result_payload,user_payload);
        } else {
            SdkManager.getInstance().gameSystemLogin(methodId,loginPayload,session_payload,nickname,sessionId,register_ts,category_payload,label,plan_payload,server_key,level_payload,result_payload,user_payload);
        }
    }

    public void orderPay(HashMap<String, String> map) {
        // A default pay type entry is added when a certain key is missing, so map must be mutable
        // and not null; the order is then placed in mode 0.
        if (!map.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 154))) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 59), "" + getDefaultPayType());
        }
        OrderManager.getInstance().orderPay(0, map);
    }

    public void orderPay(int payType, HashMap<String, String> map) {
        // Same default-pay-type step as above, but the caller's payType chooses the order mode.
        if (!map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 51))) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 191), "" + getDefaultPayType());
        }
        OrderManager.getInstance().orderPay(payType, map);
    }

    public void orderPay(boolean isTest, String map) {
        try {
            // Parses the JSON into a map, adds a default pay type when a key is missing, and
            // orders in mode 1 when isTest is set, else in mode 0. Any failure, parsing included,
            // is logged and goes no further.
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
            // The mode comes from a field of the map: 1 when it equals one fixed string, otherwise
            // 0, which includes a missing field.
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
