/*
 * Starts OneTrack when the app starts, using a Configuration whose first two arguments are both
 * the app's package name.
 */
package com.xiaomi.onetrack;

import android.app.Application;

import app.startup.Initializer;

/**
 * Starts the OneTrack pipeline at the app's start (InitializerRegistry), with the app's package as its app id.
 */
public class OneTrackInitializer implements Initializer {

    /**
     * Returning false tells the start-up registry that this initializer does not need the main
     * thread.
     */
    @Override
    public boolean runsOnMainThread() {
        return false;
    }

    @Override
    public void init(Application app) {
        OneTrack.init(app, new Configuration(app.getPackageName(), app.getPackageName(), "", "",
                OneTrack.Mode.APP, false));
    }
}
