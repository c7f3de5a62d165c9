/*
 * Forwards each SDK lifecycle callback to the AppLifecycle singleton, passing the arguments
 * through unchanged and adding no logic or state of its own. warmUp only obtains the singleton.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ui.core.common.service.lifecycle.SdkLifecycleCallbacks;

/**
 * Marked with ServiceImpl so the annotation's module can register this class as the
 * SdkLifecycleCallbacks implementation.
 */
@ServiceImpl
public class SdkServiceImpl implements SdkLifecycleCallbacks {

    @Override
    public void init3(Context context) {
        //初始化
        AppLifecycle.getInstance().init(context);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        ///监听Application.attachBaseContext()回调
        AppLifecycle.getInstance().applicationAttachBaseContext(application, base);

    }

    @Override
    public void onApplicationCreate(Application application) {
        //监听Application.onCreate()回调
        AppLifecycle.getInstance().applicationOnCreate(application);

    }

    /**
     * Calling getInstance alone forces the singleton to exist before later callbacks need it.
     */
    @Override
    public void warmUp() {
        //预热
        AppLifecycle.getInstance();

    }

    @Override
    public void onActivityCreate(Activity activity) {
        //监听每个Activity的onCreate()
        AppLifecycle.getInstance().activityOnCreate(activity);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        //监听onActivityResult
        AppLifecycle.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);

    }

    @Override
    public void onActivityResume(Activity activity) {
        //监听Activity.onResume()
        AppLifecycle.getInstance().activityOnResume(activity);

    }

    @Override
    public void onActivityPause(Activity activity) {
        //监听Activity.onPause()
        AppLifecycle.getInstance().activityOnPause(activity);

    }

    /**
     * Only the Intent reaches AppLifecycle here; no Activity is passed.
     */
    @Override
    public void onActivityNewIntent(Intent intent) {
        //监听Activity.onNewIntent()
        AppLifecycle.getInstance().activityOnNewIntent(intent);

    }
}
