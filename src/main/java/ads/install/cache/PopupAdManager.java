/*
 * Queues activation popups for ads whose apps were installed, and shows them one at a time on the
 * top activity. queuePopup turns ad info into AdRenderer entries held in pendingPopups. After a
 * 300 ms debounce on the main-thread handler, restorePending moves them into TaskQueue and either
 * starts runQueue or interrupts it. runQueue's single worker loop peeks the queue head, spaces
 * popups by a time interval, polls until a focused top activity suits the popup, then posts
 * showPopup to the main thread. The popupShowing, running and interrupted flags are shared by that
 * loop, the main thread and the popup listener, and TaskQueue timestamps saved on show and dismiss
 * drive the spacing.
 */
package ads.install.cache;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.intent.LauncherFactory;
import ad.mediation.common.runtime.lifecycle.ActivityTracker;
import app.popup.PopupCallback.PopupListener;
import app.ad.util.AppContext;
import app.ad.util.Logger2;
import app.ad.util.ThreadPools;
import app.ad.util.ThreadUtils;
import app.ads.broadcast.AnalyticsReporter;
import app.device.info.DeviceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages activation popups: caches ad info by package name, queues popups
 * and shows them one at a time.
 */
public class PopupAdManager {

    // 有新的待展示弹窗时打断当前等待
    private boolean interrupted;

