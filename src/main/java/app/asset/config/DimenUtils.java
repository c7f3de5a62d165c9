/*
 * Looks up a dimension resource by name, type and package at run time and returns its size in
 * pixels, or 0 when no such resource is found.
 */
package app.asset.config;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DimenUtils {
    public static int getResourcePixelSize(Context context) {
        int result = 0;

        int resourceId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 47), Base64DecryptUtils.decrypt(new byte[]{}, 250));
        // getIdentifier returns 0 for an unknown resource, so this check keeps
        // getDimensionPixelSize from being called with an invalid id.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
