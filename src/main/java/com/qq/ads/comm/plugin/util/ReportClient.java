/*
 * Sends a report URL as a GET request through NetworkExecutor. The shorter overloads fill in high
 * priority, no extra headers and no callback, and all of them funnel into the four-argument
 * method. When no callback is given, a built-in one logs the response status code or the exception
 * message, so the outcome is only logged.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.net.NetworkCallback;
import com.qq.e.comm.plugin.net.NetworkExecutor;
import com.qq.e.comm.plugin.net.RequestPriorityHolder;
import com.qq.e.comm.plugin.net.http.HttpRequest2;
import com.qq.e.comm.plugin.net.http.HttpResponse;
import com.qq.e.comm.plugin.net.http.StringHttpRequest;

import java.util.Map;

public class ReportClient {

    public static void report(final String url) {
        report(url, true, null);
    }

    public static void report(final String url, final boolean highPriority) {
        report(url, highPriority, null);
    }

    public static void report(final String url, final boolean highPriority, final NetworkCallback networkCallback) {
        report(url, highPriority, null, networkCallback);
    }

    public static void report(final String url, boolean highPriority, Map<String, String> headers,
            NetworkCallback networkCallback) {
        // An empty or null url is logged and dropped: no request is made and the callback is never
        // called.
        if (TextUtils.isEmpty(url)) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 160), new Object[0]);
            return;
        }
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 0) + url, new Object[0]);
        HttpRequest2 request = new StringHttpRequest(url, HttpRequest2.HttpMethod.GET, null);
        // Adds each header entry to the request. A null map adds none.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
        String requestDescription = Logger2.describe(request);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 222), requestDescription);
        // highPriority selects Priority.High or Priority.Low for the submission. A caller-supplied
        // callback replaces the logging one entirely.
        NetworkExecutor.getInstance().submit(request,
                highPriority ? RequestPriorityHolder.Priority.High : RequestPriorityHolder.Priority.Low,
                networkCallback == null ? new NetworkCallback() {
                    @Override
                    public void onResponse(HttpRequest2 httpRequest2, HttpResponse httpResponse) {
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 129) + url
                                + HexDecryptUtils.decrypt(new byte[]{}, 203) + httpResponse.getStatusCode(),
                                new Object[0]);
                    }

                    @Override
                    public void onException(Exception exc) {
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 61) + url
                                + Base64DecryptUtils.decrypt(new byte[]{}, 252) + exc.getMessage());
                    }
                } : networkCallback);
    }
}
