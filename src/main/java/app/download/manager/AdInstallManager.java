/*
 * Keeps one download helper per ad object in a shared singleton and starts that helper's download
 * when it is not already running. getOrStartTask looks up or creates the DownloadHelper keyed by
 * the ad. It attaches a listener that logs each event before passing it on, then calls
 * startDownload with the ad's action URL and package name. LoggingCallback sits between the helper
 * and the caller's AdRenderer and forwards each callback unchanged after one log call.
 */
package app.download.manager;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ad.util.Logger2;

import java.util.HashMap;
import java.util.Map;

public class AdInstallManager<T extends BaseAdInfo> {

    /**
     * getInstance creates this lazily with double-checked locking, and volatile makes a fully
     * constructed instance visible to other threads once it is assigned.
     */
    public static volatile AdInstallManager instance;
    // 任务map
    public Map<T, DownloadHelper> tasks = new HashMap<>();

    public static AdInstallManager getInstance() {
        if (instance == null) {
            synchronized (AdInstallManager.class) {
                if (instance == null) {
                    instance = new AdInstallManager();
                }
            }
        }
        return instance;
    }

    /**
     * 单例 对外操作
     */
    public DownloadHelper getOrStartTask(Context appContext, T task, AdRenderer callback) {
        // 给回调 增加一层打log
        LoggingCallback delegateCallback;
        if (callback != null) {
            delegateCallback = new LoggingCallback(callback);
        } else {
            delegateCallback = null;
        }

        // A repeated call for the same ad returns the existing helper instead of creating a second
        // one.
        DownloadHelper downloadTask = tasks.get(task);
        if (downloadTask == null) {
            downloadTask = new DownloadHelper(appContext);
            tasks.put(task, downloadTask);
        }
        // A null callback leaves any listener already set on a reused helper in place.
        if (delegateCallback != null) {
            downloadTask.setListener(delegateCallback);
        }
        // A helper whose running flag is set is not restarted, so a repeated call during an active
        // download only replaces the listener.
        if (!downloadTask.running) {
            downloadTask.startDownload(task.getActionUrl(), task.getPackageName());
        }
        return downloadTask;
    }

    /**
     * Each callback logs first and then calls the delegate. The constructor expects a non-null
     * delegate because every method calls it without a check; getOrStartTask only wraps non-null
     * callbacks.
     */
    public static class LoggingCallback implements AdRenderer {
        public AdRenderer delegate;

        public LoggingCallback(AdRenderer delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onInstallFailed() {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 130));
            delegate.onInstallFailed();
        }

        @Override
        public void onInstallFailed(int errorCode) {
            // The error code is appended to the message so the code appears in the error log
            // entry.
            String p = Base64DecryptUtils.decrypt(new byte[]{}, 179) + errorCode;
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 56), p);
            delegate.onInstallFailed(errorCode);
        }

        @Override
        public void onDownloadProgress(DownloadHelper adDownloadTask, int progress) {
            Object[] objs = new Object[]{};
            Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 74), objs);
            delegate.onDownloadProgress(adDownloadTask, progress);
        }

        @Override
        public void onDownloadStart(DownloadHelper task) {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 236));
            delegate.onDownloadStart(task);
        }

        @Override
        public void onDownloadComplete(DownloadHelper task) {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 90));
            delegate.onDownloadComplete(task);
        }

        @Override
        public void onStatusChanged(DownloadHelper task, String progressV) {
            Object[] objs = new Object[]{};
            Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 214), objs);
            delegate.onStatusChanged(task, progressV);
        }

        @Override
        public void onErrorCode(DownloadHelper task, int fileSize) {
            Object[] objs = new Object[]{};
            Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 58), objs);
            delegate.onErrorCode(task, fileSize);
        }

        @Override
        public void onInstallStart() {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 147));
            delegate.onInstallStart();
        }

        @Override
        public void onInstallSuccess() {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 54));
            delegate.onInstallSuccess();
        }
    }
}
