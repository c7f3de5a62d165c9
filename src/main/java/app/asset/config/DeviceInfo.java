package app.asset.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceInfo {
    public static String getMacAddress() {
        String macAddress = Base64DecryptUtils.decrypt(new byte[] {}, 75);
        try {
            InetAddress address = getLocalIpAddress();
            NetworkInterface nif = NetworkInterface.getByInetAddress(address);
            byte[] mac = nif.getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    buf.append(':');
                }
                String s = Integer.toHexString(mac[i] & 0xFF);
                buf.append(s.length() == 1 ? 0 + s : s);
            }
            macAddress = buf.toString().toUpperCase();
        } catch (Exception e) {
        }
        return macAddress;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[] {}, 103));
    }

    public static InetAddress getLocalIpAddress() {
        InetAddress localAddress = null;
        try {
            for (Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces(); networkInterfaceEnumeration
                    .hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                for (Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses(); inetAddressEnumeration
                        .hasMoreElements(); ) {
                    localAddress = inetAddressEnumeration.nextElement();
                    if (!localAddress.isLoopbackAddress()
                            && !localAddress.getHostAddress()
                            .contains(HexDecryptUtils.decrypt(new byte[] {}, 215))) {
                        break;
                    }
                    localAddress = null;
                }
                if (localAddress != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return localAddress;
    }


    public static String getNetworkType(Context context) {
        return DeviceUtils.isTablet(context) ?
                Base64DecryptUtils.decrypt(new byte[] {}, 124) :
                HexDecryptUtils.decrypt(new byte[] {}, 15);
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        String imei = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                && ContextCompat.checkSelfPermission(context, Base64DecryptUtils.decrypt(new byte[] {}, 38)) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[] {}, 3));
                if (null != telephonyManager.getDeviceId()) {
                    imei = telephonyManager.getDeviceId();
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (null != telephonyManager.getDeviceId()) {
                        imei = telephonyManager.getDeviceId();
                    }
                } else {
                    if (null != telephonyManager.getImei()) {
                        imei = telephonyManager.getImei();
                    } else {
                        imei = telephonyManager.getMeid();
                    }
                }
            } catch (Exception e) {
            }
        }
        return imei;
    }

    public static IntPair getScreenSize(Context context) {
        IntPair screenSize = new IntPair(0, 0);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            screenSize = new IntPair(frame.width(), frame.height());
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 9));
            if (windowManager != null) {
                DisplayMetrics outMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                int height = outMetrics.heightPixels;
                screenSize = new IntPair(width, height);
            }
        }
        return screenSize;
    }

    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, HexDecryptUtils.decrypt(new byte[] {}, 192)) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 212));
                    if (null != telephonyManager.getSubscriberId()) {
                        return telephonyManager.getSubscriberId();
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        }
        return "";
    }
}
