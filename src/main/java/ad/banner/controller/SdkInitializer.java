/*
 * Starts the ad mediation SDK once per process and tells the caller when startup has finished,
 * whether it succeeded or failed. A lazily created singleton holds the shared state: the
 * initialized flag and a counter that guards against repeated SDK callbacks. init builds the SDK
 * config from the package name and a logging switch, resets the counter, then hands off to the
 * SDK. The SDK's first result is forwarded to the caller's onSuccess on the main thread.
 */
package ad.banner.controller;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.boot.SdkManager;
import app.asset.config.Logger2;
import app.asset.config.MainThreadUtils;

/**
 * SDK 初始化器
 */
public class SdkInitializer {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static SdkInitializer instance;

    public interface InitCallback {
        void onSuccess();
    }

    /**
     * Put in front of every log message this class writes.
     */
    public String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 214);
    /**
     * Set to true only by the SDK success callback. A failure leaves it false, so a later init
     * call runs the whole sequence again.
     */
    public boolean initialized = false;
    /**
     * Counts the SDK callbacks handled for the current init. It is reset to 0 before each SDK
     * call, and only a callback that finds it at 0 acts.
     */
    public int failCount;

    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    //获取app名称
    public String getAppName() {
        // Reads the label from the application's own package info. It returns an empty string if
        // the package manager cannot find the package.
        try {
            Context context = SdkManager.getInstance().getApplication();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void init(String appKey, InitCallback callback) {
        // On the already-initialized path the callback runs at once on the caller's thread, not
        // posted to the main thread as in the asynchronous path.
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 219), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 167));
            return;
        }

        // True only when the package name equals one fixed value. It drives the staging flag,
        // while the debug flag comes from the check below.
        boolean isDebug = TextUtils.equals(SdkManager.getInstance().getApplication().getPackageName(), Base64DecryptUtils.decrypt(new byte[]{}, 75));
        String appName = getAppName();
        boolean enableLog = false;

        // SDK logging is turned on only when this call returns 1. Any other value leaves it off.
        int reyunAz = az.WefyAz();
        if (reyunAz == 1) {
            enableLog = true;
        }

        MIMOAdSdkConfig miMoSdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(enableLog)
                .setStaging(isDebug)
                .build();

        // 仅用于输出日志，异常时忽略
        try {
            // Builds a tracking action only to read one field of its content for the warning log.
            BaseAction initialActon = new BaseAction.Builder(SdkManager.getInstance().getApplication())
                    .action(Base64DecryptUtils.decrypt(new byte[]{}, 6))
                    .tagId("")
                    .triggerId("")
                    .build();
            String initContent = initialActon.mContent.optString(Base64DecryptUtils.decrypt(new byte[]{}, 22));
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 186), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 126) + initContent);
        } catch (Exception e) {

        }
        // Must be reset before MiMoNewSdk.init so the first callback of this attempt passes the
        // check below.
        failCount = 0;
        MiMoNewSdk.init(SdkManager.getInstance().getApplication(), appKey, appName, miMoSdkConfig,
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 142), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 102));
                        // 只响应第一次回调
                        if (failCount == 0) {
                            failCount++;
                            initialized = true;
                            // Posted to the main thread because the SDK callback thread is not
                            // guaranteed to be the UI thread.
                            MainThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 234), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 204) + code);
                        // 初始化失败同样回调 onSuccess，由调用方继续后续流程
                        if (failCount == 0) {
                            failCount++;
                            // Keeping the flag false means the early-return branch of init is
                            // skipped next time, so initialization is attempted again.
                            initialized = false;
                            MainThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        }
                    }
                });
    }
}
