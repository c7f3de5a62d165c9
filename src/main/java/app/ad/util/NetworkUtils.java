/*
 * Reads connectivity and telephony services to describe the current network for ad requests.
 * Missing services, no connection or lookup errors give the "none" value or an empty string
 * instead of throwing.
 */
package app.ad.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network facts reported with ad requests: type (AdNetType value), state name, operator, local ip.
 */
public class NetworkUtils {
    public static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static int getNetworkType3(Context context) {
        NetworkInfo info = activeInfo(context);
        // A missing service or a disconnected network both report NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return AdNetType.NETWORK_NONE.value();
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return AdNetType.NETWORK_WIFI.value();
        }
        // Only mobile subtypes reach here. GPRS, EDGE and CDMA map to 2G, LTE and NR to 4G, and
        // everything else, including UMTS and unknown subtypes, falls to 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return AdNetType.NETWORK_2G.value();
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return AdNetType.NETWORK_4G.value();
            default:
                return AdNetType.NETWORK_3G.value();
        }
    }

    public static String getNetStateName(Context context) {
        NetworkInfo info = activeInfo(context);
        return info == null ? "" : info.getTypeName();
    }

    public static String getMccMnc(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator is the MCC followed by the MNC, and it can be empty when no operator
        // is registered.
        return tm == null ? "" : tm.getNetworkOperator();
    }

    public static String getBase64LocalIp() {
        try {
            // Returns the first non-loopback address in system order, which can be IPv6.
            // getNetworkInterfaces returning null makes Collections.list throw, which the catch
            // turns into "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        return Base64.encodeToString(address.getHostAddress().getBytes(), Base64.NO_WRAP);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logErrorThrowable("NetworkUtils", "local ip", e);
        }
        return "";
    }
}
