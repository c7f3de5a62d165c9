/*
 * Creates one shared instance on first use and binds it to the application once, through init.
 * Binding opens a private preferences file named after the package plus ".config". Later init
 * calls and null applications are ignored, and isInitialized reports whether binding happened.
 */
package app.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's config store, set up at the app's start ({@code ConfigInitializer}).
 */
public class ConfigManager {

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance created on
     * another thread.
     */
    private static volatile ConfigManager instance;

    private Application application;
    private SharedPreferences prefs;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void init(Application app) {
        if (application != null || app == null) {
            return;
        }
        application = app;
        prefs = app.getSharedPreferences(app.getPackageName() + ".config", Context.MODE_PRIVATE);
    }

    public boolean isInitialized() {
        return application != null;
    }
}
