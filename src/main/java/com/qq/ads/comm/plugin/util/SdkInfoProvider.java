/*
 * Gathers the identifiers attached to ad requests. getDeviceId reads a device id through the
 * plugin's SdkContext, and getSdkInfo packs the SDK settings version and the host package name
 * into a JSON object. SessionPairProvider reuses getDeviceId for its pair.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.device.DeviceIdType;
import com.qq.e.comm.plugin.manager.SdkManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device id and SDK facts sent with ad requests.
 */
public class SdkInfoProvider {

    /** @return the IMEI when readable, else the Android id */
    public static String getDeviceId() {
        Context context = SdkContext.getInstance().getContext();
        String imei = DeviceIdType.IMEI.getValue(context);
        // An empty or null IMEI falls back to the Android id, which is returned as read, so it may
        // be empty too.
        return TextUtils.isEmpty(imei) ? DeviceIdType.ANDROIDID.getValue(context) : imei;
    }

    public static Object getSdkInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("version", SdkManager.getInstance().getSdkComponent().getSettings().getVersion());
            info.put("package", SdkContext.getInstance().getAppInfo().getPackageName());
        } catch (JSONException ignore) {
            // keys are fixed
        }
        // The object is returned even when a put failed, holding whatever keys went in before the
        // failure.
        return info;
    }
}
