/*
 * Debug helper that walks every database file the app owns, opens each read-only, and logs its
 * table names from sqlite_master on one line.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.asset.config.Logger2;

/**
 * Debug hook (openDB): opens each of the app's databases and logs its tables.
 */
public class DatabaseInitializer {
    public static final String TAG = "DatabaseInitializer";

    public static void openDB(Context context) {
        if (context == null) {
            return;
        }
        for (String name : context.databaseList()) {
            // databaseList also lists SQLite's journal, WAL and shared-memory side files; these
            // are not databases and are skipped.
            if (name.endsWith("-journal") || name.endsWith("-wal") || name.endsWith("-shm")) {
                continue;
            }
            SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
            // The type is bound as a parameter. The cursor closes through try-with-resources, and
            // the finally block closes the database even if the query throws.
            try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
                StringBuilder tables = new StringBuilder();
                while (cursor.moveToNext()) {
                    tables.append(cursor.getString(0)).append(' ');
                }
                // Example: tables "users" and "orders" in "game.db" log as "game.db: users
                // orders"; the trailing space is trimmed.
                Logger2.printInfo(TAG, name + ": " + tables.toString().trim());
            } finally {
                db.close();
            }
        }
    }
}
