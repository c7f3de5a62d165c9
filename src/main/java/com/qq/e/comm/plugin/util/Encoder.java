/*
 * Builds two JSON request payloads from SDK, configuration and device state, encrypts them and
 * returns them as URL-safe Base64 text. buildPayload adds an ad-type support map from
 * buildAdTypeSupport for one placement id, while buildPayloadFromMap adds a session pair, an
 * optional Android ID and a summed counter. Both pass the JSON string through encryptAndLog and
 * log the plain and encrypted forms; decryptBase64 undoes the Base64 and cipher steps for a
 * received string. Any exception in either builder is logged and turned into an empty string.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.ads.comm.plugin.util.AdFlags;
import com.qq.ads.comm.plugin.util.AdStateUtil;
import com.qq.ads.comm.plugin.util.AppVersionUtil;
import com.qq.ads.comm.plugin.util.CipherUtil;
import com.qq.ads.comm.plugin.util.ConfigStore;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.SdkInfoProvider;
import com.qq.ads.comm.plugin.util.SessionPairProvider;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.gdtnativead.NativeAdChecker;
import com.qq.e.comm.plugin.common.Constants;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.intersitial2.InterstitialChecker;
import com.qq.e.comm.plugin.device.DeviceIdType;
import com.qq.e.comm.plugin.config.ConfigInfoProvider;
import com.qq.e.comm.plugin.check.AdTypeChecker;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Encoder {

    /**
     * Shared log tag for the builders' debug and error output.
     */
    public static final String logTag = HexDecryptUtils.decrypt(new byte[] {}, 31);

    public static String buildPayload(String posId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 39), ApkInstallChecker.check(SdkContext.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[] {}, 26)));
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 121), ConfigInfoProvider.getConfigInfo());
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 1), AdFlags.computeFlagsForKey(posId));
            jsonObject.put(HexDecryptUtils.decrypt(new byte[] {}, 202), AppVersionUtil.getAppVersion());
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 181), buildAdTypeSupport(posId));
            // A serialized JSONObject is never empty, so encryptAndLog takes its encrypting branch
            // here.
            String payload = jsonObject.toString();
            String encrypted = encryptAndLog(payload);
            Logger2.debug(logTag, Base64DecryptUtils.decrypt(new byte[] {}, 108), payload, encrypted);
            return encrypted;
        } catch (Exception e) {
            Logger2.error(logTag, e.getMessage());
            return "";
        }
    }


    public static String buildPayloadFromMap(Map<String, Object> map) {
        // The report is sent before the try block, so it happens on every call, even when building
        // the payload fails.
        ReportManager.report(1408000, null);
        try {
            int keyCount = 0;
            // The config key is read only when the map holds a String under it; a null map or any
            // other value type leaves keyCount at 0.
            if (map != null && map.get(HexDecryptUtils.decrypt(new byte[] {}, 248)) instanceof String) {
                String configKey = (String) map.get(HexDecryptUtils.decrypt(new byte[] {}, 248));
                keyCount = ConfigStore.getInstance().getInt(configKey);
            }
            int storeSize = ConfigStore.getInstance().size();
            JSONObject jsonObject = new JSONObject();
            // The Android ID value and the pair's second value are included only when this setting
            // equals 1; the default 0 leaves both out.
            int androidIdFlag = SdkContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[] {}, 47), 0);
            Pair<String, String> pair = SessionPairProvider.getPair();
            if (null != pair) {
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 4), pair.first);
                if (1 == androidIdFlag) {
                    jsonObject.put(HexDecryptUtils.decrypt(new byte[] {}, 232), pair.second);
                }
            }
            if (1 == androidIdFlag) {
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 195), DeviceIdType.ANDROIDID.getValue(SdkContext.getInstance().getContext()));
            }
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 55), SdkInfoProvider.getSdkInfo());
            // Sum of the keyed count and the store size; for example a count of 3 with 5 stored
            // entries writes 8.
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 175), (keyCount + storeSize));
            String payload = jsonObject.toString();
            String encrypted = encryptAndLog(payload);
            Logger2.debug(logTag, HexDecryptUtils.decrypt(new byte[] {}, 123), payload, encrypted);
            return encrypted;
        } catch (Exception e) {
            Logger2.error(logTag, e.getMessage());
            return "";
        }
    }

    /**
     * Maps each supported ad type id, as a string, to the value 2. Splash is always present; the
     * other four types are added only when their checks pass, and the fullscreen interstitial and
     * reward video types each need both the type check and the shown state.
     */
    public static JSONObject buildAdTypeSupport(String posId) throws JSONException {
        JSONObject support = new JSONObject();
        support.put(String.valueOf(AdType.SPLASH.id), 2);
        if (InterstitialChecker.isSupported(posId)) {
            support.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL.id), 2);
        }
        if (NativeAdChecker.isSupported(posId)) {
            support.put(String.valueOf(AdType.NATIVEEXPRESSAD.id), 2);
        }
        Context context = SdkContext.getInstance().getContext();
        if (AdTypeChecker.check(Base64DecryptUtils.decrypt(new byte[] {}, 124), context, posId) && AdStateUtil.isShowed(HexDecryptUtils.decrypt(new byte[] {}, 140), posId)) {
            support.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.id), 2);
        }
        if (AdTypeChecker.check(HexDecryptUtils.decrypt(new byte[] {}, 81), context, posId) && AdStateUtil.isShowed(Base64DecryptUtils.decrypt(new byte[] {}, 154), posId)) {
            support.put(String.valueOf(AdType.REWARDVIDEOAD.id), 2);
        }
        return support;
    }

    public static String encryptAndLog(String payload) throws CipherUtil.EncryptionException {
        String result = "";
        if (TextUtils.isEmpty(payload)) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[] {}, 54), Base64DecryptUtils.decrypt(new byte[] {}, 78));
        } else {
            // The payload is encoded with Constants.CHARSET, encrypted, Base64 encoded with the
            // URL-safe alphabet and no line breaks, and then every match of the pattern is removed
            // from the text.
            result = Base64.encodeToString(CipherUtil.encryptWithKey(payload.getBytes(Constants.CHARSET)), Base64.URL_SAFE | Base64.NO_WRAP).replaceAll(HexDecryptUtils.decrypt(new byte[] {}, 104), "");
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[] {}, 88) + payload + HexDecryptUtils.decrypt(new byte[] {}, 226) + result, new Object[0]);
        }
        return result;
    }

    public static String decryptBase64(String encryptedBase64Str) throws CipherUtil.EncryptionException {
        if (!TextUtils.isEmpty(encryptedBase64Str)) {
            // Decoding uses the same URL-safe, no-wrap flags as encryptAndLog; malformed Base64
            // makes Base64.decode throw IllegalArgumentException, which is not caught here.
            byte[] decryptResult = CipherUtil.decryptWithKey(Base64.decode(encryptedBase64Str, Base64.URL_SAFE | Base64.NO_WRAP));
            if (decryptResult != null) {
                return new String(decryptResult, Constants.CHARSET);
            }
        }
        // Empty or null input, or a null decryption result, yields an empty string.
        return "";
    }
}
