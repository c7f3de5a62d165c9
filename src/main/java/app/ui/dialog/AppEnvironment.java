/*
 * Singleton that reads string settings from the SDK configuration and holds one exit task, which
 * exit runs at most once.
 */
package app.ui.dialog;

import android.content.SharedPreferences;

import app.boot.SdkManager;

/**
 * The channel's settings (read from the app's SDK settings) and the app's exit task.
 */
public class AppEnvironment {

    private static volatile AppEnvironment instance;

    /**
     * Replaced by each setExitTask call and cleared by exit.
     */
    private Runnable exitTask;

    public static AppEnvironment getInstance() {
        if (instance == null) {
            synchronized (AppEnvironment.class) {
                if (instance == null) {
                    instance = new AppEnvironment();
                }
            }
        }
        return instance;
    }

    public String getConfigValue(String key) {
        SharedPreferences prefs = SdkManager.getInstance().getConfig();
        // Returns "" both when the SDK has no settings and when the key is absent.
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public void setExitTask(Runnable task) {
        exitTask = task;
    }

    /** Runs the exit task that was set, once. */
    public void exit() {
        // The field is cleared before the task runs, so a second exit call, including one made
        // from inside the task, does nothing.
        Runnable task = exitTask;
        exitTask = null;
        if (task != null) {
            task.run();
        }
    }
}
