/*
 * Connects the app to Xiaomi's game-center SDK for login, payment, exit and a simple image ad.
 * canLoad reads the app id and key, registers the exit callback and status listener, polls
 * stateMonitor every 200 ms and schedules the ad for two seconds later. When the monitor finishes,
 * the callback from checkLoginStatus either shows the ad and runs verifyAndLogin, or hides it. pay
 * logs in first when needed; startPurchase builds a MiBuyInfo and launchPay passes it to miUniPay
 * with a PayProcessListener that sends the result to handleResult. A successful login stores the
 * uid and session, sets loggedIn, hides the ad and sends a signed report to a server from a
 * background thread.
 */
package com.ixtelor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.config.AppConfig;
import com.jf.pgt.AbstractAdHelper;
import com.reyun.tracking.utils.az;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import app.boot.SdkManager;
import app.config.xml.SplashAd2;
import app.asset.config.Logger2;
import app.asset.config.ThreadUtils;
import app.ui.dialog.AppEnvironment;
import app.ui.dialog.ConfigParams;
import app.ui.dialog.OrderManager;
import app.core.monitor.FinishCallback;
import app.core.monitor.ForegroundWatcher;
import app.core.monitor.MonitorTask;
import app.core.monitor.SignUtils;
import app.login.model.LoginInfo;
import app.login.model.LoginManager;
import app.util.device.ProcessKiller;
import analytics.upload.MessageDispatcher;
import ad.mediation.base.AdController;
import app.startup.flow.drawable.ImageDrawable;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 小米渠道SDK接入<br>
 * <ul>
 * <li>初始化时读取参数，注册退出回调与状态回调，并轮询检测是否展示广告</li>
 * <li>游戏触发了 购买 需要先检测是否登录，如果未登录，则触发登录，如果登录成功，则触发支付</li>
 * </ul>
 */
public class XiaomiSdkManager extends AbstractAdHelper {
    /**
     * 服务端地址
     */
    public static String serverUrl = HexDecryptUtils.decrypt(new byte[]{}, 143);
    /** App setting naming the login-report server. */
    public static final String KEY_SERVER_URL = "channel_login_report_url";


    /**
     * Filled in canLoad from app settings; appKey is also the signing key used in reportToServer.
     */
    public String appId = null;
    public String appKey = null;

    /**
     * True while a delayed login-error callback is queued, so at most one onError is waiting at
     * any time.
     */
    public boolean loginPending = false;

    /**
     * 存储账号信息
     */
    public String userId = null;
    /**
     * Both come from MiAccountInfo on login code 0 and are sent with appId in reportToServer.
     */
    public String sessionId = null;
    /**
     * Set only on login code 0 and never cleared in this class; pay and exitCallback branch on it.
     */
    public boolean loggedIn = false;
    /**
     * 是否需要展示广告
     */
    public boolean showAd = true;

    /**
     * Single-thread scheduler that drives stateMonitor every 200 ms from canLoad.
     */
    public ScheduledExecutorService pollExecutor = Executors.newScheduledThreadPool(1);
    /**
     * Separate scheduler for adPollTask; after stopAdPolling calls shutdownNow it accepts no new
     * tasks, so startAdPolling must not run after that.
     */
    public ScheduledExecutorService adExecutor = Executors.newScheduledThreadPool(1);

