/*
 * Returns absolute paths of app directories and creates each directory when it is missing.
 */
package app.ad.util;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.File;

public final class StorageDirs {

    public static String getFilesSubDir(Context context, String dirName) {
        File dir = new File(context.getFilesDir(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getExternalDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // Falls back to internal files storage when getExternalFilesDir returns null.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File baseDir = new File(dir.getAbsolutePath(), Base64DecryptUtils.decrypt(new byte[0], 125));
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        return baseDir.getAbsolutePath();
    }
}
