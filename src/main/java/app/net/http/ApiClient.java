/*
 * Each request opens a new HttpURLConnection with 10-second connect and read timeouts, writes the
 * body when one is given, reads the success or error stream as UTF-8 text, and always disconnects.
 * get, postString and postForm only choose the method, content type and body bytes passed to
 * request. getInstance keeps one reflectively created instance per class in a static map, guarded
 * by the class lock.
 */
package app.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small blocking HTTP client over HttpURLConnection (GET, POST of a text body or a form). Failures give a
 * response with code -1 and the error's message as text, so callers always get an answer.
 */
public class ApiClient {
    public static final int TIMEOUT_MILLIS = 10000;

    /**
     * Keyed by the exact class, so ApiClient and each subclass get separate instances.
     */
    private static final Map<Class<?>, ApiClient> instances = new HashMap<>();

    /** One shared instance per client class (subclasses keep their own state). */
    public static synchronized ApiClient getInstance(Class<? extends ApiClient> type) {
        ApiClient client = instances.get(type);
        if (client == null) {
            try {
                // Needs a no-argument constructor that is accessible from here; otherwise the
                // reflection failure is rethrown as IllegalStateException.
                client = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            instances.put(type, client);
        }
        return client;
    }

    public interface ResponseCallback {
        void onResponse(HttpResponse response);
    }

    public HttpResponse get(String url) {
        return request("GET", url, null, null);
    }

    public HttpResponse postString(String url, String body) {
        // A null body is sent as zero bytes, so the POST still goes out with a text content type.
        return request("POST", url, "text/plain; charset=utf-8",
                body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
    }

    public HttpResponse postForm(String url, Map<String, String> params) {
        return request("POST", url, "application/x-www-form-urlencoded",
                encodeForm(params).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds key=value pairs joined by '&' in the map's iteration order, e.g. {a: "x y"} gives
     * a=x+y. Null values become empty, and a null map gives an empty body.
     */
    private static String encodeForm(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by Java, so this branch is not expected to run.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    public HttpResponse request(String method, String url, String contentType, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setRequestMethod(method);
            // Only a non-null body turns on output and sets the content type; GET passes null and
            // sends no body.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            // Codes of 400 and above carry their body in the error stream, which may be null; in
            // that case the text is empty.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new HttpResponse(code, in == null ? "" : readAll(in));
        } catch (IOException | RuntimeException e) {
            // Any I/O or runtime failure, including a malformed url, becomes code -1 with the
            // message. A null message becomes the text "null" through String.valueOf.
            return new HttpResponse(-1, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        // The stream is closed here on every path, so callers need not close it.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
