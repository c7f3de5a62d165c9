package app.asset.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's packed assets.
 */
public class AssetTextReader {

    /** Whether the asset {@code name} exists (and can be opened). */
    public static boolean assetExistsAt(String name, Context context) {
        if (name == null || name.isEmpty() || context == null) {
            return false;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
