/*
 * Registers itself with the application's activity callbacks the first time getInstance is called,
 * then counts started activities. The step from 0 to 1 sends true and the step back to 0 sends
 * false to every registered Registrable. Only the started and stopped callbacks do work; the
 * others are empty.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.ad.util.AppContext;

/**
 * Tells registered parts when the app comes to the foreground (first activity started)
 * or goes to the background (last activity stopped).
 */
public class ComponentRegistry implements Application.ActivityLifecycleCallbacks {
    public static ComponentRegistry instance;
    public final List<Registrable> registrables = new ArrayList<>();
    /**
     * Number of activities between start and stop. Moving from activity A to B gives start B
     * (count 2), then stop A (count 1), so no visibility change is sent.
     */
    public int startedCount;

    public static synchronized ComponentRegistry getInstance() {
        if (instance == null) {
            instance = new ComponentRegistry();
            // With no application available the registry is still created but never hears activity
            // events, and later calls do not retry the registration because the instance already
            // exists.
            Application app = AppContext.getApplication();
            if (app != null) {
                app.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public synchronized void register(Registrable registrable) {
        // Null and already present entries are skipped, so each one is told once per change.
        if (registrable != null && !registrables.contains(registrable)) {
            registrables.add(registrable);
        }
    }

    public void notifyVisibility(boolean isForeground) {
        List<Registrable> copy;
        synchronized (this) {
            // Listeners run on a copy made under the lock, so a callback can register another
            // without a ConcurrentModificationException.
            copy = new ArrayList<>(registrables);
        }
        for (Registrable registrable : copy) {
            registrable.onVisibilityChanged(isForeground);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            notifyVisibility(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives for an activity
        // started before registration.
        if (startedCount > 0 && --startedCount == 0) {
            notifyVisibility(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
