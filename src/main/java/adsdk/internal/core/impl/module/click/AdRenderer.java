/*
 * Builds a view intent for a deeplink, optionally limited to a package, and starts the activity it
 * resolves to only when that activity belongs to the given package. tryLaunchApp passes through to
 * launchDeeplink, which builds the intent with deeplinkIntent, resolves it and starts the matched
 * component, reporting success as a boolean.
 */
package adsdk.internal.core.impl.module.click;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import app.ad.util.Logger2;

/**
 * Opens an ad's app by its deeplink when the deeplink leads into the ad's package.
 */
public class AdRenderer {
    public final Context context;

    public AdRenderer(Context context) {
        this.context = context;
    }

    public Intent deeplinkIntent(String packageName, String deeplink) {
        // A null or empty deeplink gives null, which launchDeeplink turns into false.
        if (TextUtils.isEmpty(deeplink)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        if (!TextUtils.isEmpty(packageName)) {
            // With a package set, resolution only considers that package's activities.
            intent.setPackage(packageName);
        }
        // NEW_TASK lets startActivity work from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens the deeplink when it leads into the ad's package (the only check made here; validationInfo is
     * not used): true when the app was started.
     */
    public boolean launchDeeplink(String validationInfo, String packageName, String deeplink) {
        Intent intent = deeplinkIntent(packageName, deeplink);
        if (intent == null) {
            return false;
        }
        // Null here means no installed activity can handle the link.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        // The resolved activity must sit in the given package; with no package given, any resolved
        // activity is accepted.
        if (info == null || info.activityInfo == null
                || (!TextUtils.isEmpty(packageName) && !packageName.equals(info.activityInfo.packageName))) {
            return false;
        }
        try {
            // Pins the exact resolved component, so the start goes to that activity and not to a
            // chooser or another handler.
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.logErrorThrowable("AdRenderer", "open " + deeplink, e);
            return false;
        }
    }

    /** Starts the ad's app by its deeplink; false when the deeplink does not lead into the package. */
    public boolean tryLaunchApp(String brand, String packageName, String deeplink) {
        return launchDeeplink(null, packageName, deeplink);
    }
}