    /**
     * Only message the handler acts on; queuePopup reschedules it so a burst of calls is drained
     * once.
     */
    private static final int MSG_DRAIN_PENDING = 1001;
    // 用于尝试直接拉起应用
    private adsdk.internal.core.impl.module.click.AdRenderer renderer;
    // 当前 ad 记录缓存（packageName -> BaseAdInfo）
    private final Map<String, BaseAdInfo> adInfoByPackage = new HashMap<>();
    // 待入队 ad 记录缓存（UniqueId -> AdRenderer）
    private final Map<Long, AdRenderer> pendingPopups = new HashMap<>();
    // 弹窗正在展示、禁止展示其它弹窗的状态标识
    private boolean popupShowing;
    // 主线程 Handler
    private final PopupHandler handler = new PopupHandler(Looper.getMainLooper(), this);
    // 当前展示的 Popup 实例
    private app.popup.PopupCallback currentPopup;
    // popup queue running flag
    private boolean running;

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final PopupAdManager INSTANCE = new PopupAdManager();
    }

    public static PopupAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The renderer is built from the application context, so it outlives any activity it is later
     * used with.
     */
    private PopupAdManager() {
        this.renderer = new adsdk.internal.core.impl.module.click.AdRenderer(AppContext.getAppContext());
    }

    /**
     * Holds the manager weakly and forwards only MSG_DRAIN_PENDING; other message codes are
     * ignored.
     */
    private static class PopupHandler extends Handler {
        private WeakReference<PopupAdManager> managerRef;

        PopupHandler(Looper looper, PopupAdManager manager) {
            super(looper);
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message message) {
            if (managerRef == null) {
                return;
            }
            final PopupAdManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            if (message.what == MSG_DRAIN_PENDING) {
                manager.restorePending();
            }
        }
    }

    /**
     * 启动弹窗队列
     */
    public void startQueue() {
        runQueue(null);
    }

    /**
     * True only when an activity is on top and its class name equals the one stored as the
     * download start activity; a null top activity gives false.
     */
    private boolean isCurrentActivity(AdRenderer popupAdInfo) {
        Activity topActivity = ActivityTracker.getInstance().getTopActivity();
        return topActivity != null &&
                TextUtils.equals(popupAdInfo.getDownloadStartActivityClassName(), topActivity.getClass().getName());
    }

    /**
     * 恢复未展示的弹窗
     */
    private void restorePending() {
        // The callback's onStart runs on the worker thread before the running check in runQueue,
        // so pending entries reach TaskQueue whether or not a loop is already active.
        runQueue(new PopupCallback() {
            @Override
            public void onStart() {
                final List<AdRenderer> pendingList = new ArrayList<>();
                for (Map.Entry<Long, AdRenderer> entry : pendingPopups.entrySet()) {
                    final AdRenderer popupAdInfo = entry.getValue();
                    if (popupAdInfo == null) {
                        continue;
                    }
                    pendingList.add(popupAdInfo);
                }
                // Clearing after copying means each pending entry is handed to TaskQueue once;
                // null values are dropped rather than copied.
                pendingPopups.clear();
                // Setting interrupted when anything was added makes an active loop leave its focus
                // wait and re-peek the queue, so the new entries are considered right away.
                interrupted = !pendingList.isEmpty();
                TaskQueue.saveAll(pendingList, true);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Tries the renderer's direct launch first and falls back to the launcher only when that
     * returns false; any Throwable from either path is logged and swallowed.
     */
    private void openDeeplink(AdRenderer item) {
        try {
            final String deeplink = item.getDeeplink();
            final String packageName = item.getPackageName();
            final String appBrand = item.getBrand();
            final boolean isTransparentOpenDeeplink = renderer
                    .tryLaunchApp(appBrand, packageName, deeplink);
            if (!isTransparentOpenDeeplink) {
                LauncherFactory.createLauncher()
                        .launch(AppContext.getApplication(), deeplink, packageName);
            }
        } catch (Throwable throwable) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 194),
                    HexDecryptUtils.decrypt(new byte[]{}, 220), throwable);
        }
    }

    /**
     * A popup may show only while its exposure window is still open and its package is installed.
     * Example: download started 10 s ago with a 30 s window gives isIntervalElapsed false, so the
     * result depends on the install check.
     */
    private boolean canPop(AdRenderer item, long curTime) {
        final boolean isIntervalElapsed = isIntervalElapsed(item, curTime);
        if (isIntervalElapsed) {
            return false;
        }
        final String packageName = item.getPackageName();
        final Application application = AppContext.getApplication();
        final boolean isInstalled = DeviceInfo.isPackageInstalled(application, packageName);
        return isInstalled;
    }

    /**
     * save a complete ad object for pop-up windows （通知内部直接加入自己缓存）
     *
     * @param baseAdInfo the complete ad info to join to pool
     * @param exposedTime 曝光时间
     */
    public void queuePopup(BaseAdInfo baseAdInfo, long exposedTime) {
        // Null input and ads not flagged for popup activation are dropped without touching
        // pendingPopups.
        if (baseAdInfo == null) {
            return;
        }
        final boolean isPopupActivate = baseAdInfo.isPopupActivate();
        if (!isPopupActivate) {
            return;
        }
        final AdRenderer popupAdInfo = AdRenderer.fromAdInfo(baseAdInfo, exposedTime);
        final Long uniqueId = popupAdInfo.getId();
        // Keyed by the renderer id, so a second call for the same id replaces the earlier entry
        // instead of queuing it twice.
        pendingPopups.put(uniqueId, popupAdInfo);
        // Removing then re-sending debounces: calls at 0 ms and 200 ms drain once, at about 500
        // ms.
        handler.removeMessages(MSG_DRAIN_PENDING);
        handler.sendEmptyMessageDelayed(MSG_DRAIN_PENDING, 300L);
    }

    public BaseAdInfo removeAdInfo(String packageName) {
        return adInfoByPackage.remove(packageName);
    }

    /**
     * Entries with a null or empty package name are ignored; an existing entry for the same
     * package is replaced.
     */
    public void putAdInfo(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return;
        }
        final String packageName = baseAdInfo.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        adInfoByPackage.put(packageName, baseAdInfo);
    }

    public interface PopupCallback {
        void onStart();

        void onComplete();
    }

    /**
     * The work runs on the shared worker executor; when a loop is already running, the call only
     * runs the callback's onStart and onComplete, so one loop at a time consumes TaskQueue.
     */
    public void runQueue(PopupCallback callback) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
                if (running) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                    return;
                }
                running = true;
                while (!TaskQueue.isQueueEmpty()) {
                    // While a popup is on screen the loop polls every 300 ms; the shown item stays
                    // at the queue head until onShown removes it.
                    if (popupShowing) {
                        try {
                            Thread.sleep(300L);
                        } catch (Exception e) {
                            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 85)
                                    , e.getMessage());
                        }
                        continue;
                    }
                    final AdRenderer curPopup = TaskQueue.peek();
                    if (curPopup == null) {
                        // A null head in a non-empty queue blocks in TaskQueue until an item
                        // arrives.
                        TaskQueue.waitForItem();
                        continue;
                    }
                    long curTime = System.currentTimeMillis();
                    if (canPop(curPopup, curTime)) {
                        // Spacing between popups is measured from TaskQueue's last saved time.
                        // Example: interval 5000 ms and last save 2000 ms ago give elapsedTime
                        // 2000, so the thread sleeps 3000 ms.
                        long interval = curPopup.getInstallCacheTimeMillis();
                        long lastShowTime = TaskQueue.getLastSavedTime();
                        long elapsedTime = curTime - lastShowTime;
                        if (elapsedTime < interval) {
                            // If waiting the full interval would close the exposure window, the
                            // item is dropped now instead of being slept on.
                            if (!canPop(curPopup, curTime + interval)) {
                                TaskQueue.remove(curPopup);
                                continue;
                            }
                            try {
                                Thread.sleep(interval - elapsedTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Polls every 300 ms until the top activity has window focus and isBlocked
                        // holds, or until restorePending sets interrupted.
                        while (!interrupted) {
                            final Activity topActivity = ActivityTracker.getInstance().getTopActivity();
                            if (topActivity != null && (
                                    topActivity.hasWindowFocus()
                                            && isBlocked(curPopup)
                            )) {
                                break;
                            }
                            try {
                                Thread.sleep(300L);
                            } catch (InterruptedException e) {
                                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 185)
                                        , e.getMessage());
                            }
                        }
                        // The flag is reset before re-peeking, so each restore interrupts one
                        // wait.
                        if (interrupted) {
                            interrupted = false;
                            continue;
                        }
                        curTime = System.currentTimeMillis();
                        // Conditions are checked again because the waits above may have let the
                        // window close or the package be removed.
                        if (canPop(curPopup, curTime)) {
                            popupShowing = true;
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    showPopup(curPopup
                                            , ActivatePopupStyleType.typeOf(curPopup.getPopStyle())
                                            , System.currentTimeMillis());
                                }
                            });
                            // The item is not removed here; popupShowing keeps the loop sleeping
                            // until the popup's listener reports back.
                            continue;
                        }
                    }
                    // Reached when canPop fails at either check, so expired or uninstalled items
                    // leave the queue.
                    TaskQueue.remove(curPopup);
                }
                running = false;
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * True once at least the item's interval has passed since its download start time; a zero
     * interval is always elapsed.
     */
    private boolean isIntervalElapsed(AdRenderer item, long curTime) {
        final long popExposedTime = item.getDownloadStartTime();
        final long popExposedIntervalTime = item.getPopExposedIntervalTimeMillis();
        long elapsedTime = curTime - popExposedTime;
        return elapsedTime >= popExposedIntervalTime;
    }

    /**
     * A non-zero pop scene value is enough on its own; otherwise the popup needs its download
     * start activity to be on top.
     */
    private boolean isBlocked(AdRenderer item) {
        final boolean isIntervalElapsed = item.getPopSceneValue() != 0;
        return isIntervalElapsed || isCurrentActivity(item);
    }

    /**
     * 展示当前弹框
     */
    private void showPopup(final AdRenderer info, final ActivatePopupStyleType style, final long now) {
        // Reports the attempt with a value that depends on whether the popup's download start
        // activity is on top.
        AnalyticsReporter.trackEvent(info.getUpId(), HexDecryptUtils.decrypt(new byte[]{}, 95),
                isCurrentActivity(info)
                        ? Base64DecryptUtils.decrypt(new byte[]{}, 185)
                        : HexDecryptUtils.decrypt(new byte[]{}, 16), now, "");
        // Any popup still on screen is dismissed before the new one replaces currentPopup.
        dismissPopup();
        currentPopup = style.create();
        currentPopup.show(info, new PopupListener() {
            @Override
            public void onShown() {
                AnalyticsReporter.trackEvent(info.getUpId(), Base64DecryptUtils.decrypt(new byte[]{}, 234),
                        style == ActivatePopupStyleType.POPUP_A
                                ? HexDecryptUtils.decrypt(new byte[]{}, 56)
                                : Base64DecryptUtils.decrypt(new byte[]{}, 147), now, "");
                // Removing the item and saving a timestamp shifted forward by the exposure time
                // run on the worker, keeping TaskQueue access off the main thread.
                ThreadPools.workerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        TaskQueue.remove(info);
                        TaskQueue.saveTimestamp(System.currentTimeMillis() + info.getPopExposedTimeMillis());
                    }
                });
            }

            @Override
            public void onOpenClicked(View v) {
                AnalyticsReporter.trackEvent(info.getUpId(), Base64DecryptUtils.decrypt(new byte[]{}, 228),
                        HexDecryptUtils.decrypt(new byte[]{}, 162), now, "");
                // Dismissing first triggers onDismissed, which clears popupShowing before the app
                // is opened.
                dismissPopup();
                openDeeplink(info);
            }

            @Override
            public void onDismissed() {
                // Clearing popupShowing lets the worker loop leave its 300 ms sleep and take the
                // next item.
                popupShowing = false;
                currentPopup = null;
                AnalyticsReporter.trackEvent(info.getUpId(), HexDecryptUtils.decrypt(new byte[]{}, 252),
                        Base64DecryptUtils.decrypt(new byte[]{}, 205), now, "");
                ThreadPools.workerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Saves the dismiss time as the new last saved time, which the worker loop
                        // uses to space the next popup.
                        TaskQueue.saveTimestamp(System.currentTimeMillis());
                    }
                });
            }

            @Override
            public void onCancelClicked(View v) {
                dismissPopup();
            }
        });
    }

    /**
     * Safe to call when nothing is shown; currentPopup is cleared after dismiss so later calls do
     * nothing.
     */
    private void dismissPopup() {
        if (currentPopup != null) {
            currentPopup.dismiss();
            currentPopup = null;
        }
    }
}
