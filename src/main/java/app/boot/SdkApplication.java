/*
 * Application entry point that forwards base-context attachment and app creation to
 * LaunchBootstrap after the framework's own handling.
 */
package app.boot;

import android.app.Application;
import android.content.Context;

public class SdkApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is already attached when LaunchBootstrap receives
        // it.
        LaunchBootstrap.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LaunchBootstrap.onAppCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
