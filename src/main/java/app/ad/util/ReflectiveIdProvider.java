/*
 * Obtains an identifier string by loading a class by name at runtime and invoking its static
 * method that takes a Context, so the class does not have to be present at build time. Any failure
 * along the way yields null.
 */
package app.ad.util;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ReflectiveIdProvider {

    /**
     * Calls a static String method taking a Context on a class loaded by name; returns null when unavailable.
     */
    public static String fetchProviderId(Context context) {
        String str = Base64DecryptUtils.decrypt(new byte[]{}, 171);
        try {
            // If the class cannot be loaded, the outer catch returns null.
            Class<?> cls = Class.forName(str);
            try {
                String str2 = (String) cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 112), Context.class).invoke(null, context);
                try {
                    // A logging failure is swallowed so that it cannot discard a value that was
                    // already obtained.
                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 217) + str2);
                } catch (Exception e) {
                }
                return str2;
            } catch (Exception e2) {
                return null;
            }
        } catch (Exception e3) {
            return null;
        }
    }
}
