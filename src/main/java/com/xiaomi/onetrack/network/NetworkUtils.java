/*
 * Reads the active network through ConnectivityManager and reduces it to a connected flag, a
 * two-value state or a coarse type. A null context, a missing service and no active network all
 * read as not connected, so callers never see null.
 */
package com.xiaomi.onetrack.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.app.AppContextHolder;

/**
 * Network state as the upload rules need it.
 */
public class NetworkUtils {

    public enum NetworkType {
        NONE, WIFI, MOBILE, ETHERNET, OTHER
    }

    public enum NetworkState {
        CONNECTED, DISCONNECTED
    }

    /**
     * Returns null instead of throwing when the context is null or the ConnectivityManager is
     * absent; every caller treats null as disconnected.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork(AppContextHolder.getContext());
        return info != null && info.isConnected();
    }

    public static NetworkState getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? NetworkState.CONNECTED : NetworkState.DISCONNECTED;
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is still connecting also counts as NONE.
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.ETHERNET;
            // Any type other than wifi, mobile or ethernet, such as Bluetooth or VPN, maps to
            // OTHER.
            default:
                return NetworkType.OTHER;
        }
    }
}
