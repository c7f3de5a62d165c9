/*
 * Singleton facade that forwards the application and activity lifecycle calls one-to-one to the
 * AnalyticsDispatcher singleton. The dispatcher is looked up on every call rather than stored, so
 * this class keeps no state of its own besides its instance. Callers are expected to follow the
 * platform order: init and attach before application create, then the activity create, resume,
 * pause and result calls. The new-intent call is accepted but goes nowhere.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.talmetec.dispatch.AnalyticsDispatcher;

/**
 * The SDK service's lifecycle hub ({@link SdkServiceImpl}): hands the application and activity
 * events to the analytics dispatcher, which starts and feeds its tracker plugins.
 */
public class AppLifecycle {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile AppLifecycle instance;


    public static AppLifecycle getInstance() {
        if (instance == null) {
            synchronized (AppLifecycle.class) {
                if (instance == null) {
                    instance = new AppLifecycle();
                }
            }
        }
        return instance;
    }

    /**
     * Passes the context straight to the dispatcher's init.
     */
    public void init(Context context) {
        AnalyticsDispatcher.getInstance().init(context);
    }

    /**
     * Called from the application's attachBaseContext, before applicationOnCreate.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(application, base);
    }

    public void applicationOnCreate(Application application) {
        AnalyticsDispatcher.getInstance().applicationOnCreate(application);
    }

    public void activityOnCreate(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnCreate(activity);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AnalyticsDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnResume(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnPause(activity);
    }

    /** The analytics plugins have no new-intent hook. */
    public void activityOnNewIntent(Intent intent) {
    }
}
