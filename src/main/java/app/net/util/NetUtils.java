/*
 * Static checks on the active network. checkNetState and isWifi require a connected active
 * network, isNetTypeAllowed compares the type code from NetworkUtils with a wanted value, and
 * getNetStateName passes straight through to NetworkUtils.
 */
package app.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ad.util.NetworkUtils;

/**
 * Connectivity checks of the ad request layer.
 */
public class NetUtils {
    public static boolean checkNetState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no network and gives false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the current network is of the given AdNetType value. */
    public static boolean isNetTypeAllowed(Context context, int netType) {
        return NetworkUtils.getNetworkType3(context) == netType;
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = NetworkUtils.activeInfo(context);
        // A connected mobile or other network gives false; only a connected Wi-Fi network gives
        // true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getNetStateName(Context context) {
        return NetworkUtils.getNetStateName(context);
    }
}
