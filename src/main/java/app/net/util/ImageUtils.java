/*
 * Returns a new BitmapFactory.Options that asks for ARGB_8888, four bytes per pixel with alpha. A
 * fresh object is made on each call, so callers can change it freely.
 */
package app.net.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap decoding options of ad images.
 */
public class ImageUtils {
    public static BitmapFactory.Options getDecodeOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }
}
