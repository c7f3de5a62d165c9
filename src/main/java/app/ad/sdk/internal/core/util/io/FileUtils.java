/*
 * Path checks for downloaded ad files. Every method returns false for a null, empty or missing
 * path before touching the file system.
 */
package app.ad.sdk.internal.core.util.io;

import android.text.TextUtils;

import app.ad.util.AppContext;

import java.io.File;

/**
 * File checks of the ad loaders.
 */
public class FileUtils {
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Whether the file at path is an installable APK. */
    public static boolean isApk(String path) {
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, so a
        // partial download fails this check.
        return exists(path)
                && AppContext.getAppContext().getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /** Deletes the file at path (the downloaded APK, once its app is installed). */
    public static boolean deleteFile(String path) {
        // False when the file is absent or File.delete fails.
        return exists(path) && new File(path).delete();
    }
}
