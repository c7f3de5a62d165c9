/*
 * Gathers device identifiers and basic device facts for reports. It reads one id from a content
 * provider and caches it in static fields, joins the names from NameCollector into one delimited
 * string, and puts the SDK level and fixed values into a JSON object. getOaidFromProvider clears
 * enabled before it queries, so at most one provider call is made while enabled stays false, even
 * if that call fails. After that, cachedValue serves every later call.
 */
package app.ads.report2;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.util.AppContext;
import app.ad.util.Logger2;
import app.device.info.NameCollector;

import java.util.List;

import org.json.JSONObject;

public class DeviceInfoCollector {
    public static boolean enabled = true;
    public static String cachedValue;

    // The provider is queried only once; later calls return the cached value.
    public static String getOaidFromProvider(Context context) {
        if (TextUtils.isEmpty(cachedValue) && enabled) {
            // Cleared before the query so that a failure is not retried; a null result stays null
            // unless enabled is set back to true.
            enabled = false;
            ContentResolver contentResolver = context.getContentResolver();
            ContentProviderClient client = null;
            try {
                client = contentResolver.acquireContentProviderClient(Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 205)));
                // A null client or a null Bundle returned from call throws here and lands in the
                // catch, which leaves cachedValue unchanged.
                String id = client.call(HexDecryptUtils.decrypt(new byte[]{}, 119), "", new Bundle()).getString(HexDecryptUtils.decrypt(new byte[]{}, 251));
                if (!TextUtils.isEmpty(id)) {
                    // The provider value is parsed as JSON and only one field is kept; malformed
                    // JSON or a missing field also ends in the catch below.
                    cachedValue = new JSONObject(id).getString(Base64DecryptUtils.decrypt(new byte[]{}, 210));
                }
            } catch (Exception e) {
                Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 209), e);
            } finally {
                if (client != null) {
                    // close() is available only from API 24 (N), so older releases use release()
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            }
        }
        return cachedValue;
    }

    /**
     * Returns null, not an empty string, when the list is null or empty; otherwise names [a, b, c]
     * become a, separator, b, separator, c, with no separator at either end.
     */
    public static String getJoinedIds(Context context) {
        List<String> idList = NameCollector.collectNames(context);
        String ids = null;
        if (idList != null && idList.size() > 0) {
            boolean first = true;
            for (String id : idList) {
                if (first) {
                    ids = id;
                    first = false;
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(ids);
                    stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 120));
                    stringBuilder.append(id);
                    ids = stringBuilder.toString();
                }
            }
        }
        return ids;
    }

    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), Build.VERSION.SDK_INT);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 227), getJoinedIds(context));
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 242), 523);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 41));
        } catch (Throwable th) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 190), th);
        }
        // In landing-page debug mode the whole JSON object is logged at info level.
        if (AppContext.isLandingPageDebug()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 105));
            stringBuilder.append(json.toString());
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 224), stringBuilder.toString());
        }
        return json;
    }
}
