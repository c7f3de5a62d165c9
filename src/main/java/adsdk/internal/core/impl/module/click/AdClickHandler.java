/*
 * Turns an ad click into an action: a deeplink into an app, launching or downloading and
 * installing an advertised app, or opening a landing page in an in-app WebView or through an
 * external launcher. onAdClicked classifies the click by area, records the event type on the ad
 * and hands off to handleAdClickAsync, which debounces and runs handleAdClick on a pooled thread.
 * handleAdClick stores the ad in the adInfo field, and the package receiver, install receiver and
 * DownloadCallback read that field later to report events, so a newer click changes which ad they
 * report. Receivers registered during a click stay registered until an install of the ad's package
 * is seen or releaseReceivers is called.
 */
package adsdk.internal.core.impl.module.click;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.download.manager.AdInstallManager;
import app.download.manager.DownloadHelper;
import app.download.manager.InstallReceiver;
import app.intent.LauncherFactory;
import ads.install.cache.PopupAdManager;
import app.ad.sdk.core.impl.support.AdEventReporter;
import ad.tracking.AdMonitorTracker;
import app.ad.util.AppContext;
import app.ad.util.Logger2;
import app.ad.util.Md5Util;
import app.ad.util.StorageDirs;
import app.ad.util.ThreadPools;
import app.ad.util.ThreadUtils;
import app.device.info.DeviceInfo;
import app.ad.sdk.internal.core.util.io.FileUtils;

/**
 * 广告点击处理器：处理深度链接/应用下载/H5 落地/安装与包变更等流程
 */
public class AdClickHandler<T extends BaseAdInfo> {

    /**
     * The handler's own download callback, built with no delegate; it is passed both to new
     * download tasks and to the install receiver as its listener.
     */
    public app.download.manager.AdRenderer downloadListener = new DownloadCallback(null);
    public InstallReceiver installReceiver;
    public Context context;
    /**
     * Wall-clock time in milliseconds of the last accepted click; it starts at 0, so the first
     * click passes the one-second debounce.
     */
    public long lastClickTime;
    /**
     * Most recent task returned by the install manager; startAppDownload checks it to avoid a
     * second download or to reopen a finished APK.
     */
    public DownloadHelper downloadTask;
    public PackageReceiver packageReceiver;
    /**
     * Ad of the latest handleAdClick call, read later by the receivers and the download callback.
     */
    public T adInfo;
    public AdMonitorTracker<T> eventReporter;
    /**
     * First launch attempt in tryDeeplinkLaunch; built from the global app context rather than
     * from the constructor argument.
     */
    public AdRenderer appInstaller;

    public AdClickHandler(Context context, AdMonitorTracker<T> eventReporter) {
        // The application context is kept, so receivers registered here and activities started
        // here are not tied to an Activity; starting activities from it is why the launch intents
        // add FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        this.eventReporter = eventReporter;
        appInstaller = new AdRenderer(AppContext.getAppContext());
    }

    /**
     * These static accessors take a raw handler and give the inner receiver, the download callback
     * and the anonymous runnables one path to the handler's state and methods.
     */
    public static Context getContext(AdClickHandler handler) {
        return handler.context;
    }

    public static boolean tryDeeplink(AdClickHandler handler, BaseAdInfo adInfo) {
        return handler.tryDeeplinkLaunch(adInfo);
    }

    public static BaseAdInfo getAdInfo(AdClickHandler handler) {
        return handler.adInfo;
    }

    public static void triggerReportActionUrl(AdClickHandler handler) {
        handler.reportActionUrl();
    }

    public static AdClickHandler.PackageReceiver setPackageReceiver(AdClickHandler handler, AdClickHandler.PackageReceiver receiver) {
        handler.packageReceiver = receiver;
        return receiver;
    }

    public static AdClickHandler.PackageReceiver getPackageReceiver(AdClickHandler handler) {
        return handler.packageReceiver;
    }

    public static AdMonitorTracker getEventReporter(AdClickHandler handler) {
        return handler.eventReporter;
    }

    public static void dispatchAdClick(AdClickHandler handler, BaseAdInfo adInfo) {
        handler.handleAdClick(adInfo);
    }

    public static BaseAdInfo copyAdInfo(AdClickHandler handler, BaseAdInfo adInfo) {
        return handler.cloneAdInfo(adInfo);
    }