    public MonitorTask stateMonitor = new MonitorTask();
    /**
     * Registered in canLoad; any status reported by SdkManager stops the state monitor, whatever
     * the value.
     */
    public SdkManager.StatusCallback lifecycleListener = new SdkManager.StatusCallback() {

        @Override
        public void onStatus(int status) {
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 121));
            stateMonitor.setStopped(true);

        }
    };
    /**
     * Installed through OrderManager as the exit-game action; the exiting flag makes a second
     * trigger return early while the Xiaomi exit dialog is open.
     */
    public Runnable exitCallback = new Runnable() {

        @Override
        public void run() {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 230) + exiting);
            if (exiting) {
                return;
            }
            if (loggedIn) {
                exiting = true;
                MiCommplatform.getInstance().miAppExit(SdkManager.getInstance().getActiveActivity(), new OnExitListner() {

                    @Override
                    public void onExit(int code) {
                        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 155) + code + HexDecryptUtils.decrypt(new byte[]{}, 83) + loggedIn);
                        exiting = false;
                        // 10001 stops the ad polling and exits through ProcessKiller, -18006 runs
                        // killProcess, and any other code only clears exiting, so the app keeps
                        // running.
                        if (code == 10001) {
                            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 151));
                            stopAdPolling();
                            ProcessKiller.exitApp(SdkManager.getInstance().getActiveActivity());
                        } else if (code == -18006) {
                            killProcess();
                        }
                    }
                });
            } else {
                // 用户没有登录
                killProcess();
            }
        }
    };
    /**
     * FLAG 退出标识
     */
    public boolean exiting;

    /**
     * Created on first use and reused by each startAdPolling call.
     */
    public ForegroundWatcher adPollTask;
    /**
     * 广告区域控件
     */
    public FrameLayout adContainer;

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 84);
        HexDecryptUtils.decrypt(new byte[]{}, 154);
    }

    /**
     * Static entry that PayRetryLoginCallback uses to launch the payment again after re-login.
     */
    public static void launchPayFor(XiaomiSdkManager manager, Activity activity, ConfigParams order, MiBuyInfo info, boolean retryLogin) {
        manager.launchPay(activity, order, info, retryLogin);
    }

    /**
     * Static entry that PayProcessListener uses to report an order after a successful payment.
     */
    public static void reportOrderFor(XiaomiSdkManager manager, String cpOrderId, String errMsg, boolean delivery) {
        manager.reportOrder(cpOrderId, errMsg, delivery);
    }

    /**
     * Static entry that PayProcessListener uses to log in again on payment code -102.
     */
    public static void loginFor(XiaomiSdkManager manager, Activity activity, LoginCallback callback) {
        manager.login(activity, callback);
    }


    @Override
    public void onActivityCreated(Activity activity) {
        super.onActivityCreated(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // Clearing the flag on pause lets a later exit request open the dialog again even if
        // onExit never arrived.
        exiting = false;

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (exiting) {
            exiting = false;
        }
    }

    /**
     * 退出游戏并结束进程
     */
    public void killProcess() {
        // The task is set before exit() so it is in place when AppEnvironment runs its exit
        // handling; it kills this process by its own pid.
        AppEnvironment.getInstance().setExitTask(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        AppEnvironment.getInstance().exit();
    }

    /**
     * 检测当前Activity是否为游戏主Activity，是则登录，否则隐藏广告
     */
    public final void verifyAndLogin(Activity activity) {

        // A missing or finishing activity cannot host the login UI, so this returns without
        // logging in or changing the ad state.
        if (activity == null || activity.isFinishing()) {
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 169));
            return;
        }
        // 游戏主Activity名字
        String mainActivity = SplashAd2.getInstance().getMainActivityName();
        // 当前Activity名字
        String activityName = activity.getClass().getName();
        // 包内查询到的Activity名字
        String packageActivity = resolveMainActivityName(activity, activity.getPackageName());
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 179) + mainActivity + HexDecryptUtils.decrypt(new byte[]{}, 97) + activityName + Base64DecryptUtils.decrypt(new byte[]{}, 203) + packageActivity);
        // Logs in only when the current activity matches the configured main activity or the one
        // resolved from the package; any other activity clears the ad instead.
        if (mainActivity.equals(activityName) || packageActivity.equals(activityName)) {
            login(activity, new LoginCallback() {

                @Override
                public void onError(int code, String message) {
                    Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 138));
                    // 登录失败时，如果渠道允许则重新检测
                    if (isChannelAllowed()) {
                        verifyAndLogin(activity);
                    }
                }

                @Override
                public void onSuccess(String token) {
                    Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 85) + token);
                }
            });

        } else {
            // 应清理广告
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 29));
            showAd = false;
            hideAd();
        }
    }




    /*
     * 开始购买
     */
    public final void startPurchase(Activity activity, ConfigParams order, boolean hasLogin) {
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 170) + order);

        String tag = order.getTag();

        // A missing product tag ends the order with status -3 before the SDK is contacted.
        if (tag == null) {
            // 未配置商品标识
            order.setStatus(-3);
            handleResult(order);
            return;
        }

        // Joins the two az values and the order extra with one separator string, and the result
        // travels with the payment as cpUserInfo.
        String cpUserInfoStr = az.NRFNBfulBspzEI() + HexDecryptUtils.decrypt(new byte[]{}, 90) + az.Hkcqxz() + HexDecryptUtils.decrypt(new byte[]{}, 90) + order.getExtra();



        MiBuyInfo info = new MiBuyInfo();
        // The order title is the cpOrderId; PayProcessListener reports the same title after a
        // successful payment.
        info.setCpOrderId(order.getTitle());
        info.setProductCode(tag);
        info.setCount(1);
        info.setCpUserInfo(cpUserInfoStr);

        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 15) + order.getTitle());
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 178) + cpUserInfoStr);

        // retryLogin true lets a first -102 result trigger one re-login.
        launchPay(activity, order, info, true);
    }

    /**
     * 登录
     */
    public final void login(final Activity activity, final LoginCallback callback) {

        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 121));
        // Each login call schedules the ad-poll task again before asking the SDK to log in.
        startAdPolling();
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 161));
        // 启动事件：
        AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getSafeContext(), Base64DecryptUtils.decrypt(new byte[]{}, 241));

        MiCommplatform.getInstance().miLogin(activity,
                new OnLoginProcessListener() {

                    @Override
                    public void finishLoginProcess(int code, MiAccountInfo info) {

                        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 96) + code);
                        switch (code) {
                            // For -18006 nothing happens: neither callback method runs and no
                            // state changes.
                            case -18006:
                                break;
                            case 0: { // 登录成功

                                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 186));

                                // The account is bound only when the SDK returned a non-empty uid;
                                // the nickname is stored as the token.
                                if (info != null && !TextUtils.isEmpty(info.getUid())) {
                                    // 此处是SDK中获取的账号信息
                                    LoginInfo loginInfo = new LoginInfo();
                                    loginInfo.setAccount(info.getUid());
                                    loginInfo.setToken(info.getNikename());
                                    Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 17) + loginInfo.toString());
                                    // 绑定账号
                                    LoginManager.getInstance().bindInfo(loginInfo);
                                }

                                hideAd();
                                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 95));
                                AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getSafeContext(), HexDecryptUtils.decrypt(new byte[]{}, 174));

                                userId = info.getUid();
                                // 设置登录成功的会话信息
                                sessionId = info.getSessionId();
                                loggedIn = true;
                                // Persists the logged-in flag in SdkManager's config under
                                // SplashAd2.KEY_LOGGED_IN, alongside the in-memory loggedIn.
                                SdkManager.getInstance().getConfig().edit().putBoolean(SplashAd2.KEY_LOGGED_IN, true).apply();

                                // onSuccess always gets an empty token and runs on the UI thread,
                                // so pay's follow-up startPurchase runs there too.
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // 在UI线程回调登录成功
                                        if (callback != null) {
                                            callback.onSuccess("");
                                        }
                                    }
                                });

                                // 上传用户登录
                                reportToServer();
                                break;
                            }

                            default:
                                // 登录失败，延迟1秒回调错误
                                if (callback != null && !loginPending) {
                                    loginPending = true;
                                    ThreadUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Cleared before onError so a retry started from
                                            // inside the callback can queue its own error.
                                            loginPending = false;
                                            callback.onError(code, Base64DecryptUtils.decrypt(new byte[]{}, 137) + code);
                                        }
                                    }, 1000L);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * 是否可以使用本SDK
     */
    public final boolean isChannelAllowed() {
        String policy = AppConfig.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 212));
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 239) + policy);
        // An empty or missing setting counts as allowed; otherwise the value must equal one fixed
        // string.
        return TextUtils.isEmpty(policy) || policy.equals(HexDecryptUtils.decrypt(new byte[]{}, 127));

    }

    /**
     * 发送POST请求并返回响应内容，失败时返回空字符串
     */
    public final String postForm(String url, String params) {
        // The response is collected line by line with a separator added after each line; a non-200
        // status or any exception before reading leaves it empty.
        StringBuilder buffer2Response = new StringBuilder();
        URL serverUrl = null;
        HttpURLConnection connection = null;
        try {
            serverUrl = new URL(url);
            connection = (HttpURLConnection) serverUrl.openConnection();
            connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 31));

            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 121));
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 123));

            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 201));

            // 设置是否使用缓存
            connection.setUseCaches(false);
            // 设置是否从HttpUrl Connection读入
            connection.setDoInput(true);
            // 设置是否向HttpUrl Connection输出
            connection.setDoOutput(true);
            // 设置连接超时
            connection.setConnectTimeout(10000);
            // 设置读取超时
            connection.setReadTimeout(10000);
            // The connection is opened before the output stream is requested.
            connection.connect();
            // -------------发送数据--------------------------------------------
            DataOutputStream os = new DataOutputStream(connection.getOutputStream());
            // writeBytes writes only the low byte of each char, so params must already be
            // form-encoded ASCII.
            os.writeBytes(params);
            os.flush();
            os.close();
            // Any status other than 200 skips reading the body, and the caller gets an empty
            // string.
            if (connection.getResponseCode() == 200) { // 服务器返回了相应数据
                String line;
                InputStreamReader in = new InputStreamReader(connection.getInputStream(), HexDecryptUtils.decrypt(new byte[]{}, 200));
                BufferedReader buffer = new BufferedReader(in);
                // --------------读取服务端响应数据------------------
                while ((line = buffer.readLine()) != null) {
                    buffer2Response.append(line).append(HexDecryptUtils.decrypt(new byte[]{}, 216));
                }
            }

        } catch (Exception e) {
            // Exceptions are only printed; if reading fails partway, the lines read so far are
            // still returned.
            e.printStackTrace();
        } finally {
            // 释放资源
            if (connection != null) {
                // Runs on success and failure alike, so each call releases its connection.
                connection.disconnect();
            }
        }
        return buffer2Response.toString();
    }

    /**
     * 轮询结束后根据标志决定是否展示广告并登录
     */
    public final void checkLoginStatus() {

        // Only registers the callback; canLoad calls this before scheduling stateMonitor, so the
        // callback is set before the monitor first runs.
        stateMonitor.setCallback(new FinishCallback() {
            @Override
            public void onFinished() {
                // This flag alone decides between showing the ad and logging in, or hiding the ad.
                boolean obj = ProcessKiller.isSecondaryFlagSet();

                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 69) + obj);

                if (obj) {

                    showAd = true;
                    Activity activity = SdkManager.getInstance().getActiveActivity();
                    verifyAndLogin(activity);

                } else {
                    showAd = false;
                    hideAd();
                }


            }
        });
    }

    /*
     * 开始执行广告轮询
     */
    public final void startAdPolling() {

        if (adPollTask == null) {
            adPollTask = new ForegroundWatcher();
        }
        // The first run comes after 8 s, then each run starts 1 s after the previous one ends.
        // Repeated calls schedule the same task again, and setFuture keeps only the latest future.
        ScheduledFuture<?> future = adExecutor.scheduleWithFixedDelay(adPollTask, 8L, 1L, TimeUnit.SECONDS);
        adPollTask.setFuture(future);
    }

    /*
     * 停止广告轮询
     */
    public final void stopAdPolling() {
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 82));
        // The isShutdown guard makes repeated calls no-ops once the executor is stopped.
        if (adExecutor != null && !adExecutor.isShutdown()) {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 79));
            if (adPollTask != null) {
                adPollTask.cancelWatch(true);
            }
            adExecutor.shutdownNow();
        }
    }

    /**
     * 上传登录信息，并根据服务端返回结果上报统计事件
     */
    public final void reportToServer() {
        // A new thread is used for each report because Android forbids network I/O on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), appId);
                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 133), userId);
                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{}, 197), sessionId);
                // The query string and the signature are built from the same map, and the
                // signature uses appKey as its key before it is appended with a separator.
                String params = SignUtils.buildSignString(paramsMap);
                try {
                    // 数据签名
                    String signature = SignUtils.signParams(paramsMap, appKey);
                    params += HexDecryptUtils.decrypt(new byte[]{}, 49) + signature;
                    String result = postForm(getServerUrl(), params);
                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 161) + result);
                    // An empty result, which postForm returns on failure or a non-200 status,
                    // sends no analytics event.
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    JSONObject jo = new JSONObject(result);
                    // These defaults are reported unless the response has code 200 and a sub-code
                    // of 407, 408 or 409.
                    String renewStatus = Base64DecryptUtils.decrypt(new byte[]{}, 193);
                    String renewStatusMsg = HexDecryptUtils.decrypt(new byte[]{}, 190);
                    // A missing code reads as -1 and a missing credits value as 0, so neither
                    // overrides the defaults.
                    int code = jo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 95), -1);

                    int credits = jo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 10));
                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 135) + credits);


                    if (200 == code) {
                        switch (jo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 121), -1)) {

                            case 407:
                                renewStatus = Base64DecryptUtils.decrypt(new byte[]{}, 181);
                                renewStatusMsg = Base64DecryptUtils.decrypt(new byte[]{}, 12);
                                break;
                            case 408:
                                renewStatus = HexDecryptUtils.decrypt(new byte[]{}, 85);
                                renewStatusMsg = HexDecryptUtils.decrypt(new byte[]{}, 151);
                                break;
                            case 409:
                                renewStatus = Base64DecryptUtils.decrypt(new byte[]{}, 219);
                                renewStatusMsg = HexDecryptUtils.decrypt(new byte[]{}, 19);
                                break;
                            default:
                                break;

                        }
                    }

                    HashMap<String, String> eventData = new HashMap<String, String>();
                    eventData.put(Base64DecryptUtils.decrypt(new byte[]{}, 122), renewStatus);
                    eventData.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), renewStatusMsg);
                    eventData.put(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 112));

                    // The credits entry is added only when positive; with zero or a missing value
                    // the event carries only the three fixed entries.
                    if (credits > 0) {
                        eventData.put(Base64DecryptUtils.decrypt(new byte[]{}, 73), String.valueOf(credits));
                    }

                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 223));
                    AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getSafeContext(), Base64DecryptUtils.decrypt(new byte[]{}, 4), eventData);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 服务端地址
     */
    public static String getServerUrl() {
        // the address is a hidden string: the app's settings may name the login-report server
        String url = AppEnvironment.getInstance().getConfigValue(KEY_SERVER_URL);
        // A non-empty settings value overrides the static serverUrl; null or empty falls back to
        // it.
        return TextUtils.isEmpty(url) ? serverUrl : url;
    }

    /**
     * 读取参数、注册回调并启动状态轮询
     */
    @Override
    public boolean canLoad(Context ctx) {

        // Once initialized, later calls return without registering callbacks or scheduling again.
        if (isInitialized()) return true;

        appId = AppEnvironment.getInstance().getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 231));
        appKey = AppEnvironment.getInstance().getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 212));
        if (appId != null && appId.length() > 0) {
            // Removes a fixed substring from the configured id; the key gets the same treatment
            // with a different substring.
            appId = appId.replace(HexDecryptUtils.decrypt(new byte[]{}, 217), "");
        }
        if (appKey != null && appKey.length() > 0) {
            appKey = appKey.replace(HexDecryptUtils.decrypt(new byte[]{}, 149), "");
        }
        MiCommplatform.getInstance().onUserAgreed(SdkManager.getInstance().getActiveActivity());
        OrderManager.getInstance().setOpenExitGameCallback(exitCallback);
        SdkManager.getInstance().addStatusCallback(lifecycleListener);

        // The callback must be set before stateMonitor is scheduled on the next lines.
        checkLoginStatus();

        // Starts at once and repeats 200 ms after each run ends; the future is handed to the
        // monitor so it can cancel itself.
        ScheduledFuture<?> scheduledFuture = pollExecutor.scheduleWithFixedDelay(stateMonitor, 0L, 200L, TimeUnit.MILLISECONDS);
        stateMonitor.setFuture(scheduledFuture);
        scheduleAdShow();

        // The result depends only on load; the registrations above happen even when load fails,
        // and a later call repeats them.
        if (load(ctx)) {
            init();
            return true;
        }


        return false;
    }

    @Override
    public String getName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 223);
    }

    @Override
    public int getSdkType() {
        return 106;
    }

    @Override
    public int getPriority() {
        return 3;
    }

    /**
     * 支付：未初始化直接返回失败，未登录先登录再购买
     */
    @Override
    public void pay(Activity activity, ConfigParams order) {
        // Before initialization the order fails with status -2 and no login is attempted.
        if (!isInitialized()) {
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 92));
            order.setStatus(-2);
            handleResult(order);
            return;
        }
        // The flag is read once, so a login that finishes during this call does not change the
        // path taken.
        boolean isLoggedIn = loggedIn;
        if (isLoggedIn) {
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 6));
            startPurchase(activity, order, true);
        } else if (!isLoggedIn) {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 118));
            login(activity, new LoginCallback() {
                @Override
                public void onSuccess(String token) {
                    // Passes true as hasLogin, which startPurchase does not read; the payment
                    // itself still starts with retryLogin true.
                    startPurchase(activity, order, true);
                }

                @Override
                public void onError(int code, String message) {
                    // A failed login ends the order with status 1 and no payment is attempted.
                    order.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 146));
                    order.setStatus(1);
                    handleResult(order);
                }
            });
        }
    }

    // 延迟2秒展示广告
    public final void scheduleAdShow() {
        // Posted to the MessageDispatcher handler, 2000 ms after canLoad.
        MessageDispatcher.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        }, 2000L);
    }

    /**
     * 处理广告展示工作
     */
    public final void showAd() {
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 57) + showAd);
        // The flag is checked when the runnable runs, so a hide before the 2 s delay ends
        // suppresses the ad.
        if (!showAd) {
            return;
        }
        // The container is looked up once and cached; if it is not found, the next call looks
        // again.
        if (adContainer == null) {
            adContainer = AdController.getAdController().getContainerByKey(HexDecryptUtils.decrypt(new byte[]{}, 45));
        }
        if (adContainer == null) {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 160));
        } else {
            // Clearing first keeps one image even if showAd runs repeatedly; visibility is not
            // changed, so a container hidden by hideAd stays GONE.
            adContainer.removeAllViews();
            ImageView ad = new ImageView(SdkManager.getInstance().getSafeContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // 设置展示属性
            ad.setLayoutParams(lp);

            // 设置点击事件
            ad.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 53));
                }
            });

            ImageDrawable imgDrawable = new ImageDrawable(SdkManager.getInstance().getActiveActivity(), HexDecryptUtils.decrypt(new byte[]{}, 156));
            // 广告展示
            ad.setImageDrawable(imgDrawable);
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 44));
            adContainer.addView(ad);
        }
    }

    /**
     * 隐藏广告内容
     *
     */
    public final void hideAd() {
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 34) + showAd + Base64DecryptUtils.decrypt(new byte[]{}, 63) + adContainer);
        // The work is posted to the handler, so the container is checked at run time, and one
        // still null then is left alone.
        MessageDispatcher.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // 清除并隐藏广告视图
                if (adContainer == null) {
                    return;
                }
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 193));
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 调用支付接口
     */
    public final void launchPay(final Activity activity, final ConfigParams order, MiBuyInfo info, boolean retryLogin) {
        // A new listener for each launch carries the retry flag and everything needed to launch
        // the payment again.
        PayProcessListener listener = new PayProcessListener(this, order, retryLogin, activity, info);
        MiCommplatform.getInstance().miUniPay(activity, info, listener);
    }

    public final void reportOrder(String cpOrderId, String errMsg, boolean delivery) {
        MiReportOrder order = new MiReportOrder();
        order.setCpOrderId(cpOrderId);
        // delivery is true on the only call shown, which follows a successful payment.
        order.setDelivery(delivery);
        order.setErrMsg(errMsg);
        MiCommplatform.getInstance().miReportOrder(order);
    }


    /**
     * 查询包内匹配的第一个Activity类名，找不到包时返回null
     */
    public final String resolveMainActivityName(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            // An unknown package is only printed and leads to a null result below.
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (pi == null) {
            return null;
        }
        Intent baseIntent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 218), null);
        baseIntent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 165));
        // The query is limited to this package, so only its own activities match the action and
        // category.
        baseIntent.setPackage(pi.packageName);

        List<ResolveInfo> resolveIntent = context.getPackageManager().queryIntentActivities(baseIntent, 0);

        for (ResolveInfo rs : resolveIntent) {
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 12) + rs);
        }

        // Takes the first match in the order queryIntentActivities returns, and its class name is
        // compared with the current activity in verifyAndLogin.
        ResolveInfo ri = resolveIntent.iterator().next();
        if (ri != null) {
            ActivityInfo activityInfo = ri.activityInfo;
            String packgeName = activityInfo.packageName;
            String className = activityInfo.name;
            return className;
        }
        return null;
    }

    /**
     * login always passes an empty token to onSuccess; onError gets the SDK code and a message
     * made of a prefix followed by that code.
     */
    public static interface LoginCallback {
        void onSuccess(String token);

        void onError(int code, String message);
    }

}
