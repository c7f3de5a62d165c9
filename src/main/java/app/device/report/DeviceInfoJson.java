/*
 * Builds three JSON objects for reporting: one about an app package, one about the device's screen
 * and build, and one about locale, network and device identifiers. Keys are decoded at runtime and
 * values come from DeviceInfo, DeviceIds and NetworkUtils. Each builder catches any exception
 * while filling its object, logs it through Logger2 and still returns the object. If one put
 * fails, the fields after it are skipped and the caller gets only the fields added before the
 * failure. The custom-ROM check decides which extra fields appear and which identifier fields are
 * reported.
 */
package app.device.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import app.ad.util.AppContext;
import app.ad.util.DeviceIds;
import app.ad.util.Logger2;
import app.ad.util.UuidUtils;
import app.device.info.DeviceInfo;
import app.ad.util.NetworkUtils;

import java.util.Locale;

import org.json.JSONObject;

public final class DeviceInfoJson {
    /**
     * Returns null for a null context; otherwise it reports on the calling app's own package.
     */
    public static JSONObject buildAppInfo(Context context) {
        if (context == null) {
            return null;
        }
        return buildAppInfoWithPackage(context, context.getPackageName());
    }

    /**
     * The package need not be the caller's own, so the version code is read for whatever package
     * is passed. A null context or an empty package yields null instead of an empty object.
     */
    public static JSONObject buildAppInfoWithPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 105), DeviceInfo.getRomInfo());
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 27), packageName);
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 23), DeviceInfo.getAppVersionCode(context, packageName));
        } catch (Exception e) {
            // Reached when any put above throws, so the returned object may lack the later fields.
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 105), e);
        }
        return jSONObject;
    }

    /**
     * There is no null check on context here. Whatever a DeviceInfo call throws is caught below
     * and leaves a partial or empty object rather than null.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 177), DeviceInfo.getMinScreenSize(context));
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 34), DeviceInfo.getMaxScreenSize(context));
            // The cast drops any fraction, so a density of 2.75 is reported as 2.
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 214), (int) DeviceInfo.getDensity(context));
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), Build.MODEL);
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), Build.DEVICE);
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 168), DeviceInfo.getOsVersion(context));
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 70), DeviceInfo.getBuildIncremental());
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 131), DeviceInfo.getSerial());
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 87), DeviceIds.getRomType());
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 137), Build.MANUFACTURER.toLowerCase(Locale.US));
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 244), DeviceIds.isCustomRom());
            // This field holds a fixed decoded string, not a reading from the device.
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 16));
            // Extra ROM fields are only reported on custom ROM builds
            if (DeviceIds.isCustomRom()) {
                jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 213), DeviceInfo.getCustomRomVersion());
                jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 175), DeviceInfo.getCustomRomRelease());
            }
        } catch (Exception e) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 175), e);
        }
        return jSONObject;
    }

    /**
     * Like buildDeviceInfo, this takes no null-context shortcut and never returns null.
     */
    public static JSONObject buildSystemInfo(Context context) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 138), DeviceInfo.getLocaleString());
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), DeviceInfo.getLanguage2());
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 54), DeviceInfo.getCountryCode());
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 199), DeviceInfo.getSystemConfig());
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 1), NetworkUtils.getNetworkType3(context));
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 243), NetworkUtils.getNetStateName(context));
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 238), NetworkUtils.getMccMnc(context));
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 26), UuidUtils.randomId());
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), AppContext.isAdsEnabled());
            // Custom ROMs report the advertising id; others report the hashed device identifiers
            if (DeviceIds.isCustomRom()) {
                jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 111), AdvertisingIdHelper.d().c());
                jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), DeviceIds.isTrackingLimited(context));
            } else {
                // The eight fields in this branch appear only when the ROM is not custom, so a
                // consumer of this object must handle either key set.
                jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 103), DeviceInfo.getHashedDeviceId(context));
                jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 29), DeviceInfo.getHashedMacAddress(context));
                jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 17), DeviceIds.readStringFromProvider(context));
                jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 73), DeviceInfo.getHashedAndroidId(context));
                jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 75), NetworkUtils.getBase64LocalIp());
                jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 187), DeviceIds.getDeviceIdentity(context));
                jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 12), DeviceIds.getSerialNumber(context));
                jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), DeviceIds.getDeviceKey(context));
            }
            // Put after the branch, so the user agent is present in both cases unless an earlier
            // put threw.
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 177), DeviceInfo.getUserAgent());
        } catch (Exception e) {
            Logger2.logErrorThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 244), e);
        }
        return jSONObject;
    }
}
