/*
 * Starts the PopupAdManager singleton's queue, called on the main thread because runsOnMainThread
 * returns true.
 */
package app.startup;

import android.app.Application;

import ads.install.cache.PopupAdManager;

public class PushInitializer implements Initializer {
    @Override
    public boolean runsOnMainThread() {
        return true;
    }

    @Override
    public void init(Application app) {
        PopupAdManager.getInstance().startQueue();
    }
}
