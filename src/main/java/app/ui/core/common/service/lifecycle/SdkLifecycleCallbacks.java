/*
 * Lifecycle interface for an SDK module service, pairing application-level setup hooks with
 * per-activity hooks.
 */
package app.ui.core.common.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Application and activity lifecycle hooks of an SDK module service (see {@code com.app.config.ModuleLoader}).
 */
public interface SdkLifecycleCallbacks {
    void init3(Context context);

    /**
     * Receives both the application and the base context, since the hook runs before the
     * application's own context is attached.
     */
    void attachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void warmUp();

    void onActivityCreate(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityNewIntent(Intent intent);
}