    /**
     * The debounce runs on the caller's thread, so a rejected click schedules nothing; accepted
     * clicks run handleAdClick on the cached pool, so its activity launches and receiver
     * registrations happen off the calling thread.
     */
    public void handleAdClickAsync(final T adInfo) {
        if (!shouldAllowClick()) return;
        ThreadUtils.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                handleAdClick(adInfo);
            }
        });
    }

    public final void registerInstallReceiver(String pkgName) {
        // Registers at most once: while installReceiver is non-null, further calls do nothing,
        // even for a different package name, until unregisterInstallReceiver or releaseReceivers
        // clears the field.
        if (downloadListener != null && installReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 22));
            installReceiver = new InstallReceiver(pkgName);
            installReceiver.setListener(downloadListener);
            context.registerReceiver(installReceiver, filter);
        }
    }

    /**
     * Prefix test against two fixed schemes; the argument must be non-null, which launchDeeplink
     * ensures by checking for an empty string first.
     */
    public final boolean isSupportedScheme(String deepLandingUrl) {
        return deepLandingUrl.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 238))
                || deepLandingUrl.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 113));
    }

    /**
     * Returns false for a null ad or when the area maps to CLICK_DISABLE, logging with a tag and
     * message chosen by whether the ad is an app-download ad; a null area counts as clickable
     * without classification.
     */
    public boolean isClickAllowed(T ad, ClickAreaType clickAreaType) {
        if (ad == null) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 133));
            return false;
        }
        if (clickAreaType != null) {
            ClickEventType eventType = ClickEventType.typeOf(clickAreaType, ad);
            if (eventType == ClickEventType.CLICK_DISABLE) {
                String msg = ad.isAppDownloadAd()
                        ? (HexDecryptUtils.decrypt(new byte[]{}, 211) + clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 98))
                        : (HexDecryptUtils.decrypt(new byte[]{}, 209) + clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 83));
                String tag = ad.isAppDownloadAd() ? HexDecryptUtils.decrypt(new byte[]{}, 250) : HexDecryptUtils.decrypt(new byte[]{}, 185);
                Logger2.logDebug(tag, msg);
                return false;
            }
        }
        return true;
    }


    /**
     * 广告点击入口：
     * 1. 校验广告信息
     * 2. 按点击区域确定点击事件类型，不可点击则结束
     * 3. 异步执行后续逻辑
     */
    public void onAdClicked(T adInfo, ClickAreaType clickAreaType) {
        if (adInfo == null) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 148));
            return;
        }
        // With no click area the ad is processed without classifying the click, so its click event
        // type is left as it was.
        if (clickAreaType == null) {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 238));
            handleAdClickAsync(adInfo);
            return;
        }

        ClickEventType eventType = ClickEventType.typeOf(clickAreaType, adInfo);
        // A disabled area ends the click here, before setClickEventType, so the ad keeps its
        // previous event type.
        if (eventType == ClickEventType.CLICK_DISABLE) {
            String logMsg;
            String logTag;
            if (adInfo.isAppDownloadAd()) {
                logMsg = HexDecryptUtils.decrypt(new byte[]{}, 103) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 188);
                logTag = Base64DecryptUtils.decrypt(new byte[]{}, 253);
            } else {
                logMsg = HexDecryptUtils.decrypt(new byte[]{}, 86) + clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 150);
                logTag = HexDecryptUtils.decrypt(new byte[]{}, 97);
            }
            Logger2.logDebug(logTag, logMsg);
            return;
        }

        // 按点击事件类型输出日志
        switch (eventType) {
            // Each case only chooses log text; every non-disabled type continues to the same
            // asynchronous handling below.
            case CLICK_AUTO_DOWNLOAD: {
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 70) + clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 148);
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 61);
                Logger2.logDebug(tag, msg);
                break;
            }
            case CLICK_NO_AUTO_DOWNLOAD: {
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 238) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 254);
                String tag = Base64DecryptUtils.decrypt(new byte[]{}, 223);
                Logger2.logDebug(tag, msg);
                break;
            }
            case DEFAULT: {
                if (adInfo.isAppDownloadAd()) {
                    String msg = HexDecryptUtils.decrypt(new byte[]{}, 129) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 121);
                    String tag = HexDecryptUtils.decrypt(new byte[]{}, 176);
                    Logger2.logDebug(tag, msg);
                } else {
                    String msg = Base64DecryptUtils.decrypt(new byte[]{}, 118) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 58);
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 51);
                    Logger2.logDebug(tag, msg);
                }
                break;
            }
            default:
                break;
        }

        // The type is stored on the ad object before the handoff, so it travels with the ad into
        // later processing.
        adInfo.setClickEventType(eventType);
        handleAdClickAsync(adInfo);
    }

    public void unregisterInstallReceiver() {
        try {
            if (installReceiver != null) {
                installReceiver.clearListener();
                // If unregisterReceiver throws, for example because the receiver is not registered
                // with this context, the error is logged and installReceiver keeps its value, so a
                // later call tries again.
                context.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
        } catch (Exception e) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 240), e);
        }
    }

    public final void registerPackageReceiver() {
        // Registers once per handler; the field is cleared by PackageReceiver after a matching
        // install, or by releaseReceivers.
        if (packageReceiver == null) {
            IntentFilter filter = new IntentFilter();
            // 1000 equals IntentFilter.SYSTEM_HIGH_PRIORITY, placing this receiver early when the
            // broadcast is delivered in order.
            filter.setPriority(1000);
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 61));
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 199));
            // An intent carrying a data URI only matches a filter that declares a matching scheme,
            // so without this line the two actions would not be received.
            filter.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{}, 94));
            packageReceiver = new PackageReceiver();
            context.registerReceiver(packageReceiver, filter);
        }
    }

    // 1 秒内的重复点击被忽略
    public final boolean shouldAllowClick() {
        long now = System.currentTimeMillis();
        // The gap must exceed 1000 ms. Example: with lastClickTime 5000, a click at 5900 returns
        // false and leaves 5000 in place, so a click at 6001 is accepted and stores 6001; rejected
        // clicks do not push the window forward.
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * 释放由本实例注册的所有广播（安装回调 & 包变化）。
     */
    public void releaseReceivers() {
        // Both unregistrations share one try block, so if the first throws, the package receiver
        // stays registered and only a message, without the exception, is logged.
        try {
            if (installReceiver != null) {
                installReceiver.clearListener();
                context.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
            if (packageReceiver != null) {
                context.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 183));
        }
    }

    public final boolean launchDeeplink(String deepLandingUrl) {
        // Three gates must pass: a non-empty URL, one of the two supported schemes, and a minimum
        // installed version of the target app; any failure returns false so that handleAdClick
        // moves on to the H5 path.
        if (TextUtils.isEmpty(deepLandingUrl)
                || !isSupportedScheme(deepLandingUrl)
                || !isVersionSupported(context)) {
            return false;
        }

        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(deepLandingUrl));
            // setPackage restricts resolution to one fixed app, so the URL is not offered to other
            // handlers.
            intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 133));
            // NEW_TASK is required when starting from the application context; the other two flags
            // keep the launched screen out of recents and allow a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.getApplicationContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any launch error, such as no activity resolving the intent, is logged and turned
            // into false instead of propagating to the worker thread.
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 3), e);
            return false;
        }
    }

    /**
     * Callers pass a URL first: openH5Landing passes the landing URL with null, tryDeeplinkLaunch
     * passes the deeplink and the package name. The result is whatever the launcher from
     * LauncherFactory returns.
     */
    public final boolean openUrlWithPackage(String pkgName, String startWhere) {
        Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 106));
        return LauncherFactory.createLauncher().launch(context, pkgName, startWhere);
    }

    public boolean isVersionSupported(Context context) {
        // 指定应用的版本号需不低于 required
        int currentVersion = DeviceInfo.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 197));
        // Compares the installed version code of one fixed package against 1914670; for example,
        // code 1914670 passes and 1914669 fails.
        int required = 1914670;
        return currentVersion >= required;
    }


    /**
     * 核心点击处理逻辑（根据广告类型与安装状态）：
     * - 应用下载类已安装：尝试深链，失败则按包名启动
     * - 应用下载类未安装：监听包变化，有落地地址则尝试外部打开，否则开始下载
     * - 普通广告：深链成功则结束，否则打开 H5
     */
    public final void handleAdClick(final T adInfo) {
        if (adInfo == null) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 81));
            return;
        }
        // Set before any branch, so from now on the receivers and the download callback report
        // against this ad, also when the app is already installed.
        this.adInfo = adInfo;
        String jumpTargetType = adInfo.getJumpTargetType();
        // Only affects the final H5 step: when the jump target type matches this constant, the
        // landing page goes to the external launcher even if it is a network URL.
        boolean isExternalUrl = TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 65), jumpTargetType);

        // 应用下载广告：区分已安装 / 未安装 路径
        if (adInfo.isAppDownloadAd()) {
            String packageName = adInfo.getPackageName();
            if (DeviceInfo.isPackageInstalled(context, packageName)) {
                // 已安装：优先深链，失败时按包名启动并上报
                if (!tryDeeplinkLaunch(adInfo)) {
                    // A successful tryDeeplinkLaunch reports a deeplink success when the ad has a
                    // deeplink and a package-name success otherwise; on failure reportLaunchResult
                    // launches by package name and reports its own start and result events.
                    reportLaunchResult(adInfo);
                } else {
                    eventReporter.reportEvent(TextUtils.isEmpty(adInfo.getDeeplink())
                            ? AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME
                            : AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                }
                return;
            }

            // Float card data takes priority over the landing page URL; the H5 step below still
            // uses the landing page URL.
            String deepLandingUrl = (!TextUtils.isEmpty(adInfo.getFloatCardData())) ? adInfo.getFloatCardData() : adInfo.getLandingPageUrl();
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 201) + deepLandingUrl + Base64DecryptUtils.decrypt(new byte[]{}, 64);
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 190);
            Logger2.logDebug(tag, msg);
            // Registered before choosing between download and deep landing, so an install of the
            // package is seen on either path.
            registerPackageReceiver();

            if (TextUtils.isEmpty(deepLandingUrl)) {
                startAppDownload(adInfo);
                return;
            } else {
                // Attached before the deep landing attempt; if that attempt fails, the click
                // continues to openH5Landing with both receivers still registered.
                registerInstallReceiver(adInfo.getPackageName());
                if (launchDeeplink(deepLandingUrl)) return; // 成功则直接返回
                // 深链失败 -> 回落后续统一的 H5 打开逻辑
            }
        } else if (!TextUtils.isEmpty(adInfo.getDeeplink()) && tryDeeplinkLaunch(adInfo)) {
            // 非下载广告：深链打开成功则结束
            eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
            // Reached only after the deeplink succeeds; with no deeplink, or a failed one, the
            // click falls through to the H5 landing page.
            return;
        }

        // 统一 H5 打开
        openH5Landing(adInfo, isExternalUrl);
    }

    /**
     * 打开 H5 落地页
     */
    public final void openH5Landing(T adInfo, boolean isExternalUrl) {
        String landingUrl = adInfo.getLandingPageUrl();
        // An empty landing URL ends the click without the H5 start event.
        if (TextUtils.isEmpty(landingUrl)) return;
        eventReporter.reportEvent(AdEvent.APP_H5_LAUNCH_START, adInfo);
        // Example: an http or https landing URL with isExternalUrl false opens in WebViewActivity;
        // a URL with any other scheme, or any URL when isExternalUrl is true, goes to
        // openUrlWithPackage with a null second argument.
        if (URLUtil.isNetworkUrl(landingUrl) && !isExternalUrl) {
            openWebViewActivity(context, adInfo);
        } else {
            openUrlWithPackage(adInfo.getLandingPageUrl(), null);
        }
    }

    public final void reportLaunchResult(T adInfo) {
        eventReporter.reportEvent(AdEvent.APP_LAUNCH_START_PACKAGENAME, adInfo);
        // A null package name goes straight to the failure event without a launch attempt, so the
        // start event is followed by exactly one result event.
        boolean isSuccess = adInfo.getPackageName() != null && DeviceInfo.launchApp(context, adInfo.getPackageName());
        eventReporter.reportEvent(isSuccess ? AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME : AdEvent.APP_LAUNCH_FAIL_PACKAGENAME, adInfo);
    }

    /**
     * Returns null for null input, otherwise the copy from cloneByJson; DownloadCallback uses it
     * so that the popup manager gets its own object carrying a download start time.
     */
    public final BaseAdInfo cloneAdInfo(BaseAdInfo adInfo) {
        if (adInfo == null) return null;
        return adInfo.cloneByJson();
    }

    /**
     * 启动 WebView Activity 进行页面落地
     */
    public final void openWebViewActivity(Context context, T adInfo) {
        // Starts nothing when the ad or its landing URL is missing.
        if (adInfo == null) return;
        try {
            if (TextUtils.isEmpty(adInfo.getLandingPageUrl())) return;
            // The ad is saved under its id, and the intent carries only that id, not the ad
            // object.
            AdEventReporter.save(adInfo.getId(), adInfo);
            // 启动 WebView 页面
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 87), adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 228));
            context.startActivity(intent);
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 168));
        } catch (Exception e) {
            // A failure to start the activity is logged and swallowed, so the caller gets no
            // signal and no other way of opening the page is tried.
            Logger2.logErrorThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 46), e);
        }
    }

    public final void startAppDownload(final T adInfo) {
        // 若已在运行或已下载完成但为 apk 则直接处理
        if (downloadTask != null && downloadTask.running) {
            // A running task blocks a new download, so repeated clicks during a download do
            // nothing here.
            return;
        }
        // A task with status 8 whose file path is an APK is reopened with openFile instead of
        // downloading again; in every other case the install manager's task replaces the stored
        // one and receives the handler's DownloadCallback as listener.
        if (downloadTask != null && downloadTask.status == 8 && FileUtils.isApk(downloadTask.filePath)) {
            downloadTask.openFile();
            return;
        }
        // 通过安装框架获取新的下载任务
        downloadTask = AdInstallManager.getInstance().getOrStartTask(context, adInfo, downloadListener);
    }

    /**
     * Deletes a file whose path is the external storage dir, a fixed segment, the MD5 hex of the
     * ad's action URL and a fixed suffix. It runs on the worker executor and reads adInfo only
     * when it runs, so a newer click before then changes which file is removed.
     */
    public final void reportActionUrl() {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFile(StorageDirs.getExternalDir(getContext(AdClickHandler.this)) +
                        HexDecryptUtils.decrypt(new byte[]{}, 72) + Md5Util.md5Hex(getAdInfo(AdClickHandler.this).getActionUrl()) +
                        Base64DecryptUtils.decrypt(new byte[]{}, 186));
            }
        });
    }
    
    /**
     * Two attempts in order: the installer's launchDeeplink with the ad's validation info, package
     * and deeplink, then, if that returns false, openUrlWithPackage with the deeplink and package.
     * Any Throwable from either is logged and yields false.
     */
    public final boolean tryDeeplinkLaunch(BaseAdInfo adInfo) {
        try {
            String deeplink = adInfo.getDeeplink();
            if (!appInstaller.launchDeeplink(adInfo.getValidationInfo(), adInfo.getPackageName(), deeplink)) {
                return openUrlWithPackage(adInfo.getDeeplink(), adInfo.getPackageName());
            }
            return true;
        } catch (Throwable e) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 158), e);
        }
        return false;
    }

    public class PackageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            // Only the two filtered actions with a data URI count; the scheme-specific part of a
            // package URI is the bare package name, which is compared with the current ad's
            // package.
            if ((action.equals(HexDecryptUtils.decrypt(new byte[]{}, 5))
                    || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 236)))
                    && intent.getData() != null) {
                String pkg = intent.getData().getSchemeSpecificPart();
                if (TextUtils.equals(getAdInfo(AdClickHandler.this).getPackageName(), pkg)) {
                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 240));
                    // On a match the install success is reported, then both receivers are removed,
                    // so later installs are not reported again by this handler.
                    getEventReporter(AdClickHandler.this).reportEvent(AdEvent.APP_INSTALL_SUCCESS, getAdInfo(AdClickHandler.this));
                    unregisterInstallReceiver();
                    try {
                        // An IllegalArgumentException here, for a receiver that is not registered,
                        // is logged, and the field is left set.
                        getContext(AdClickHandler.this).unregisterReceiver(getPackageReceiver(AdClickHandler.this));
                        setPackageReceiver(AdClickHandler.this, null);
                    } catch (IllegalArgumentException e) {
                        Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 156), e);
                    }
                    // For ads where isAA returns true, the app is launched on a pooled thread
                    // right after the install; the event is a deeplink success, a package-name
                    // success or a deeplink failure, chosen as in handleAdClick.
                    if (getAdInfo(AdClickHandler.this).isAA()) {
                        ThreadUtils.cachedPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again inside the task because the handler's fields can
                                // change before the pooled thread runs it.
                                if (getEventReporter(AdClickHandler.this) != null && getAdInfo(AdClickHandler.this) != null) {
                                    getEventReporter(AdClickHandler.this).reportEvent(tryDeeplink(AdClickHandler.this, getAdInfo(AdClickHandler.this))
                                            ? (TextUtils.isEmpty(getAdInfo(AdClickHandler.this).getDeeplink())
                                            ? AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME
                                            : AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK)
                                            : AdEvent.APP_LAUNCH_FAIL_DEEPLINK, getAdInfo(AdClickHandler.this));
                                }
                            }
                        });
                    }
                    // Runs for every matching install, whether or not the launch above was
                    // scheduled.
                    triggerReportActionUrl(AdClickHandler.this);
                }
            }
        }
    }

    /**
     * Adds event reporting around an optional delegate; the handler's own instance has a null
     * delegate, so its forwarding calls do nothing.
     */
    public class DownloadCallback implements app.download.manager.AdRenderer {
        public app.download.manager.AdRenderer delegate;

        public DownloadCallback(app.download.manager.AdRenderer delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onDownloadStart(DownloadHelper helper) {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 52));
            // The clone, stamped with the current time, goes to the popup manager, while the event
            // below reports the handler's own ad; if adInfo is null the clone is null, and that
            // null still goes to putAdInfo.
            BaseAdInfo clone = copyAdInfo(AdClickHandler.this, getAdInfo(AdClickHandler.this));
            if (clone != null)
                clone.setDownloadStartTime(System.currentTimeMillis());
            PopupAdManager.getInstance().putAdInfo(clone);
            getEventReporter(AdClickHandler.this).reportEvent(AdEvent.APP_START_DOWNLOAD, getAdInfo(AdClickHandler.this));
            if (delegate != null) delegate.onDownloadStart(helper);
        }

        @Override
        public void onDownloadProgress(DownloadHelper helper, int progress) {
            // An event is reported on each progress callback, so the event count follows the
            // number of progress updates; progress is then forwarded.
            Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 146));
            getEventReporter(AdClickHandler.this).reportEvent(AdEvent.APP_DOWNLOAD_FAIL, getAdInfo(AdClickHandler.this));
            if (delegate != null) delegate.onDownloadProgress(helper, progress);
        }

        @Override
        public void onDownloadComplete(DownloadHelper helper) {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 87));
            if (delegate != null) delegate.onDownloadComplete(helper);
        }

        @Override
        public void onInstallStart() {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 174));
            getEventReporter(AdClickHandler.this).reportEvent(AdEvent.APP_INSTALL_START, getAdInfo(AdClickHandler.this));
        }

        /**
         * Only logs; install success is reported by PackageReceiver when the package broadcast
         * arrives.
         */
        @Override
        public void onInstallSuccess() {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 238));
        }

        /**
         * The no-argument failure reports APP_DOWNLOAD_CANCEL, while the overload below logs the
         * error code and reports APP_INSTALL_FAIL.
         */
        @Override
        public void onInstallFailed() {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 129));
            getEventReporter(AdClickHandler.this).reportEvent(AdEvent.APP_DOWNLOAD_CANCEL, getAdInfo(AdClickHandler.this));
        }

        @Override
        public void onInstallFailed(int errorCode) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 213) + errorCode;
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 167), msg);
            getEventReporter(AdClickHandler.this).reportEvent(AdEvent.APP_INSTALL_FAIL, getAdInfo(AdClickHandler.this));
        }

        /**
         * The url argument is treated as a local file: after the report and the delegate call, an
         * APK path gets an install-start event and an install through the handler's context.
         */
        @Override
        public void onStatusChanged(DownloadHelper helper, String url) {
            Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 131));
            getEventReporter(AdClickHandler.this).reportEvent(AdEvent.APP_DOWNLOAD_SUCCESS, getAdInfo(AdClickHandler.this));
            if (delegate != null) delegate.onStatusChanged(helper, url);
            if (FileUtils.isApk(url)) {
                getEventReporter(AdClickHandler.this).reportEvent(AdEvent.APP_INSTALL_START, getAdInfo(AdClickHandler.this));
                DeviceInfo.installApk(getContext(AdClickHandler.this), url);
            }
        }

        /**
         * Only logs and forwards; no event is reported for error codes.
         */
        @Override
        public void onErrorCode(DownloadHelper helper, int errorCode) {
            Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 239));
            if (delegate != null) delegate.onErrorCode(helper, errorCode);
        }
    }
}
