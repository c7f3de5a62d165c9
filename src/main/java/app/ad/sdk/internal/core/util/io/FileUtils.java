package app.ad.sdk.internal.core.util.io;

import android.text.TextUtils;

import java.io.File;

/**
 * File checks of the ad loaders.
 */
public class FileUtils {
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
