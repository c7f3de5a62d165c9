/*
 * Runs every registered startup step when initAll is called with the Application. The class list
 * is built on first access. Each class is instantiated through its no-argument constructor, and
 * each instance is dispatched to the main thread or the shared worker executor according to
 * runsOnMainThread. Dispatch is asynchronous in both cases, so the list order fixes only the order
 * of submission, not the order of completion.
 */
package app.startup;

import android.app.Application;

import app.ad.util.ThreadPools;
import app.ad.util.Logger2;
import app.ad.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class InitializerRegistry {

    /**
     * Filled on first use by getInitializers and null until then.
     */
    public static List<Class<? extends Initializer>> initializers;

    public static void initAll(final Application app) {
        for (Class<? extends Initializer> cls : getInitializers()) {
            Initializer initializer = null;
            if (cls == null)
                continue;
            try {
                // Needs an accessible no-argument constructor; a failure is logged and that class
                // is skipped.
                initializer = cls.newInstance();
            } catch (Exception e) {
                String msg = e.getMessage();
                Logger2.logError(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 178), msg);
            }

            if (initializer == null) {
                continue;
            }
            // Each step's runsOnMainThread is queried on the thread that calls initAll, before
            // dispatch.
            if (initializer.runsOnMainThread()) {
                runOnMainThread(initializer, app);
            } else {
                runInBackground(initializer, app);
            }
        }
    }

    /**
     * Builds the list only while it is still null, so later calls return the same list.
     */
    public static List<Class<? extends Initializer>> getInitializers() {
        if (initializers == null) {
            initializers = new ArrayList<>();
            initializers.add(AppGlobalInitializer.class);
            initializers.add(ConfigInitializer.class);
            initializers.add(ModuleInitializer.class);
            initializers.add(ReceiverInitializer.class);
            initializers.add(DebugToggleInitializer.class);
            initializers.add(PushInitializer.class);
            initializers.add(LandingPageInitializer.class);
            initializers.add(com.xiaomi.onetrack.OneTrackInitializer.class);
        }
        return initializers;
    }

    public static void runOnMainThread(final Initializer initializer, final Application app) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (initializer != null)
                    initializer.init(app);
            }
        });
    }

    public static void runInBackground(final Initializer initializer, final Application app) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (initializer != null)
                    initializer.init(app);
            }
        });
    }
}
