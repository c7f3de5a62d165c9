/*
 * Keeps one launcher for the whole process that holds the current game activity through a weak
 * reference. When asked, it starts the activity named by SETTINGS_ACTIVITY in that activity's own
 * package. setActivity must run before launch, or nothing opens.
 */
package app.activity.reflect;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Opens the debug settings screen over the game activity.
 */
public class PluginLauncher {
    public static final String SETTINGS_ACTIVITY = "com.d.j.SettingsActivity";
    private static PluginLauncher instance;
    /**
     * Weak so the launcher never keeps a destroyed activity in memory.
     */
    private WeakReference<Activity> activity;

    public static synchronized PluginLauncher getInstance() {
        if (instance == null) {
            instance = new PluginLauncher();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void launch() {
        // Returns quietly when setActivity never ran, the activity has been collected, or it is
        // already finishing.
        Activity host = activity == null ? null : activity.get();
        if (host == null || host.isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(host, SETTINGS_ACTIVITY);
        host.startActivity(intent);
    }
}
