/*
 * A content observer with no handler that clears RemoteConfigManager's shared cached result when
 * it watches type 0.
 */
package app.config.remote2;

import android.database.ContentObserver;

/**
 * Watches one remote config value for {@link RemoteConfigManager}; when the global value changes, the cached
 * one is dropped so the next read asks again.
 */
public class SettingsObserver extends ContentObserver {
    public final RemoteConfigManager manager;
    public final int type;
    public final String key;

    public SettingsObserver(RemoteConfigManager manager, int type, String key) {
        super(null);
        this.manager = manager;
        this.type = type;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Changes seen by an observer of any other type do nothing here.
        if (type == 0) {
            RemoteConfigManager.cachedResult = null;
        }
    }
}
