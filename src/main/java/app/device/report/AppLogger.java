/*
 * Keeps one log string in a PrefStore opened under a decoded name: logInfo stores the text under
 * one decoded key, and readLog reads a separately decoded key, returning an empty string when
 * nothing is stored.
 */
package app.device.report;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.util.PrefStore;

public class AppLogger {
    public static PrefStore logger = new PrefStore(HexDecryptUtils.decrypt(new byte[]{}, 218));

    public static void logInfo(String str) {
        logger.putString(Base64DecryptUtils.decrypt(new byte[]{}, 144), str);
    }

    public static String readLog() {
        return logger.getString(HexDecryptUtils.decrypt(new byte[]{}, 136), "");
    }
}
