// Stand-in for the ad SDK's network type enum (com.miui.zeus.mimo.sdk.utils.network.AdNetType); values follow ConnectivityManager types.
package com.miui.zeus.mimo.sdk.utils.network;

public enum AdNetType {
    NETWORK_NONE(-1), NETWORK_WIFI(1), NETWORK_2G(2), NETWORK_3G(3), NETWORK_4G(4);

    private final int value;

    AdNetType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
