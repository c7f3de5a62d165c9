package app.sdk.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.config.Logger2;
import app.asset.config.ThreadUtils;
import analytics.upload.push.listener.AppLaunchHandler;
import ad.mediation.base.AdMediator;
import ad.mediation.base.EventDispatcher;
import analytics.upload.MessageDispatcher;
import analytics.upload.push.ReportDispatcherHolder;
import analytics.upload.push.listener.IntegralListener;
import analytics.upload.push.listener.NotificationSettingsListener;
import app.activity.reflect.config.NoticeDialogManager;
import app.boot.SdkManager;
import app.tracking.upload.ReportUploader;
import app.ui.dialog.ConfigParams;
import java.util.HashMap;
import java.util.Map;

public class GameSdkBridge implements LifecycleObserver, AdMarker {
    public static GameSdkBridge gameManager;
    public final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 214);
    public Context context;
    public String nodeInfo;
    public String sceneName;
    public boolean isInit;
    public boolean isKey;
    private HashMap<String, String> mDeeplinkParams;
    private TimedMessage mOpenAdRecord;
    private boolean isOpenBanner;
    private ConfigParams mPayParams;
    private InputDialog mCDKeyDialog;
    public int bannerCount = 0;
    public boolean keyEnabled = false;
    public int keyTime = 6;
    public boolean isRedPacketModuleExist = false;
    private final String TASK_DATA = HexDecryptUtils.decrypt(new byte[]{}, 109);

    private ExitCallback exitCallBack = null;
    private NoticeConfigListener noticeConfigListener = null;

    // what 0: periodic refresh every 30 s; what 2: single refresh; what 3: key countdown tick
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            int what = message.what;
            if (what == 0) {
                GameSdkBridge.this.mHandler.removeMessages(0);
                EventDispatcher.getInstance().refresh();
                GameSdkBridge.this.mHandler.sendEmptyMessageDelayed(0, 30000L);
            } else if (what == 2) {
                GameSdkBridge.this.mHandler.removeMessages(2);
                EventDispatcher.getInstance().refresh();
            } else if (what == 3) {
                GameSdkBridge.this.mHandler.removeMessages(3);
                GameSdkBridge.this.keyTime--;
                Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 11) + GameSdkBridge.this.keyTime + HexDecryptUtils.decrypt(new byte[]{}, 102) + GameSdkBridge.this.keyEnabled);
                GameSdkBridge bridge = GameSdkBridge.this;
                if (bridge.keyTime <= 0) {
                    bridge.keyTime = 0;
                    bridge.isKey = true;
                    bridge.keyEnabled = true;
                } else {
                    bridge.mHandler.sendEmptyMessageDelayed(3, 1000L);
                }
            }
        }
    };
    private Map<String, Object> natMap = new HashMap<>();

    private void adConfigLoaded() {
        EventDispatcher.getInstance().refresh();

        if (GameSdkBridge.this.isOpenBanner) {
            GameSdkBridge.this.isOpenBanner = false;
            openAd(HexDecryptUtils.decrypt(new byte[]{}, 108));
        }
    }

    public static GameSdkBridge getInstance() {
        if (gameManager == null) {
            gameManager = new GameSdkBridge();
        }
        return gameManager;
    }

    private void initAppLaunch(Context context) {
        AppLaunchHandler mAppLaunchHandler = ReportDispatcherHolder.appLaunchHandler;
        if (mAppLaunchHandler != null) {
            mAppLaunchHandler.launch(context);
        }

    }

    private void initNotice() {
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
        if (ReportDispatcherHolder.vivoPushHandler != null) {
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 13));
            ReportDispatcherHolder.vivoPushHandler.register(context);
        } else {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 62));
        }
    }

    private void initsdk() {
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 237));
        init();
        IntegralListener mIntegralListener = ReportDispatcherHolder.integralListener;
        if (mIntegralListener != null) {
            mIntegralListener.start();
        }
        if (keyTime > 0) {
            if (this.mHandler != null) {
                this.mHandler.removeMessages(3);
                this.mHandler.sendEmptyMessageDelayed(3, 1000);
            }
        }
        if (this.mHandler != null) {
            this.mHandler.removeMessages(0);
            this.mHandler.sendEmptyMessageDelayed(0, 1000 * 30);
        }
    }

    private void startSplash() {
        if (AdMediator.getInstance().isReady()) {
            SplashLauncher.getInstance().showSplashView(SdkManager.getInstance().getActiveActivity());
        }
    }

    public boolean CDKeyIsSupport() {
        return ReportUploader.isSupported();
    }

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
        if (ReportDispatcherHolder.webGlLauncher != null) {
            Activity activity = SdkManager.getInstance().getActiveActivity();
            ReportDispatcherHolder.webGlLauncher.open(activity, url);
        }
    }

    public interface ExitCallback {
        void onExit();
    }

    public interface NoticeConfigListener {
        void onSuccess(boolean isNotice, String notice);

        void onFailure(boolean isNotice, String notice);
    }

}
