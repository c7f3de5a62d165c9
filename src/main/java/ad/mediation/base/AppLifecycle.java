/*
 * Counts calls for each status string in one shared map, under the instance lock. A new status
 * starts at 1 and each later call adds one, so "a" then "a" gives 2.
 */
package ad.mediation.base;

import java.util.HashMap;

/** Counts the ad slots registered per source status. */
public final class AppLifecycle {
    private static final AppLifecycle instance = new AppLifecycle();
    public final HashMap<String, Integer> adSources = new HashMap<>();

    public static AppLifecycle getInstance() {
        return instance;
    }

    public synchronized void trackAdSource(String status) {
        Integer count = adSources.get(status);
        adSources.put(status, count == null ? 1 : count + 1);
    }
}
