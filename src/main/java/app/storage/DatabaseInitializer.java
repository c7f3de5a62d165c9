package app.storage;

import android.content.Context;

import com.xiaomi.onetrack.database2.EventDatabaseHelper;

/**
 * Opens the app's event database (creating its tables when they are not there yet).
 */
public class DatabaseInitializer {
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        new EventDatabaseHelper(context.getApplicationContext()).getWritableDatabase();
    }
}
