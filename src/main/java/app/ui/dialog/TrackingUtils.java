/*
 * Static helpers with no shared state: mapping a DeviceInfo into ConfigParams, picking a device
 * identifier, checking for the main thread, signing a parameter map, reading a test-mode flag from
 * SplashAd2 configuration and reading a numeric version from an asset file. Several steps use
 * strings decoded at call time and report through Logger2.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.config.xml.SplashAd2;
import app.asset.config.DigestUtils;
import app.asset.config.Logger2;
import app.device.model.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TrackingUtils {

    /**
     * Null input gives null output. Channel and OS name become 0 when empty and the token becomes
     * -1, so "12" gives state 12; non-numeric text throws NumberFormatException to the caller.
     * Status is always 0.
     */
    public static ConfigParams buildAppInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return null;
        }
        ConfigParams appParams = new ConfigParams();
        String channelText = deviceInfo.getChannel();
        String osNameText = deviceInfo.getOsName();
        String tokenText = deviceInfo.getToken();
        appParams.setTitle(deviceInfo.getBrand());
        int channelValue = TextUtils.isEmpty(channelText) ? 0 : Integer.valueOf(channelText);
        appParams.setState(channelValue);
        int osNameValue = TextUtils.isEmpty(osNameText) ? 0 : Integer.valueOf(osNameText);
        appParams.setCount(osNameValue);
        String imeiValue = deviceInfo.getImei();
        appParams.setLabel(imeiValue);
        int tokenValue = TextUtils.isEmpty(tokenText) ? -1 : Integer.valueOf(tokenText);
        appParams.setLevel(tokenValue);
        String messageValue = HexDecryptUtils.decrypt(new byte[]{}, 78);
        appParams.setMessage(messageValue);
        int version = 0;
        appParams.setStatus(version);
        return appParams;
    }

    /**
     * Tries four az calls in fixed order and returns the first non-empty result, otherwise an
     * empty string, never null.
     */
    public static String getDeviceId() {
        String tokenValue = az.TweDCbVAv();
        if (!TextUtils.isEmpty(tokenValue)) {
            return tokenValue;
        }
        tokenValue = az.KkjuuJfmDMgck();
        if (!TextUtils.isEmpty(tokenValue)) {
            return tokenValue;
        }
        tokenValue = az.Hkcqxz();
        if (!TextUtils.isEmpty(tokenValue)) {
            return tokenValue;
        }
        tokenValue = az.OAmnzevltgtbbILnc();
        if (!TextUtils.isEmpty(tokenValue)) {
            return tokenValue;
        }
        return "";
    }

    /**
     * Compares thread ids, so the result is true only on the thread that owns the main Looper.
     */
    public static boolean isMainThread() {
        Looper looper = Looper.getMainLooper();
        long idMain = looper.getThread().getId();
        Thread currentThread = Thread.currentThread();
        long idCurrent = currentThread.getId();
        if (idMain == idCurrent) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copying into a TreeMap orders keys by natural string order, making the result independent of
     * HashMap iteration; a null key makes that constructor throw NullPointerException.
     */
    public static String buildSignature(HashMap<String, String> params) {
        StringBuffer buffer = new StringBuffer();
        TreeMap<String, String> sorted = new TreeMap<String, String>(params);
        Set<Map.Entry<String, String>> entrySet = sorted.entrySet();
        for (Map.Entry<String, String> item : entrySet) {
            String valueText = item.getValue();
            // Entries with null or empty values are dropped, so {"b":"2","a":"1","c":""}
            // contributes a then b and omits c.
            if (valueText != null && valueText.length() > 0) {
                Object keyObject = item.getKey();
                // One decoded key is always excluded from the signed text even when its value is
                // present.
                String skippedKey = HexDecryptUtils.decrypt(new byte[]{}, 241);
                if (!skippedKey.equals(keyObject)) {
                    String keyValue = item.getKey();
                    buffer.append(keyValue);
                    String afterKey = Base64DecryptUtils.decrypt(new byte[]{}, 144);
                    buffer.append(afterKey);
                    valueText = item.getValue();
                    buffer.append(valueText);
                    String afterValue = Base64DecryptUtils.decrypt(new byte[]{}, 83);
                    buffer.append(afterValue);
                }
            }
        }
        // The decoded tail and the az.iBDexL() value follow the last pair before DigestUtils
        // hashes the text, and the hex is upper-cased, so callers comparing signatures must expect
        // upper case.
        String tailText = Base64DecryptUtils.decrypt(new byte[]{}, 107);
        String requestId = az.iBDexL();
        String digestData = buffer.append(tailText).append(requestId).toString();
        String hexText = DigestUtils.digestHex(digestData);
        hexText = hexText.toUpperCase();
        return hexText;
    }

    /**
     * A missing or empty configured value counts as test mode; otherwise the value is lower-cased
     * before comparison, so any casing of the decoded match text also returns true.
     */
    public static boolean isTestMode() {
        SplashAd2 preference = SplashAd2.getInstance();
        String paramKey = Base64DecryptUtils.decrypt(new byte[]{}, 166);
        String paramValue = preference.readConfigValue(paramKey);
        String messagePrefix = HexDecryptUtils.decrypt(new byte[]{}, 255);
        String message = messagePrefix + paramValue;
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 246), message);
        if (TextUtils.isEmpty(paramValue)) {
            return true;
        }
        paramValue = paramValue.toLowerCase();
        String matchText = HexDecryptUtils.decrypt(new byte[]{}, 49);
        if (TextUtils.equals(matchText, paramValue)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the whole asset at the decoded root plus File.separator plus the decoded file name,
     * decoding it with a decoded charset name.
     */
    public static int readAssetVersion(Context context) {
        String assetRoot = Base64DecryptUtils.decrypt(new byte[]{}, 163);
        String separator = File.separator;
        StringBuilder builder = new StringBuilder();
        builder.append(assetRoot);
        builder.append(separator);
        String fileName = HexDecryptUtils.decrypt(new byte[]{}, 55);
        builder.append(fileName);
        assetRoot = builder.toString();
        InputStream stream = null;
        int length = 0;
        String versionText = null;
        try {
            stream = context.getAssets().open(assetRoot);
            length = stream.available();
            byte[] buffer = new byte[length];
            length = stream.read(buffer);
            String charsetName = HexDecryptUtils.decrypt(new byte[]{}, 58);
            versionText = new String(buffer, charsetName);
        } catch (IOException e) {
            // a missing or unreadable asset leaves versionText null
        } finally {
            // Closing in finally releases the stream whether or not the read threw.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 32);
        String versionMessage = logPrefix + versionText;
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 227), versionMessage);
        // length held the byte count from the read; resetting it makes a missing or empty file
        // return 0.
        length = 0;
        if (TextUtils.isEmpty(versionText)) {
            return length;
        }
        // Every occurrence of the decoded substring is removed and the rest trimmed before
        // parsing; text that is still non-numeric throws NumberFormatException to the caller.
        String removedText = HexDecryptUtils.decrypt(new byte[]{}, 84);
        String emptyText = "";
        versionText = versionText.replace(removedText, emptyText).trim();
        length = Integer.valueOf(versionText);
        String resultMessage = HexDecryptUtils.decrypt(new byte[]{}, 159) + length;
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 67), resultMessage);
        return length;
    }

}
