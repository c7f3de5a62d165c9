/*
 * The central entry for process start-up and for fanning out activity lifecycle events. The
 * application callbacks record the Application, set the shared context, and forward to every
 * module service that ModuleLoader finds for the three lifecycle interfaces, always in the same
 * order. onAppCreate prepares storage, reporting and SdkManager before the services see their
 * create call; it then loads stored state and finally lets a deferred SDK start run. init2 can run
 * onAppCreate itself when the application callbacks never reached this class, and ActivityTracker
 * watches every activity while the dispatch methods serve the game activity.
 */
package app.boot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.config.ModuleLoader;
import com.jf.pgt.AbstractAdHelper;
import com.renbetia.SplashLauncher;
import com.tencent.mmkv.MMKV;

import ad.mediation.base.EventDispatcher;

import app.analytics.core.AnalyticsReportDispatcher;
import app.core.monitor.listener.AuthListener;
import app.asset.config.ElapsedTimeClock;
import app.asset.config.PreferenceHelper;
import app.navigation.AppContext;
import app.ui.core.common.service.lifecycle.SdkLifecycleCallbacks;
import app.sdk.core.common.report.ReportDispatcherHolder;
import app.sdk.pay.order.PayManager;
import app.startup.InitializerRegistry;
import app.startup.callback.EventReporter;
import app.startup.callback.ResponseHandler;
import app.startup.flow.LaunchController;

/**
 * The app's start and the SDK's lifecycle fan-out.
 * {@link SdkApplication} hands its attachBaseContext/onCreate here; the game activity's
 * {@code AppLifecycle} hands its activity events here (onCreate → dispatchActivityCreate,
 * onPause → dispatchActivityPause, onResume → dispatchActivityResume); the bridge calls {@link #init2}.
 */
public final class LaunchBootstrap {

    /**
     * This is set by attachBaseContext and onAppCreate; init2 reads null here as a sign that the
     * app start never came through.
     */
    private static Application application;
    /**
     * This holds the activity from dispatchActivityCreate; ActivityTracker compares against it by
     * identity to limit the start and destroy hooks to the game activity.
     */
    private static Activity gameActivity;

    private LaunchBootstrap() {
    }

    public static void attachBaseContext(Application app, Context base) {
        application = app;
        AppContext.context = app;
        // SdkManager gets the base context this early so that getSafeContext has a fallback before
        // onCreate hands over the Application.
        SdkManager.getInstance().attachBaseContext(base);
        // launch funnel: 1 app attached, 2 app created, 3 first activity created (4: the game activity)
        EventTracker.raiseLevel(1);
        // the module services (ClassConfig's registries): base context attached
        for (app.ad.core.common.module.lifecycle.AppLifecycle s : ModuleLoader.getServices(app.ad.core.common.module.lifecycle.AppLifecycle.class)) {
            s.onAttach(base);
        }
        for (app.sdk.core.common.service.lifecycle.AppLifecycle s : ModuleLoader.getServices(app.sdk.core.common.service.lifecycle.AppLifecycle.class)) {
            s.onAttachBaseContext(app, base);
        }
        for (SdkLifecycleCallbacks s : ModuleLoader.getServices(SdkLifecycleCallbacks.class)) {
            s.attachBaseContext(app, base);
        }
    }

    public static void onAppCreate(Application app) {
        application = app;
        AppContext.context = app;
        MMKV.initialize(app);
        EventTracker.raiseLevel(2);
        PreferenceHelper.init(app);
        ElapsedTimeClock.getInstance().syncTime();
        // The dispatcher is set before the module services' create calls below run.
        ReportDispatcherHolder.dispatcher = new AnalyticsReportDispatcher();
        SdkManager sdk = SdkManager.getInstance();
        sdk.setApplication(app);
        // Registering here lets ActivityTracker see every activity of the process, including those
        // created before the game activity.
        app.registerActivityLifecycleCallbacks(new ActivityTracker(sdk));
        InitializerRegistry.initAll(app);
        for (app.ad.core.common.module.lifecycle.AppLifecycle s : ModuleLoader.getServices(app.ad.core.common.module.lifecycle.AppLifecycle.class)) {
            s.onCreate(app);
        }
        for (app.sdk.core.common.service.lifecycle.AppLifecycle s : ModuleLoader.getServices(app.sdk.core.common.service.lifecycle.AppLifecycle.class)) {
            s.onAppCreate(app);
        }
        for (SdkLifecycleCallbacks s : ModuleLoader.getServices(SdkLifecycleCallbacks.class)) {
            s.onApplicationCreate(app);
        }
        // the account module's service (the spending cap and openAuth read it from the hook registry)
        for (AuthListener s : ModuleLoader.getServices(AuthListener.class)) {
            ReportDispatcherHolder.authListener = s;
        }
        // conversion-event rules: the stored active time, then the rules from the rules server
        EventReporter.getInstance().loadStoredState();
        ResponseHandler.getInstance().loadAsync();
        // the launch routing waits for the SDK start (SdkManager result listener)
        LaunchController.getInstance().registerActivityCallback(true);
        // This runs after the launch callback is registered, so an SDK start requested earlier
        // fires its result listeners while the launch routing is already listening.
        sdk.onContextReady();
        // the real-name gate of the launch (once per process): the registration screen or the age check
        new SplashLauncher().init(app);
    }

