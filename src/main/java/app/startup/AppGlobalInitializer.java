/*
 * Stores the Application in AppGlobal as its context; the registry runs this on a worker thread.
 */
package app.startup;

import android.app.Application;

import com.market.sdk.utils.AppGlobal;

public class AppGlobalInitializer implements Initializer {
    @Override
    public boolean runsOnMainThread() {
        return false;
    }

    @Override
    public void init(Application app) {
        AppGlobal.setContext(app);
    }
}
