/*
 * Keeps one broadcast receiver for package-added events. When a package in
 * DownloadTaskManager.installingPackages arrives, the receiver clears its install and status
 * records and tells each listener of DownloadTaskManager's DownloadEventReceiver that the install
 * succeeded.
 */
package app.download.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.miui.zeus.landingpage.sdk.DownloadListener;

import app.download.receiver.DownloadEventReceiver;

/**
 * Holds the package receiver that {@link DownloadTaskManager} registers: when a package being installed
 * (in {@link DownloadTaskManager#installingPackages}) is added, its listeners hear onInstallSuccess.
 */
public class PackageReceiverHolder {
    public static volatile PackageReceiverHolder instance;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // The scheme-specific part of "package:com.example.game" is "com.example.game".
            String packageName = data != null ? data.getSchemeSpecificPart() : null;
            // Removing and testing in one step ignores packages not being installed here and makes
            // each install notify only once.
            if (packageName == null || DownloadTaskManager.installingPackages.remove(packageName) == null) {
                return;
            }
            // The status entry is dropped even when no event receiver is set to be told.
            DownloadTaskManager.getInstance().statuses.remove(packageName);
            DownloadEventReceiver events = DownloadTaskManager.getInstance().receiver;
            if (events != null) {
                for (DownloadListener listener : events.listeners) {
                    listener.onInstallSuccess(packageName);
                }
            }
        }
    };
}
