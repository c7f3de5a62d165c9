/*
 * Reads files packed in the APK's assets through the context's AssetManager. A null or empty name
 * or a null context gives false or "" without touching the assets.
 */
package app.asset.config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's packed assets.
 */
public class AssetTextReader {

    /** Whether the asset {@code name} exists (and can be opened). */
    public static boolean assetExistsAt(String name, Context context) {
        if (name == null || name.isEmpty() || context == null) {
            return false;
        }
        // Opening is the only test, and try-with-resources closes the stream straight away.
        try (InputStream in = context.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The text (UTF-8) of the asset {@code name}, or "" when it cannot be read. */
    public static String readAssetString(String name, Context context) {
        if (name == null || name.isEmpty() || context == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Collects all bytes before decoding, so a multi-byte UTF-8 character split across two
            // 4096-byte reads still decodes correctly.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Read failures give "", the same as an empty asset, so callers cannot tell the two
            // apart.
            return "";
        }
    }
}
