package app.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.a.l.SocialManager;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.webview.WebViewActivity2;
import com.adpos.AdPositionFilter;
import com.yh.qhdzz.mi.R;

import app.asset.config.Logger2;
import app.asset.config.MainThreadUtils;
import app.asset.config.ThreadUtils;
import app.core.monitor.ReportDispatcherHolder;
import app.core.monitor.listener.AuthListener;
import app.core.monitor.listener.IntegralListener;
import app.core.monitor.listener.IntegralV3Listener;
import app.core.monitor.listener.NewIntegralCallback;
import app.core.monitor.listener.NotificationSettingsListener;
import app.ui.dialog.OrderManager;
import app.boot.SdkManager;
import ad.mediation.base.AdController;
import ad.mediation.base.EventDispatcher;
import app.storage.DatabaseInitializer;
import app.sdk.wx.WxCustomerCallback;
import app.sdk.wx.WxCustomerSession;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkBridge implements LifecycleObserver, AdMarker {

    private InputDialog mCDKeyDialog;

    public Context context;
    private boolean isOpenBanner;
    private TimedMessage mOpenAdRecord;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 251));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 87));
    }

    public void openActivityNotice() {
        SdkManager.getInstance().sendDefaultEvent();
    }

    public void openActivityPage() {
        SdkManager.getInstance().reportDefaultEvent();
    }

    public void openActivityWeb(String appId, String name) {
        SdkManager.getInstance().sendEvent(appId, name);
    }

    public void openAd(final String adPosition) {
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 92) + adPosition);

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

                if (adPosition.equals(HexDecryptUtils.decrypt(new byte[]{}, 83))) {
                    isOpenBanner = true;
                }

                Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 100) + isOpenBanner);

                boolean check = AdPositionFilter.isFiltered(adPosition);
                boolean isAllow = false;
                if (check && !HexDecryptUtils.decrypt(new byte[]{}, 201).equals(adPosition)) {
                    Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 28) + adPosition + HexDecryptUtils.decrypt(new byte[]{}, 127));
                } else {
                    isAllow = EventDispatcher.getInstance().checkAd(adPosition);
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
        if (mCDKeyDialog == null) {
            mCDKeyDialog = new InputDialog(context, R.style.CDKeyDialog);
        }
        mCDKeyDialog.setOnInputListener(new InputDialog.OnInputListener() {
            @Override
            public void onInput(String code) {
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
        DatabaseInitializer.init(context);
    }

    public int openDeepLink(String uri) {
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
        AdController.getAdController().release();
        OrderManager.getInstance().openExitGame();
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                openAd(Base64DecryptUtils.decrypt(new byte[]{}, 121));
            }
        }, 500);
    }

    public void openFeedback() {
        SdkManager.getInstance().sendDeviceReport("", "");
    }


    public void openInnerUrl(String domain) {
        SdkManager.getInstance().recordEvent(domain);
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
        if (listener != null) {
            return listener.openSettings();
        }
        return false;
    }


    public void openPrivacyPolicy() {
        SdkManager.getInstance().reportSdkState();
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
                    throw null;
                }
            }
        });
    }

    public interface LoginCallback {
        void onResult(boolean success, String session);
    }

}
