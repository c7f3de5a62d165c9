/*
 * Keeps an on/off flag as a string in a preference store that is created lazily and shared through
 * a static field. A caller can force the flag on by passing true for the client-side argument,
 * which skips the stored value entirely.
 */
package app.ad.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class ConfigSwitch {
    /**
     * Whichever of isFlagSet or setFlag runs first creates the store, using the name that method
     * passes, and later calls reuse it.
     */
    public static PrefStore sPrefStore;

    public static boolean isFlagEnabled(boolean fromClientSide) {
        if (fromClientSide) {
            return true;
        }
        return isFlagSet();
    }

    public static boolean isFlagSet() {
        if (sPrefStore == null) {
            sPrefStore = new PrefStore(HexDecryptUtils.decrypt(new byte[]{}, 194));
        }
        String flag = sPrefStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 152));
        // The flag counts as set only when the stored string equals one specific value.
        return TextUtils.equals(flag, Base64DecryptUtils.decrypt(new byte[]{}, 113));
    }

    public static void setFlag(boolean flag) {
        if (sPrefStore == null) {
            sPrefStore = new PrefStore(HexDecryptUtils.decrypt(new byte[]{}, 1));
        }
        sPrefStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 158), flag ? Base64DecryptUtils.decrypt(new byte[]{}, 223) : Base64DecryptUtils.decrypt(new byte[]{}, 166));
    }
}
