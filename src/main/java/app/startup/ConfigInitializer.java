/*
 * Initializes the ConfigManager singleton with the Application, posted to the main thread because
 * runsOnMainThread returns true.
 */
package app.startup;

import android.app.Application;

import app.config.ConfigManager;

public class ConfigInitializer implements Initializer {
    @Override
    public boolean runsOnMainThread() {
        return true;
    }

    @Override
    public void init(Application app) {
        ConfigManager.getInstance().init(app);
    }
}
