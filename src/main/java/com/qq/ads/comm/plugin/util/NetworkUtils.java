/*
 * Network helpers built on Android system services and HttpURLConnection. getNetworkType2 returns
 * the active mobile network's type code as a string. For LTE on Android Q or later, with a config
 * switch on, it passes the code through checkServiceState, which may replace it with 10013 when
 * the service state text contains either of two keywords. followRedirects follows 301, 302 and 303
 * responses by hand up to a configured limit, copying timeouts and request headers onto each new
 * connection and reporting events for the hop count.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class NetworkUtils {
  public static int checkServiceState(Context context, int networkType) {
    // Without the phone-state flag from device info, the input type is returned unchanged.
    if (!SdkContext.getInstance().getDeviceInfo().isPhoneStateAllowed()) {
      return networkType;
    }

    try {
      TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 242));
      ServiceState serviceState = null;
      // Prefers the service state of the default data subscription, fetched by reflection on a
      // TelephonyManager method taking an int. Any failure there falls back to the no-argument
      // getServiceState.
      int defaultDataSubscriptionId = getDefaultDataSubId();
      if (defaultDataSubscriptionId != -1) {
        final String methodName = HexDecryptUtils.decrypt(new byte[]{}, 97);
        try {
          Method declaredMethod = TelephonyManager.class.getDeclaredMethod(methodName, int.class);
          declaredMethod.setAccessible(true);
          serviceState = (ServiceState) declaredMethod.invoke(telephonyManager, defaultDataSubscriptionId);
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }

      if (serviceState == null) {
        serviceState = telephonyManager.getServiceState();
      }

      if (serviceState != null && containsKeyword(serviceState.toString())) {
        networkType = 10013;
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }

    return networkType;
  }

  public static String getNetworkType2() {
    Context context = SdkContext.getInstance().getContext();
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 218));
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      // Returns null for no active network, a non-mobile network, or any exception.
      if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 128));
        int networkType = telephonyManager.getNetworkType();
        // Falls back to the NetworkInfo subtype when TelephonyManager reports unknown.
        if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
          networkType = networkInfo.getSubtype();
        }

        // Only LTE on API 29 or later, with the switch at its default of 1, goes on to the
        // service-state check. Every other case returns the raw type code.
        if ((networkType != TelephonyManager.NETWORK_TYPE_LTE) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            || SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 217), 1) != 1) {
          return "" + networkType;
        }

        return String.valueOf(checkServiceState(context, networkType));
      }

      return null;
    } catch (Exception ignored) {
      return null;
    }
  }

  public static HttpURLConnection followRedirects(HttpURLConnection conn) throws IOException {
    if (conn == null) {
      return conn;
    }

    // Defaults to 3 when unset.
    int maxRedirects = SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 63), 3);
    int originalConnectTimeout = conn.getConnectTimeout();
    int originalReadTimeout = conn.getReadTimeout();
    // Timeouts and request properties are captured from the first connection before it connects,
    // since HttpURLConnection allows reading request properties only before connecting. Each
    // redirect opens a fresh connection that would otherwise lack them.
    Map<String, List<String>> originalRequestProperties = conn.getRequestProperties();
    HttpURLConnection currentConn = conn;

    int redirectCount;
    for (redirectCount = 0; redirectCount < maxRedirects; redirectCount++) {
      currentConn.connect();

      int responseCode;
      try {
        responseCode = currentConn.getResponseCode();
      } catch (IndexOutOfBoundsException e) {
        throw new IOException(e.getMessage());
      }

      // A non-redirect response ends the loop, and currentConn is returned to the caller still
      // connected.
      if (!isRedirectCode(responseCode)) {
        break;
      }

      String redirectUrl = currentConn.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 196));
      currentConn.disconnect();
      URL url = new URL(redirectUrl);
      currentConn = (HttpURLConnection) url.openConnection();
      currentConn.setConnectTimeout(originalConnectTimeout);
      currentConn.setReadTimeout(originalReadTimeout);
      if (originalRequestProperties != null) {
        for (Map.Entry<String, List<String>> entry : originalRequestProperties.entrySet()) {
          String key = entry.getKey();
          List<String> values = entry.getValue();
          if (values != null && !values.isEmpty()) {
            for (String value : values) {
              currentConn.addRequestProperty(key, value);
            }
          }
        }
      }
    }

    // Reaching the limit means every one of the maxRedirects responses was a redirect. Example,
    // limit 3: three redirects in a row report event 100322 and throw, while two redirects then a
    // 200 leave redirectCount at 2. A limit of 0 throws here without ever connecting.
    if (redirectCount == maxRedirects) {
      ReportManager.reportEvent(100322, null, maxRedirects);
      throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 176) + maxRedirects + HexDecryptUtils.decrypt(new byte[]{}, 14) + currentConn.getURL());
    }

    // A chain with at least one hop reports the original URL, the final URL and the hop count.
    if (redirectCount > 0) {
      ReportParams params = new ReportParams();

      String origin = conn.getURL().toString();
      params.put(HexDecryptUtils.decrypt(new byte[]{}, 64), origin);
      String destination = currentConn.getURL().toString();
      params.put(HexDecryptUtils.decrypt(new byte[]{}, 104), destination);
      ReportManager.reportEventWithParams(100342, null, redirectCount, params);
    }

    return currentConn;
  }

  public static boolean isRedirectCode(int responseCode) {
    // 307 and 308 are not treated as redirects, so such responses are returned as they are.
    return responseCode == 302 || responseCode == 301 || responseCode == 303;
  }

  public static boolean containsKeyword(String value) {
    return !TextUtils.isEmpty(value) && (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 75)) || value.contains(HexDecryptUtils.decrypt(new byte[]{}, 145)));
  }

  public static int getDefaultDataSubId() {
    // Returns -1 below Android N, which checkServiceState treats as no subscription.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultDataSubscriptionId() : -1;
  }

  public static boolean isNetworkConnected(Context context) {
    boolean isConnected = false;

    if (context != null) {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 209));

      if (connectivityManager != null) {
        try {
          NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

          if (networkInfo != null) {
            // Requires both isConnected and the CONNECTED state. A null context, missing service,
            // no active network or any exception gives false.
            isConnected = networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
          }
        } catch (Throwable ignored) {
        }
      }
    }

    return isConnected;
  }
}
