/*
 * Forwards application and activity lifecycle callbacks one to one to the EventDispatcher
 * singleton, so the dispatcher sees app creation, base-context attachment and activity create,
 * start, resume and pause.
 */
package app.ads.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.mediation.base.EventDispatcher;
import app.sdk.core.common.service.lifecycle.AppLifecycle;

@ServiceImpl
public class LifecycleDelegate implements AppLifecycle {
    @Override
    public void onAppCreate(Application app) {
        EventDispatcher.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onAttachBaseContext(Application app, Context base) {
        EventDispatcher.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        EventDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityStart(Activity activity) {
        EventDispatcher.getInstance().activityOnStart(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        EventDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        EventDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void onSdkInit() {
        // Only obtains the singleton, which creates the dispatcher at SDK init without calling
        // anything else on it.
        EventDispatcher.getInstance();
    }

    @Override
    public void onInit(Context context) {
        // The context argument is not used; initialization goes through the dispatcher alone.
        EventDispatcher.getInstance().init();
    }
}
