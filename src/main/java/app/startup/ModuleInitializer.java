/*
 * Initializes CacheManager with the Application; the registry posts this to the main thread
 * because runsOnMainThread returns true.
 */
package app.startup;

import android.app.Application;

import app.download.cache2.CacheManager;

public final class ModuleInitializer implements Initializer {

    @Override
    public boolean runsOnMainThread() {
        return true;
    }

    @Override
    public void init(Application application) {
        CacheManager.initialize(application);
    }
}
