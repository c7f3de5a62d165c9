package adsdk.internal.core.impl.module.click;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import app.ad.util.Logger2;

/**
 * Opens an ad's app: checks that a deeplink leads into the ad's package and launches it.
 */
public class AdRenderer {
    public final Context context;

    public AdRenderer(Context context) {
        this.context = context;
    }

    public Intent deeplinkIntent(String packageName, String deeplink) {
        if (TextUtils.isEmpty(deeplink)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Whether the deeplink resolves to an activity of the ad's package. */
    public boolean validateDeeplink(String validationInfo, String packageName, String deeplink) {
        Intent intent = deeplinkIntent(packageName, deeplink);
        if (intent == null) {
            return false;
        }
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info != null && info.activityInfo != null
                && (TextUtils.isEmpty(packageName) || packageName.equals(info.activityInfo.packageName));
    }

    /** Starts the ad's app by its deeplink; false when the deeplink does not lead into the package. */
    public boolean tryLaunchApp(String brand, String packageName, String deeplink) {
        if (!validateDeeplink(null, packageName, deeplink)) {
            return false;
        }
        try {
            Intent intent = deeplinkIntent(packageName, deeplink);
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.logErrorThrowable("AdRenderer", "launch " + brand, e);
            return false;
        }
    }
}
