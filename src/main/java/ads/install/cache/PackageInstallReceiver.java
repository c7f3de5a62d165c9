/*
 * Handles a package broadcast. It takes the ad info that PopupAdManager holds for the named
 * package and queues that ad's popup with the current time, but only if the download began within
 * TIMEOUT_MILLIS. A missing intent, data URI or package name ends the handling silently.
 */
package ads.install.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ad.util.Logger2;
import app.ad.util.TimeUtils;

public class PackageInstallReceiver extends BroadcastReceiver {

    // 1小时后的安装成功事件忽略
    public static final long TIMEOUT_MILLIS = TimeUtils.HOUR_MILLIS;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            return;
        }

        // In a package broadcast URI the scheme-specific part is the package name.
        String packageName = data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 90), packageName);

        BaseAdInfo ad = PopupAdManager.getInstance().removeAdInfo(packageName);
        if (ad == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // An event that comes more than an hour after the download started is ignored. For
        // example, a download started 61 minutes ago gives no popup.
        if (now - ad.getDownloadStartTime() > TIMEOUT_MILLIS) {
            return;
        }

        PopupAdManager.getInstance().queuePopup(ad, now);
    }
}
