/*
 * Reads every entry of a named private SharedPreferences file and rebuilds the editor's skip set
 * from the keys whose value is Boolean true, then marks the editor active when any key made it in.
 */
package ad.mediation.common.framework.config.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Loads the saved skip rules (an ad type per key, value true = skip) into a {@link ConfigEditor}. */
public class PrefsStore {
    public final Context context;
    public final String name;
    public final ConfigEditor editor;

    public PrefsStore(Context context, String name, ConfigEditor editor) {
        this.context = context;
        this.name = name;
        this.editor = editor;
    }

    public void load() {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The set is cleared first, so a load replaces the earlier rules rather than merging with
        // them; types no longer saved as true drop out.
        editor.skippedTypes.clear();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Only a stored Boolean true counts; false, the string "true" and other types are
            // ignored.
            if (Boolean.TRUE.equals(entry.getValue())) {
                editor.skippedTypes.add(entry.getKey());
            }
        }
        // E.g. an empty or all-false file leaves the set empty and active false.
        editor.active = !editor.skippedTypes.isEmpty();
    }
}
