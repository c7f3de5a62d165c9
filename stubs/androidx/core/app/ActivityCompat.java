// Stand-in for androidx.core.app.ActivityCompat (androidx core, an AAR): the permission request the app calls.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    /**
     * Passes straight to the platform; androidx also rejects null or empty entries and handles API
     * levels below 23.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
