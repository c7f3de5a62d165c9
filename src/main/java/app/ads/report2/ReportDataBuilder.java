/*
 * Assembles one report JSON object from four sources, written in this order: the device info
 * object, the cached provider id, a device id fetched through ReflectiveIdProvider, and the deep
 * link passed in by the caller.
 */
package app.ads.report2;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.util.ReflectiveIdProvider;

import org.json.JSONObject;

public class ReportDataBuilder {
    /**
     * Each put helper swallows its own exception, so a failing source leaves its key absent while
     * the other keys are still written.
     */
    public static JSONObject buildReport(Context context, String deepLink) {
        JSONObject json = new JSONObject();
        putDeviceInfo(context, json);
        putOaid(context, json);
        putDeviceId(context, json);
        putExtra(json, deepLink);
        return json;
    }

    public static void putDeviceId(Context context, JSONObject json) {
        try {
            // JSONObject.put with a null value removes the key, so a null id here, or a null
            // provider id in putOaid, leaves that key out.
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 202), ReflectiveIdProvider.fetchProviderId(context));
        } catch (Exception e) {
        }
    }

    public static void putOaid(Context context, JSONObject json) {
        try {
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 194), DeviceInfoCollector.getOaidFromProvider(context));
        } catch (Exception e) {
        }
    }

    public static void putDeviceInfo(Context context, JSONObject json) {
        try {
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), DeviceInfoCollector.buildDeviceInfo(context));
        } catch (Exception e) {
        }
    }

    public static void putExtra(JSONObject json, String deepLink) {
        try {
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 21), deepLink);
        } catch (Exception e) {
        }
    }
}