    /** SDK init from the game's bridge, with its feature flags. */
    public static void init2(Context context, FeatureFlags flags) {
        // Null flags leave the log level as it was.
        if (flags != null) {
            SdkManager.getInstance().setLogLevel(flags.isDebugMode() ? android.util.Log.DEBUG : android.util.Log.INFO);
        }
        // When the application's onCreate was not forwarded, the caller's application context runs
        // the whole app start here; that sets application, so a later call skips this step.
        if (application == null && context != null && context.getApplicationContext() instanceof Application) {
            onAppCreate((Application) context.getApplicationContext());
        }
        for (app.sdk.core.common.service.lifecycle.AppLifecycle s : ModuleLoader.getServices(app.sdk.core.common.service.lifecycle.AppLifecycle.class)) {
            // Each SDK-lifecycle service gets onSdkInit and then onInit for the same context
            // before the next service is called.
            s.onSdkInit();
            s.onInit(context);
        }
        for (SdkLifecycleCallbacks s : ModuleLoader.getServices(SdkLifecycleCallbacks.class)) {
            s.init3(context);
        }
        // The payment plugins are attached last, after every service has seen the init.
        PayManager.getSdk().attachPlugins(context);
    }

    /** The game activity was created (called from AppLifecycle.onCreate). */
    public static void dispatchActivityCreate(Activity activity) {
        // The activity is recorded before the fan-out so that ActivityTracker's start and destroy
        // checks can match it.
        gameActivity = activity;
        SdkManager.getInstance().setTopActivity(activity);
        for (app.sdk.core.common.service.lifecycle.AppLifecycle s : ModuleLoader.getServices(app.sdk.core.common.service.lifecycle.AppLifecycle.class)) {
            s.onActivityCreate(activity);
        }
        for (SdkLifecycleCallbacks s : ModuleLoader.getServices(SdkLifecycleCallbacks.class)) {
            s.onActivityCreate(activity);
        }
    }

    /** The game activity was paused (called from AppLifecycle.onPause). */
    public static void dispatchActivityPause(Activity activity) {
        for (app.sdk.core.common.service.lifecycle.AppLifecycle s : ModuleLoader.getServices(app.sdk.core.common.service.lifecycle.AppLifecycle.class)) {
            s.onActivityPause(activity);
        }
        for (SdkLifecycleCallbacks s : ModuleLoader.getServices(SdkLifecycleCallbacks.class)) {
            s.onActivityPause(activity);
        }
    }

    /** The game activity was resumed (called from AppLifecycle.onResume). */
    public static void dispatchActivityResume(Activity activity) {
        // Resume makes the game activity both the active and the top activity in SdkManager.
        SdkManager.getInstance().setActiveActivity(activity);
        for (app.sdk.core.common.service.lifecycle.AppLifecycle s : ModuleLoader.getServices(app.sdk.core.common.service.lifecycle.AppLifecycle.class)) {
            s.onActivityResume(activity);
        }
        for (SdkLifecycleCallbacks s : ModuleLoader.getServices(SdkLifecycleCallbacks.class)) {
            s.onActivityResume(activity);
        }
    }

    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SdkLifecycleCallbacks s : ModuleLoader.getServices(SdkLifecycleCallbacks.class)) {
            s.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void dispatchNewIntent(Activity activity, Intent intent) {
        for (SdkLifecycleCallbacks s : ModuleLoader.getServices(SdkLifecycleCallbacks.class)) {
            s.onActivityNewIntent(intent);
        }
    }

    /** Keeps SdkManager's active and top activities for every activity of the app. */
    static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        private final SdkManager sdk;

        ActivityTracker(SdkManager sdk) {
            this.sdk = sdk;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Any newly created activity becomes the top one until another resumes, and the funnel
            // level 3 is raised for every creation.
            sdk.setTopActivity(activity);
            EventTracker.raiseLevel(3);
            for (AbstractAdHelper plugin : PayManager.getSdk().getPlugins()) {
                plugin.onActivityCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The identity check means onActivityStart reaches the services only for the game
            // activity, and nothing is sent before dispatchActivityCreate has recorded it.
            if (activity == gameActivity) {
                for (app.sdk.core.common.service.lifecycle.AppLifecycle s : ModuleLoader.getServices(app.sdk.core.common.service.lifecycle.AppLifecycle.class)) {
                    s.onActivityStart(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Any resumed activity, not just the game activity, becomes both active and top.
            sdk.setActiveActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (AbstractAdHelper plugin : PayManager.getSdk().getPlugins()) {
                plugin.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // SdkManager drops its references only if they still point at this activity, so a
            // newer activity stays in place.
            sdk.clearActivity(activity);
            // the ad plugin's activity hooks come through the module services; their lifecycle has no destroy
            if (activity == gameActivity) {
                // EventDispatcher hears about a destroy only for the game activity; the payment
                // plugins hear about every activity.
                EventDispatcher.getInstance().activityOnDestroy(activity);
            }
            for (AbstractAdHelper plugin : PayManager.getSdk().getPlugins()) {
                plugin.onActivityDestroyed(activity);
            }
        }
    }
}
