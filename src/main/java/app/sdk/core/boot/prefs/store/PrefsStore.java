/*
 * Maps small integer type codes to storage keys and reads or writes KvStore values under them.
 * Integers accept codes 12 and 23; byte arrays accept codes 19 to 22, 24 and 25, and az converts
 * them to a string for storage and back on reading. Each method picks its key in a switch, and any
 * other code is ignored.
 */
package app.sdk.core.boot.prefs.store;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.asset.config.KvStore;

public final class PrefsStore {

    public static void init(Context context) {
    }

    /**
     * Unknown codes return without writing anything.
     */
    public static void putInt(int type, int value) {
        String key = "";
        switch (type) {
            case 23:
                key = HexDecryptUtils.decrypt(new byte[]{},
                        187);
                break;
            case 12:
                key = Base64DecryptUtils.decrypt(new byte[]{},
                        34);
                break;
            default:
                return;
        }
        KvStore.putInt(key, value);
    }

    /**
     * Unknown codes leave the result at 0, and any exception thrown while reading is printed and
     * also yields 0.
     */
    public static int getIntValue(int type) {
        int result = 0;
        try {
            switch (type) {
                case 12:
                    result = KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 34),
                                    0);
                    break;
                case 23:
                    result = KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 187),
                                    0);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The bytes are converted to a string by az before being stored; unknown codes write nothing.
     */
    public static void putBytes(int type, byte[] data) {
        String key = "";
        switch (type) {
            case 24:
                key = HexDecryptUtils.decrypt(new byte[]{}, 205);
                break;
            case 19:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 26);
                break;
            case 22:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 191);
                break;
            case 21:
                key = HexDecryptUtils.decrypt(new byte[]{}, 184);
                break;
            case 25:
                key = HexDecryptUtils.decrypt(new byte[]{}, 94);
                break;
            case 20:
                key = HexDecryptUtils.decrypt(new byte[]{}, 11);
                break;
            default:
                return;
        }
        KvStore.putString(key, az.i11I1111(data));
    }

    /**
     * Unknown codes return an empty array at once; otherwise the stored string, defaulting to ""
     * when the key is absent, is converted back to bytes by az.
     */
    public static byte[] getBytes2(int type) {
        String key = "";
        switch (type) {
            case 24:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 48);
                break;
            case 22:
                key = HexDecryptUtils.decrypt(new byte[]{}, 30);
                break;
            case 19:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 136);
                break;
            case 20:
                key = HexDecryptUtils.decrypt(new byte[]{}, 85);
                break;
            case 21:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 211);
                break;
            case 25:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 190);
                break;
            default:
                return "".getBytes();
        }
        String val = KvStore.getString(key, "");
        return az.ii1i1111(val);
    }
}
