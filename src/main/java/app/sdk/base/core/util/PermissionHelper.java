package app.sdk.base.core.util;

import android.app.Activity;
import android.os.Build;

/**
 * Asks the user for permissions on the game activity; the answer comes back to its onRequestPermissionsResult
 * with request code 1.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 1;

    public static void requestPermissions(Activity activity, String[] permissions) {
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }
}
