/*
 * Looks up remote config strings in one private preferences file, opened again on each read.
 */
package app.config.remote2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the remote config values that {@link RemoteConfigManager} waits for: the global value (type 0) or the
 * value of one key (types 1 and 2), from the app's settings file {@value #PREFS} (keys "global" and
 * "&lt;type&gt;:&lt;key&gt;"); null when there is none.
 */
public class ConfigReader {
    public static final String PREFS = "remote_config";

    public final Context context;

    public ConfigReader(Context context) {
        this.context = context;
    }

    public String readValue(int type, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Type 0 ignores the key; any other type builds the entry name from type and key, so type
        // 2 with key "ads" reads "2:ads", and the default is null.
        return type == 0 ? prefs.getString("global", null) : prefs.getString(type + ":" + key, null);
    }
}
