/*
 * Decides how an ad item is shown and records per-slot show state. Config values above 10000 act
 * as indirections: getShowType, saveShowState and buildReportQueue resolve them through
 * ConfigCenter keyed by the item's app id, and isShowed resolves them through a shared-preferences
 * entry under buildPrefKey. buildReportQueue combines isSpecialAd (CheckerRegistry) and
 * isTemplateAd (config flag, extra-data JSON, device class) into a stack of codes. It also reports
 * changes of the resolved value against the static lastReportedValue, which every caller in the
 * process shares.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.check.AdTypeChecker;
import com.qq.e.comm.plugin.config.ConfigCenter;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.core.service.ProfileService;
import com.qq.e.comm.plugin.core.service.ServiceLocator;
import com.qq.e.comm.plugin.json.JsonProcessor;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.CrashReportListener;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.Deque;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStateUtil {
    public static final String logTag = Base64DecryptUtils.decrypt(new byte[0], 104);
    /**
     * Integer.MIN_VALUE means nothing has been reported yet, so the first resolved value produces
     * no change report.
     */
    public static int lastReportedValue = Integer.MIN_VALUE;

    /**
     * Chooses one of two config keys by ad type and reads it for the item's position id with a
     * default of 1. Items of neither type get 0.
     */
    public static int getShowType(AdItem adItem) {
        String str;
        if (AdTypeChecker.isPrimaryType(adItem)) {
            str = HexDecryptUtils.decrypt(new byte[0], 217);
        } else if (!AdTypeChecker.isSecondaryType(adItem)) {
            return 0;
        } else {
            str = HexDecryptUtils.decrypt(new byte[0], 45);
        }
        return SdkContext.getInstance().getConfig().getInt(str, adItem.getPosId(), 1);
    }

    /**
     * The same pair of arguments always formats to the same key, which ties isShowed lookups to
     * saveShowState writes.
     */
    public static String buildPrefKey(String str, String value) {
        return String.format(HexDecryptUtils.decrypt(new byte[0], 163), new Object[]{str, value});
    }

    public static boolean isShowed(String str, String value) {
        int state;
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(value)) {
            Logger2.warn(logTag, HexDecryptUtils.decrypt(new byte[0], 47) + str + Base64DecryptUtils.decrypt(new byte[0], 154) + value);
            return false;
        }
        int configValue = SdkContext.getInstance().getConfig().getInt(str, value, 0);
        // Values above 10000 refer to a state persisted in shared preferences
        if (configValue > 10000) {
            state = SdkContext.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[0], 240), Context.MODE_PRIVATE).getInt(buildPrefKey(str, value), 0);
        } else {
            state = configValue;
        }
        // Only an exact 1 means shown. For example, config 1 gives true, while config 20001 gives
        // whatever int is stored in preferences, and a missing entry defaults to 0, giving false.
        return state == 1;
    }

    public static void saveShowState(String str, String value, AdItem adItem) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(str)) {
            Logger2.warn(logTag, Base64DecryptUtils.decrypt(new byte[0], 6) + value + Base64DecryptUtils.decrypt(new byte[0], 127) + str);
            return;
        }
        int state = SdkContext.getInstance().getConfig().getInt(str, value, 0);
        // A value above 10000 is replaced before storing by the ConfigCenter entry named by that
        // number as a string, default 0. For example, 10002 looks up "10002". Values of 10000 or
        // less are stored unchanged.
        if (state > 10000) {
            state = ConfigCenter.getInstance().getInt(adItem.getAppId(), String.valueOf(state), 0);
        }
        SdkContext.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[0], 181), Context.MODE_PRIVATE).edit().putInt(buildPrefKey(str, value), state).apply();
    }

    public static boolean isExtendedType(AdItem adItem) {
        // Unknown ad types give 0 here, so they are never extended.
        return getShowType(adItem) > 10000;
    }

    public static boolean isTemplateAd(AdItem adItem) {
        boolean hasData = !TextUtils.isEmpty(adItem.getExtraData());
        String str = AdTypeChecker.isPrimaryType(adItem) ? Base64DecryptUtils.decrypt(new byte[0], 213) : HexDecryptUtils.decrypt(new byte[0], 183);
        // The flag counts as enabled only when its value equals 1, and it defaults to 1 when
        // unset.
        int enabled = SdkContext.getInstance().getConfig().getInt(str, adItem.getPosId(), 1) == 1 ? 1 : 0;
        // The cheap checks come first, so hasValidJson parses only when data exists, the flag is
        // on and the device is not low-end.
        if (!hasData || enabled == 0 || DeviceInfo.isLowEndDevice()) {
            return false;
        }
        return hasValidJson(adItem);
    }

    public static boolean isSpecialAd(AdItem adItem) {
        return CheckerRegistry.passesAllChecks(adItem);
    }

    /**
     * Parses the extra data, passes it through JsonProcessor, then reads and parses two nested
     * string fields in turn. The result is true only when the innermost object has at least one
     * key. A missing field gives "" from optString, new JSONObject("") throws, and the catch
     * returns false.
     */
    public static boolean hasValidJson(AdItem adItem) {
        String json = adItem.getExtraData();
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject processed = JsonProcessor.getInstance().process(new JSONObject(json));
            String optString = processed.optString(Base64DecryptUtils.decrypt(new byte[0], 67));
            if (!TextUtils.isEmpty(optString)) {
                return new JSONObject(new JSONObject(optString).optString(Base64DecryptUtils.decrypt(new byte[0], 30))).length() > 0;
            }
            return false;
        } catch (JSONException ignored) {
            return false;
        }
    }

    public static Deque<Integer> buildReportQueue(AdItem adItem) {
        boolean isSpecialAd = isSpecialAd(adItem);
        boolean isTemplateAd = isTemplateAd(adItem);
        int showType = getShowType(adItem);
        if (showType > 10000) {
            int platformId = ConfigCenter.getInstance().getInt(adItem.getAppId(), String.valueOf(showType), 0);
            if (platformId > 0) {
                // Bit value 1 is always set, 2 is added for template ads and 4 for special ads.
                // For example, template plus special gives 3|4 = 7, and special alone gives 1|4 =
                // 5.
                int flags = isTemplateAd ? 3 : 1;
                if (isSpecialAd) {
                    flags |= 4;
                }
                Logger2.debug(logTag, Base64DecryptUtils.decrypt(new byte[0], 161), new Object[]{Integer.valueOf(platformId), Integer.valueOf(flags)});
                ReportManager.report(9411106, CrashReportListener.from(adItem), Integer.valueOf(platformId), Integer.valueOf(flags), null);
                int changed = 1;
                // A change report is sent only once a previous value exists: 0 when the platform
                // id repeats, 1 otherwise. Only positive ids update lastReportedValue.
                if (lastReportedValue != Integer.MIN_VALUE) {
                    CrashReportListener listener = CrashReportListener.from(adItem);
                    if (lastReportedValue == platformId) {
                        changed = 0;
                    }
                    ReportManager.report(9411104, listener, Integer.valueOf(changed));
                }
                lastReportedValue = platformId;
            }
        }
        LinkedList linkedList = new LinkedList();
        // push adds at the head, so the deque acts as a stack with 10 at the bottom. A later 3 or
        // 2 comes out first, giving for example [3, 10].
        linkedList.push(10);
        if (isSpecialAd && isTemplateAd) {
            int resolved = showType;
            if (showType > 10000) {
                resolved = ConfigCenter.getInstance().getInt(adItem.getAppId(), String.valueOf(showType), 0);
                if (resolved > 0) {
                    adItem.setShowType(resolved);
                    // The resolved value is stored on the item and recorded as
                    // showType*100+resolved. For example, 10001 and 3 give 1000103.
                    ServiceLocator.get(adItem.getServiceKey(), ProfileService.class).record((showType * 100) + resolved);
                }
            }
            // Any resolved value other than 2 or 3, including a non-positive lookup result, adds
            // nothing and leaves only 10.
            if (resolved == 3) {
                linkedList.push(3);
            } else if (resolved == 2) {
                linkedList.push(2);
            }
        } else if (isSpecialAd(adItem)) {
            linkedList.push(3);
        } else if (isTemplateAd(adItem)) {
            linkedList.push(2);
        }
        return linkedList;
    }
}
