/*
 * Receives status broadcasts for a single task and turns them into AdRenderer callbacks. onReceive
 * filters on the action and on a task id extra that must equal the id given to the constructor. It
 * then reads three integer extras on a worker thread and uses the first to choose a dispatch
 * method. Each static dispatch helper calls the matching notify method, which logs and then
 * forwards to the current listener if one is set. Events sent from here carry null for every
 * DownloadHelper and status-string argument.
 */
package app.download.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.util.Logger2;
import app.ad.util.ThreadPools;

public class InstallReceiver extends BroadcastReceiver {

    /**
     * Set through setListener, which ignores null, so clearListener is the only way to remove it.
     * Events that arrive with no listener are logged and then dropped.
     */
    public AdRenderer listener;		// 分发事件 给 listener
    /**
     * Compared with TextUtils.equals, so a null id matches only broadcasts that lack the task id
     * extra.
     */
    public String taskId;

    public InstallReceiver(String taskId) {
        this.taskId = taskId;
    }

    public static void dispatchInstallSuccess(InstallReceiver installReceiver) {
        installReceiver.notifyInstallSuccess();

    }

    public static void dispatchProgress(InstallReceiver installReceiver, int errorCode) {
        installReceiver.notifyProgress(errorCode);

    }

    public static void dispatchDownloadProgress(InstallReceiver installReceiver, int errorCode) {
        installReceiver.notifyDownloadProgress(errorCode);

    }

    public static void dispatchDownloadComplete(InstallReceiver installReceiver) {
        installReceiver.notifyDownloadComplete();

    }

    public static void dispatchErrorCode(InstallReceiver installReceiver, int errorCode) {
        installReceiver.notifyErrorCode(errorCode);

    }

    public static void dispatchStatusChanged(InstallReceiver installReceiver) {
        installReceiver.notifyStatusChanged();

    }

    public static void dispatchDownloadStart(InstallReceiver installReceiver) {
        installReceiver.notifyDownloadStart();

    }

    public static void dispatchInstallStart(InstallReceiver installReceiver) {
        installReceiver.notifyInstallStart();

    }

    public static void dispatchInstallFailed(InstallReceiver installReceiver) {
        installReceiver.notifyInstallFailed();

    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Null intents and intents without an action are ignored before any extra is read.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        final String action = intent.getAction();

        if (!Base64DecryptUtils.decrypt(new byte[]{}, 237).equals(action)) {
            return;
        }

        String taskId = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 91));
        // Broadcasts for other tasks are dropped, so each receiver reacts only to broadcasts
        // carrying its own task id.
        if (!TextUtils.equals(this.taskId, taskId)) {
            return;
        }

        final InstallReceiver installReceiver = this;

        // The extras are read and dispatched off the thread that called onReceive, so listener
        // callbacks run on a worker thread.
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Missing extras default to Integer.MIN_VALUE. A missing first code matches no
                // case below, so nothing is dispatched.
                int downloadCode = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 94), Integer.MIN_VALUE);
                int errorCode = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 10), Integer.MIN_VALUE);
                int errorCode2 = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 71), Integer.MIN_VALUE);

                Object[] objs = new Object[]{};
                Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 216), objs);

                // Routing examples: code -8 calls onInstallFailed(), code -2 passes the third
                // extra to onDownloadProgress, and code -3 passes the third extra to
                // onInstallFailed(int) by way of notifyProgress.
                switch (downloadCode) {
                    case -8:
                        dispatchInstallFailed(installReceiver);
                        return;

                    case -2:
                        dispatchDownloadProgress(installReceiver, errorCode2);
                        return;

                    case -3:
                        dispatchProgress(installReceiver, errorCode2);
                        return;

                    // Codes 2, 1 and 3 forward no extra values and map to status changed, download
                    // start and install start.
                    case 2:
                        dispatchStatusChanged(installReceiver);
                        return;

                    case 1:
                        dispatchDownloadStart(installReceiver);
                        return;

                    case 3:
                        dispatchInstallStart(installReceiver);
                        return;

                    case 4:
                        // 安装成功后同样分发安装开始事件
                        dispatchInstallSuccess(installReceiver);
                        dispatchInstallStart(installReceiver);
                        return;

                    // For code 5 the third extra picks the event. A value of -2 forwards the
                    // second extra as the onErrorCode value, -3 reports download complete, and any
                    // other value is dropped.
                    case 5:
                        switch (errorCode2) {
                            case -2:
                                dispatchErrorCode(installReceiver, errorCode);
                                return;

                            case -3:
                                dispatchDownloadComplete(installReceiver);
                                return;
                        }
                        return;
                }
            }
        });
    }

    /**
     * A null argument keeps the current listener rather than clearing it.
     */
    public void setListener(AdRenderer listener) {
        if (listener == null) {
            return;
        }
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Each notify method logs before the null check, so the log entry is written even when no
     * listener is set.
     */
    public final void notifyInstallSuccess() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 37));

        if (listener != null) {
            listener.onInstallSuccess();
        }
    }

    public final void notifyInstallFailed() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 10));

        if (listener != null) {
            listener.onInstallFailed();
        }
    }

    public final void notifyStatusChanged() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 212));

        if (listener != null) {
            // Both arguments are passed as null, so onStatusChanged implementations must accept a
            // missing helper and status string on this path.
            listener.onStatusChanged(null, null);
        }
    }

    public final void notifyDownloadComplete() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 85));

        if (listener != null) {
            // The helper argument is null here, as it is in every DownloadHelper-taking callback
            // sent from this class.
            listener.onDownloadComplete(null);
        }
    }

    public final void notifyErrorCode(int errorCode) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 89));

        if (listener != null) {
            listener.onErrorCode(null, errorCode);
        }
    }

    public final void notifyDownloadStart() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 219));

        if (listener != null) {
            listener.onDownloadStart(null);
        }
    }

    public final void notifyInstallStart() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 160));
        if (listener != null) {
            listener.onInstallStart();
        }
    }

    public final void notifyDownloadProgress(int progress) {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 51));

        if (listener != null) {
            listener.onDownloadProgress(null, progress);
        }
    }

    /**
     * Forwards its argument to onInstallFailed(int). onReceive reaches it for code -3, passing the
     * third extra as the value.
     */
    public final void notifyProgress(int progress) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 20));

        if (listener != null) {
            listener.onInstallFailed(progress);
        }
    }

}
