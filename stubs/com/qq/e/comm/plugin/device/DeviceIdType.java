// Stand-in for com.qq.e.comm.plugin.device.DeviceIdType (ad plugin internals, not published): the device ids the plugin reads.
package com.qq.e.comm.plugin.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public enum DeviceIdType {
    IMEI,
    ANDROIDID;

    @SuppressWarnings("deprecation")
    public String getValue(Context context) {
        if (context == null) {
            return "";
        }
        if (this == ANDROIDID) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
