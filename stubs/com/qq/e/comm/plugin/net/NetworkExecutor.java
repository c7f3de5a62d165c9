// Stand-in for com.qq.e.comm.plugin.net.NetworkExecutor (ad plugin internals, not published): runs HTTP requests
// (HttpURLConnection) on background threads, high priority on their own pool, and hands the result to the callback.
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.HttpRequest2;
import com.qq.e.comm.plugin.net.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkExecutor {
    private static final NetworkExecutor instance = new NetworkExecutor();

    private final ExecutorService highPool = Executors.newCachedThreadPool();
    private final ExecutorService lowPool = Executors.newFixedThreadPool(2);

    public static NetworkExecutor getInstance() {
        return instance;
    }

    public void submit(final HttpRequest2 request, RequestPriorityHolder.Priority priority, final NetworkCallback callback) {
        (priority == RequestPriorityHolder.Priority.High ? highPool : lowPool).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse response = execute(request);
                    if (callback != null) {
                        callback.onResponse(request, response);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onException(e);
                    }
                }
            }
        });
    }

    static HttpResponse execute(HttpRequest2 request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
            }
            return new HttpResponse(status, new String(buffer.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
