/*
 * Holds one process-wide flag that starts false; nothing here stores it, so every new process
 * starts locked.
 */
package app.data.db;

/**
 * State of the debug settings panel ({@code com.d.j.SettingsActivity}): set once its unlock code
 * has been entered in this process.
 */
public final class DatabaseInitializer {

    public static boolean unlocked = false;

    private DatabaseInitializer() {
    }
}
