/*
 * Singleton that reads the device's IPv4 address from its network interfaces and the city string
 * stored in KvStore. Both methods return "" when nothing is found.
 */
package app.asset.config;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's network address (its first IPv4 address that is not loopback) and the city that an address
 * lookup stored under KEY_CITY.
 */
public class NetIpCity {
    public static final String KEY_CITY = "ip_city";
    private static NetIpCity instance;

    public static synchronized NetIpCity getInstance() {
        if (instance == null) {
            instance = new NetIpCity();
        }
        return instance;
    }

    public String getIp() {
        try {
            // Interfaces are walked in system order and the first non-loopback IPv4 address wins,
            // so IPv6-only devices get "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }

    public String getCity() {
        // Returns "" until some caller has stored a value under KEY_CITY.
        return KvStore.getString(KEY_CITY, "");
    }
}
