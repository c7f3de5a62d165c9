/*
 * Helpers that check and request Android permissions. On Android M and later they use the
 * runtime-permission API; on older versions they use the PackageManager grant check.
 * hasPermissions requires every listed permission to be granted, while hasRequestedPermission only
 * looks at the permissions the package declares, not whether they are granted.
 */
package app.asset.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; an empty argument list returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasRequestedPermission(Context context, String permission) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            for (String p : packageInfo.requestedPermissions) {
                // Matching uses contains, not equals, so a short name matches any declared
                // permission whose text includes it.
                if (p.contains(permission)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return false;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(context, permission);
            return result == PackageManager.PERMISSION_GRANTED;
        } else {
            int result = context.getPackageManager().checkPermission(permission, context.getPackageName());
            return result == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static void requestPermissions(Activity activity, String... permissions) {
        // A null or empty array sends no request at all.
        if (permissions != null && permissions.length > 0) {
            try {
                // The request code is always 1, so every result callback sees the same code. Any
                // exception is swallowed, and the caller gets no signal.
                ActivityCompat.requestPermissions(activity, permissions, 1);
            } catch (Exception ignore) {
            }
        }
    }

    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
