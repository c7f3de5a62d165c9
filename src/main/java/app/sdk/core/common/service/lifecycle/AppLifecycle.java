/*
 * Callback set that a service implements to follow application creation, base-context attach,
 * activity create, start, resume and pause, SDK init and a Context-based init; nothing here fixes
 * their order.
 */
package app.sdk.core.common.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Application and activity lifecycle hooks handed to a service implementation.
 */
public interface AppLifecycle {
    void onAppCreate(Application app);

    void onAttachBaseContext(Application app, Context base);

    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onSdkInit();

    void onInit(Context context);
}
