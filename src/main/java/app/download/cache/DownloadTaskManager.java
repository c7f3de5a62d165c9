/*
 * Lazily created singleton that owns the shared per-package DownloadStatus map. On the first
 * addListener call it registers two broadcast receivers: a DownloadEventReceiver, which gets no
 * handler and so is delivered on the main thread, and a PackageReceiverHolder receiver whose
 * broadcasts run on a background HandlerThread. Listeners live in the DownloadEventReceiver's
 * list, so removeListener has nothing to remove until addListener has run. installingPackages is a
 * static concurrent map shared with the receiver, which drops a package from it when installation
 * succeeds.
 */
package app.download.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import app.navigation.AppContext;
import app.navigation.Logger2;
import app.download.receiver.DownloadEventReceiver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 下载状态维护管理器
 */
public class DownloadTaskManager {
    public static DownloadTaskManager instance = null;

    /**
     * Keyed by package name. DownloadEventReceiver creates entries or updates them in place, and
     * removes an entry when a download fails.
     */
    public HashMap<String, DownloadStatus> statuses = new HashMap<>();

    /**
     * Set once both receivers are registered, so later addListener calls only append listeners.
     */
    public boolean registered = false;
    /**
     * Captured when the singleton is constructed; addListener registers the first receiver through
     * it, so it must be non-null by then.
     */
    public Context appContext = AppContext.getContext();

    public DownloadEventReceiver receiver;

    public static ConcurrentHashMap<String, String> installingPackages = new ConcurrentHashMap<>();

    /**
     * 获取单例
     *
     * @return DownloadTaskManager对象
     */
    public static DownloadTaskManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加监听设置
     * 第一次添加时，进行接收器注册
     *
     * @param listener 监听
     */
    public void addListener(DownloadListener listener) {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 131),
                HexDecryptUtils.decrypt(new byte[]{}, 181));

        // Only the first call registers receivers; that single DownloadEventReceiver then serves
        // every later listener.
        if (registered == false) {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 242),
                    Base64DecryptUtils.decrypt(new byte[]{}, 36));

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 225));
            receiver = new DownloadEventReceiver();
            appContext.registerReceiver(receiver, intentFilter);
            registered = true;

            // PackageReceiverHolder is created lazily with the same double-checked pattern; its
            // receiver is the one registered below.
            if (PackageReceiverHolder.instance == null) {
                synchronized (PackageReceiverHolder.class) {
                    if (PackageReceiverHolder.instance == null) {
                        PackageReceiverHolder.instance = new PackageReceiverHolder();
                    }
                }
            }
            PackageReceiverHolder holder = PackageReceiverHolder.instance;
            IntentFilter holderFilter = new IntentFilter();
            holderFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 154));
            holderFilter.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{}, 62));
            Context context = AppContext.getContext();
            BroadcastReceiver holderReceiver = holder.receiver;
            // Checked before the handler is built, because the thread name uses
            // AppContext.context's package name.
            if (AppContext.context == null) {
                throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 41));
            }
            // 第二个接收器的广播在后台线程上处理
            if (AppContext.handler == null) {
                synchronized (AppContext.class) {
                    if (AppContext.handler == null) {
                        HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 108)
                                + AppContext.context.getPackageName());
                        if (!thread.isAlive()) {
                            thread.start();
                        }
                        // HandlerThread.getLooper blocks until the started thread has prepared its
                        // looper, so the handler is bound to that thread.
                        AppContext.handler = new Handler(thread.getLooper());
                    }
                }
            }
            // Passing the handler makes this receiver's onReceive run on that background thread.
            // The null permission means no sender permission is required.
            context.registerReceiver(holderReceiver, holderFilter, null, AppContext.handler);
        }

        // Listeners go into the receiver's copy-on-write list, so adding one during a dispatch
        // does not disturb an iteration in progress. A null listener is ignored.
        DownloadEventReceiver receiver = this.receiver;
        if (listener != null) {
            receiver.listeners.add(listener);
        }
    }

    /**
     * 移除监听
     *
     * @param listener 监听对象
     */
    public void removeListener(DownloadListener listener) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 251),
                Base64DecryptUtils.decrypt(new byte[]{}, 197));
        try {
            // receiver stays null until the first addListener, so a remove before that does
            // nothing.
            if (receiver != null) {
                receiver.listeners.remove(listener);
            }
        } catch (Exception ex) {
            Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 173),
                    HexDecryptUtils.decrypt(new byte[]{}, 209), ex);
        }
    }
}
