/*
 * Receives download broadcasts for one action, reads the package name on the delivering thread,
 * then hands the rest of the work to ExecutorHolder.executor. That task reads a code, a progress
 * value and an extras value, each defaulting to Integer.MIN_VALUE when absent. It calls the
 * matching callback on every registered DownloadListener and then updates DownloadTaskManager's
 * shared status map. Listeners are notified before the map changes, so a listener that reads the
 * map during its callback sees the previous state. Unknown codes, and code 5 with extras other
 * than -2 or -3, do nothing beyond logging.
 */
package app.download.receiver;

import app.download.cache.DownloadStatus;
import app.download.cache.DownloadTaskManager;
import app.navigation.ExecutorHolder;
import app.navigation.Logger2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description: 下载接收器
 */
public class DownloadEventReceiver extends BroadcastReceiver {

    /**
     * Filled through DownloadTaskManager.addListener. It is copy-on-write, so listeners added or
     * removed from other threads do not break the for-each loops running on executor threads.
     */
    public List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing intent or an empty action is dropped before the action comparison.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        if (!HexDecryptUtils.decrypt(new byte[]{}, 211).equals(action)) {
            return;
        }
        // Declared final so the anonymous Runnable can capture it. Every callback below receives
        // this value, which is null if the extra is absent.
        final String packageName = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 42));
        String info = Base64DecryptUtils.decrypt(new byte[]{}, 230) + packageName;
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 93), info);
        // The remaining work leaves onReceive's thread; the intent is captured and its int extras
        // are read later, inside the task.
        ExecutorHolder.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Integer.MIN_VALUE marks a missing extra; for code it matches no case, so the
                // task ends after logging.
                int code = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 78), Integer.MIN_VALUE);
                int progress = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 113), Integer.MIN_VALUE);
                int extras = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 121), Integer.MIN_VALUE);

                Object[] logArgs = new Object[]{};
                Logger2.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 28), logArgs);

                // Positive codes report milestones, 5 defers to extras for progress or pause, and
                // negative codes report failures or cancellation. Only codes 1, 5, -2 and -8 touch
                // the status map.
                switch (code) {
                    // 下载开始
                    case 1: {
                        String info = Base64DecryptUtils.decrypt(new byte[]{}, 100) + packageName;
                        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 136), info);
                        for (DownloadListener listener : listeners) {
                            listener.onDownloadStarted(packageName);
                        }
                        // Creates the entry on the first start; otherwise it resets the existing
                        // entry to state 1 with progress 0. For example, a restart after a cancel
                        // turns {state 5, progress 40} into {1, 0}.
                        DownloadStatus status = DownloadTaskManager.getInstance().statuses.get(packageName);
                        if (status == null) {
                            DownloadTaskManager.getInstance().statuses.put(packageName, new DownloadStatus(1, 0));
                        } else {
                            status.state = 1;
                            status.progress = 0;
                        }
                    }
                    break;

                    // 下载完成
                    case 2: {
                        String info = HexDecryptUtils.decrypt(new byte[]{}, 152) + packageName;
                        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 138), info);
                        // Download finish only notifies; the status entry keeps its last state,
                        // such as 3, until another event changes it.
                        for (DownloadListener listener : listeners) {
                            listener.onDownloadFinished(packageName);
                        }
                    }
                    break;

                    // 开始安装
                    case 3: {
                        String info = Base64DecryptUtils.decrypt(new byte[]{}, 145) + packageName;
                        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 251), info);
                        for (DownloadListener listener : listeners) {
                            listener.onInstallStart(packageName);
                        }
                    }
                    break;
                    // 安装完成
                    case 4: {
                        String info = Base64DecryptUtils.decrypt(new byte[]{}, 47) + packageName;
                        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 143), info);
                        for (DownloadListener listener : listeners) {
                            listener.onInstallSuccess(packageName);
                        }
                        // Removed after the onInstallSuccess callbacks, so a listener still finds
                        // the package in installingPackages while it runs. The statuses entry is
                        // left untouched.
                        DownloadTaskManager.getInstance().installingPackages.remove(packageName);
                    }
                    break;
                    // 下载事件
                    case 5: {
                        // Only -2 (progress) and -3 (pause) are handled; any other extras value,
                        // including the Integer.MIN_VALUE default, runs no callback.
                        switch (extras) {
                            case -2: {
                                String info = HexDecryptUtils.decrypt(new byte[]{}, 227) + packageName
                                        + Base64DecryptUtils.decrypt(new byte[]{}, 245) + progress;
                                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 94), info);
                                for (DownloadListener listener : listeners) {
                                    // progress is passed as received; if the extra was missing,
                                    // listeners get Integer.MIN_VALUE.
                                    listener.onDownloadProgressUpdated(packageName, progress);
                                }
                                // Creates the entry or updates it to state 3 with the new
                                // progress. For example, {1, 0} after a start becomes {3, 55} for
                                // a progress of 55.
                                DownloadStatus status = DownloadTaskManager.getInstance().statuses.get(packageName);
                                if (status == null) {
                                    DownloadTaskManager.getInstance().statuses.put(packageName, new DownloadStatus(3, progress));
                                } else {
                                    status.state = 3;
                                    status.progress = progress;
                                }
                            }
                            break;
                            case -3: {
                                String info = Base64DecryptUtils.decrypt(new byte[]{}, 78) + packageName;
                                Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 236), info);
                                for (DownloadListener listener : listeners) {
                                    listener.onDownloadPaused(packageName);
                                }
                                // A pause keeps the progress carried by this intent: {3, 55}
                                // becomes {2, 55} when the pause intent sends 55. A pause without
                                // the extra stores Integer.MIN_VALUE.
                                DownloadStatus status = DownloadTaskManager.getInstance().statuses.get(packageName);
                                if (status == null) {
                                    DownloadTaskManager.getInstance().statuses.put(packageName, new DownloadStatus(2, progress));
                                } else {
                                    status.state = 2;
                                    status.progress = progress;
                                }
                            }
                            break;
                        }
                    }

                    break;
                    // 下载失败
                    case -2: {
                        String info = HexDecryptUtils.decrypt(new byte[]{}, 147) + packageName
                                + Base64DecryptUtils.decrypt(new byte[]{}, 68) + extras;
                        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 96), info);
                        for (DownloadListener listener : listeners) {
                            listener.onDownloadFailed(packageName, extras);
                        }
                        // The entry is deleted rather than given a failed state, so afterwards the
                        // map holds no status for this package.
                        DownloadTaskManager.getInstance().statuses.remove(packageName);
                    }
                    break;
                    case -3: {
                        String info = HexDecryptUtils.decrypt(new byte[]{}, 186) + packageName
                                + Base64DecryptUtils.decrypt(new byte[]{}, 248) + extras;
                        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 124), info);
                        for (DownloadListener listener : listeners) {
                            // Install failure only notifies; neither statuses nor
                            // installingPackages changes here.
                            listener.onInstallFailed(packageName, extras);
                        }
                    }
                    break;

                    case -8: {
                        String info = Base64DecryptUtils.decrypt(new byte[]{}, 108) + packageName;
                        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 134), info);
                        for (DownloadListener listener : listeners) {
                            listener.onCancelDownload(packageName);
                        }

                        // A cancel keeps the entry with state 5 and the intent's progress, unlike
                        // a download failure, which deletes it.
                        DownloadStatus status = DownloadTaskManager.getInstance().statuses.get(packageName);
                        if (status == null) {
                            DownloadTaskManager.getInstance().statuses.put(packageName, new DownloadStatus(5, progress));
                        } else {
                            status.state = 5;
                            status.progress = progress;
                        }

                    }
                    break;

                }
            }
        });
    }
}
