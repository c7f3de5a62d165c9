/*
 * Classifies ad JSON by integer type fields and fills an AdInfo with landing URL, score, rating,
 * name, icon, description, size, download count, install status and optional ApkInfo from a nested
 * object. A type-38 ad takes precedence over the compatible check, and the two kinds read their
 * fields from different nesting depths. getLandingUrl applies the same precedence to extract the
 * URL alone. Every lookup uses the opt accessors, so missing keys give defaults instead of
 * exceptions.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.ApkInfo;

import org.json.JSONObject;

public class AdJsonParser {
    /**
     * Accepts exactly 5, 12, 19 and 38.
     */
    public static boolean isTargetType(int adType) {
        return (adType == 19 || adType == 12 || adType == 5 || adType == 38);
    }

    /**
     * Only 12 and 19, a subset of the target types.
     */
    public static boolean isTargetSubType(int adSubType) {
        return (adSubType == 19 || adSubType == 12);
    }

    public static boolean isSpecialAd(JSONObject json) {
        // Null-safe; optInt yields 0 for a missing key, so an ad without the field is never
        // special.
        return (json != null && json.optInt(Base64DecryptUtils.decrypt(new byte[0], 220)) == 38);
    }

    public static boolean isCompatibleAd(JSONObject json) {
        boolean isTargetType = false;
        if (json != null) {
            boolean packageContract = json.optInt(HexDecryptUtils.decrypt(new byte[0], 115)) == 1;
            int subType = json.optInt(Base64DecryptUtils.decrypt(new byte[0], 234));
            // A flagged ad of a target sub type is not treated as compatible
            if (!packageContract || !isTargetSubType(subType)) {
                // Example: flag 1 with sub type 19 gives false; flag 1 with sub type 5 gives true;
                // flag 0 with sub type 12 gives true.
                isTargetType = isTargetType(subType);
            }
        }
        return isTargetType;
    }

    /**
     * json must not be null here, unlike in getLandingUrl, because optJSONObject is called on it
     * directly.
     */
    public static AdInfo parseAdInfo(JSONObject json) {
        AdInfo adInfo = new AdInfo();
        JSONObject adt = json.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 238));
        // ApkInfo is filled whenever the nested package object exists, whichever branch follows.
        if (adt != null) {
            JSONObject pkgInfo = adt.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 140));
            if (pkgInfo != null) {
                adInfo.setApkInfo(parseApkInfo(pkgInfo));
            }
        }
        // Checked first, so an ad that is both special and compatible is parsed as special.
        if (isSpecialAd(json) && adt != null) {
            adInfo.setLandingUrl(adt.optString(Base64DecryptUtils.decrypt(new byte[0], 194)));
            // Only this branch supplies defaults: a score of 5 and a download count of 100000 when
            // those keys are absent.
            adInfo.setScore(adt.optInt(HexDecryptUtils.decrypt(new byte[0], 179), 5));
            adInfo.setDownloadCount(adt.optLong(Base64DecryptUtils.decrypt(new byte[0], 97), 100000));
            adInfo.setRating(adt.optDouble(HexDecryptUtils.decrypt(new byte[0], 87)));
            adInfo.setAppName(adt.optString(HexDecryptUtils.decrypt(new byte[0], 53)));
            adInfo.setIconUrl(adt.optString(HexDecryptUtils.decrypt(new byte[0], 59)));
            adInfo.setDescription(adt.optString(Base64DecryptUtils.decrypt(new byte[0], 133)));
            adInfo.setFileSize(adt.optLong(Base64DecryptUtils.decrypt(new byte[0], 35)));
            // Status is looked up by whatever package name AdInfo reports after the fields above
            // are set.
            adInfo.setApkStatus(ApkManager.getInstance().getStatus(adInfo.getPackageName()));
            return adInfo;
        } else if (isCompatibleAd(json) && adt != null) {
            JSONObject bsr = adt.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 77));
            if (bsr != null) {
                JSONObject wd = bsr.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 8));
                // The URL from the child object wins; the parent's own URL field is the fallback.
                if (wd != null) {
                    adInfo.setLandingUrl(wd.optString(Base64DecryptUtils.decrypt(new byte[0], 76)));
                } else {
                    adInfo.setLandingUrl(bsr.optString(Base64DecryptUtils.decrypt(new byte[0], 150)));
                }
                adInfo.setScore(adt.optInt(HexDecryptUtils.decrypt(new byte[0], 75)));
                adInfo.setRating(adt.optDouble(Base64DecryptUtils.decrypt(new byte[0], 92)));
                adInfo.setAppName(adt.optString(Base64DecryptUtils.decrypt(new byte[0], 165)));
                adInfo.setDescription(adt.optString(HexDecryptUtils.decrypt(new byte[0], 74)));
                adInfo.setFileSize(adt.optLong(HexDecryptUtils.decrypt(new byte[0], 45)));
                adInfo.setApkStatus(ApkManager.getInstance().getStatus(adInfo.getPackageName()));
                JSONObject nbr = bsr.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 138));
                // With both nested objects present, download count and icon come from the deepest
                // one; with only the outer one, just the download count is read and the icon stays
                // unset.
                if (nbr != null) {
                    JSONObject nbd = nbr.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 77));
                    if (nbd != null) {
                        adInfo.setDownloadCount(nbd.optLong(Base64DecryptUtils.decrypt(new byte[0], 213)));
                        adInfo.setIconUrl(nbd.optString(Base64DecryptUtils.decrypt(new byte[0], 187)));
                        return adInfo;
                    }
                    adInfo.setDownloadCount(adt.optLong(HexDecryptUtils.decrypt(new byte[0], 134)));
                    return adInfo;
                }
                // Without the outer nested object, both download count and icon are read straight
                // from the ad object.
                adInfo.setDownloadCount(adt.optLong(HexDecryptUtils.decrypt(new byte[0], 254)));
                adInfo.setIconUrl(adt.optString(Base64DecryptUtils.decrypt(new byte[0], 190)));
                return adInfo;
            }
            // Without bsr, only the ApkInfo, if any, is filled.
            return adInfo;
        } else {
            return adInfo;
        }
    }

    /**
     * Missing keys yield empty strings or 0, never null.
     */
    public static ApkInfo parseApkInfo(JSONObject json) {
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.setAppName(json.optString(Base64DecryptUtils.decrypt(new byte[0], 167)));
        apkInfo.setVersionName(json.optString(HexDecryptUtils.decrypt(new byte[0], 120)));
        apkInfo.setUpdateTime(json.optLong(Base64DecryptUtils.decrypt(new byte[0], 220)));
        apkInfo.setDeveloper(json.optString(Base64DecryptUtils.decrypt(new byte[0], 222)));
        apkInfo.setPermissionsUrl(json.optString(HexDecryptUtils.decrypt(new byte[0], 71)));
        apkInfo.setPrivacyUrl(json.optString(HexDecryptUtils.decrypt(new byte[0], 26)));
        return apkInfo;
    }

    /**
     * Returns null for a null or non-matching ad and for a missing nested object, whereas
     * parseAdInfo just leaves the URL unset.
     */
    public static String getLandingUrl(JSONObject json) {
        if (json != null) {
            JSONObject adt = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 41));
            if (isSpecialAd(json) && adt != null) {
                return adt.optString(HexDecryptUtils.decrypt(new byte[0], 244));
            }
            if (isCompatibleAd(json) && adt != null) {
                JSONObject bsr = adt.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 71));
                if (bsr != null) {
                    JSONObject wd = bsr.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 80));
                    if (wd != null) {
                        return wd.optString(HexDecryptUtils.decrypt(new byte[0], 85));
                    }
                    return bsr.optString(Base64DecryptUtils.decrypt(new byte[0], 208));
                }
                return null;
            }
            return null;
        }
        return null;
    }
}
