/*
 * Static holders for the shared PrefsStore, ConfigEditor and AdShower; the class can't be
 * instantiated, and readers must check each field for null before use.
 */
package ad.mediation.common.framework.config;

import ad.mediation.common.framework.config.store.AdShower;
import ad.mediation.common.framework.config.store.ConfigEditor;
import ad.mediation.common.framework.config.store.PrefsStore;

/** Optional rule stores of the mediation; each stays null until a module sets it. */
public final class ConfigRegistry {
    public static PrefsStore prefsStore;
    public static ConfigEditor configEditor;
    public static AdShower adShower;

    private ConfigRegistry() {
    }
}
