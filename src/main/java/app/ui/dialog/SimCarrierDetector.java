/*
 * Maps the device's SIM to a group number: 1, 2 or 3, or 0 when nothing matches. It first compares
 * the operator code from TelephonyManager against three groups of fixed prefixes. Only when that
 * code is null does it compare the first six characters of the trimmed SIM serial number with
 * three fixed values.
 */
package app.ui.dialog;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class SimCarrierDetector {

    public static int detectCarrier(Context context) {
        // Stays 0 whenever no prefix or serial value matches, including when the serial is null or
        // too short.
        int carrier = 0;

        TelephonyManager tm = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 246));
        String imsi = tm.getSimOperator();
        // Groups are tested in order, so the first group whose prefix matches wins: a hit in the
        // outer test gives 1, the middle test 2, the inner test 3.
        if (imsi != null) {
            if (!imsi.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 146)) && !imsi.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 193)) && !imsi.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 40))) {
                if (!imsi.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 230)) && !imsi.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 65)) && !imsi.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 206))) {
                    if (!imsi.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 57)) && !imsi.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 19)) && !imsi.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 174))) {
                        carrier = 0;
                    } else {
                        carrier = 3;
                    }
                } else {
                    carrier = 2;
                }
            } else {
                carrier = 1;
            }
        } else {
            // Reached only when getSimOperator returned null; a null serial here leaves the result
            // at 0.
            String serial = tm.getSimSerialNumber();
            // The trimmed serial must be longer than six characters, so a serial of exactly six
            // characters is skipped; otherwise its first six characters are compared.
            if (serial != null && serial.trim().length() > 6) {
                String iccId = serial.trim().substring(0, 6);
                if (iccId.equals(HexDecryptUtils.decrypt(new byte[]{}, 71))) {
                    carrier = 1;
                } else if (iccId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 238))) {
                    carrier = 2;
                } else if (iccId.equals(HexDecryptUtils.decrypt(new byte[]{}, 70))) {
                    carrier = 3;
                }
            }
        }

        return carrier;
    }
}
