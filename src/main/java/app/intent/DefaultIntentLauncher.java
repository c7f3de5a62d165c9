/*
 * Turns a deep link string and/or a package name into an activity launch and reports whether one
 * started. launch builds the Intent. launchIntent first tries a copy pinned to the package
 * IntentResolver picks, then falls back to the Intent as built. tryStart turns any start failure
 * into false.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.util.Logger2;
import app.device.info.DeviceInfo;

import java.net.URISyntaxException;

/**
 * 默认 Intent 启动实现
 */
public class DefaultIntentLauncher implements IntentLauncher {

    @Override
    public boolean launch(Context context, String deepLinkUrl, String packageName) {
        Intent intent = null;

        if (!TextUtils.isEmpty(deepLinkUrl)) {
            try {
                intent = Intent.parseUri(deepLinkUrl, 0);
                // Clearing the component and selector leaves only action, data and categories to
                // choose the target, so the URI text cannot name a specific activity.
                intent.setComponent(null);
                intent.setSelector(null);
                // URI grant flags carried in the link are stripped, so the launch never passes URI
                // read or write access to the receiver.
                intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            } catch (URISyntaxException e) {
                // A malformed link is logged and leaves intent null, so only the package branch
                // below can still produce a launch.
                Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 3),
                    Base64DecryptUtils.decrypt(new byte[]{}, 46), e);
            }
        }

        // The package counts only when non-empty and reported installed; otherwise any parsed link
        // is launched without a package restriction.
        if (!TextUtils.isEmpty(packageName) &&
            DeviceInfo.isPackageInstalled(context, packageName)) {
            if (intent == null) {
                PackageManager pm = context.getPackageManager();
                // With no usable link the app's launch entry is used; this may be null, which ends
                // in false.
                intent = pm.getLaunchIntentForPackage(packageName);
            } else {
                // The link is restricted to this package, and launchIntent then skips its own
                // resolution because the package is already set.
                intent.setPackage(packageName);
            }
        }

        if (intent != null) {
            // NEW_TASK lets the start work from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return launchIntent(context, intent);
        }

        return false;
    }

    /**
     * Any exception, such as no matching activity, becomes false instead of propagating.
     */
    public final boolean tryStart(Intent intent, Context context) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean launchIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 132),
                Base64DecryptUtils.decrypt(new byte[]{}, 9));
            return false;
        }

        boolean started = false;

        // Only a package-less Intent is resolved, and on a copy, so the caller's Intent stays
        // untouched for the retry below.
        if (TextUtils.isEmpty(intent.getPackage())) {
            Intent resolvedIntent = new Intent(intent);
            IntentResolver.bindPackage(resolvedIntent, context);
            started = tryStart(resolvedIntent, context);
        }

        // Runs when no copy was tried or its start failed, leaving the system to pick the target
        // from the original Intent.
        if (!started) {
            started = tryStart(intent, context);
        }

        return started;
    }
}
