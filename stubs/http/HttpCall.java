// Stand-in for the call type of the repackaged HTTP client library (package "http"): enqueue() runs the request on a
// background thread; I/O errors go to onFailure, any HTTP answer to onResponse.
package http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpCall {
    private final HttpClient client;
    private final HttpRequest2 request;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    HttpCall(HttpClient client, HttpRequest2 request) {
        this.client = client;
        this.request = request;
    }

    private HttpResponse execute() throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        if (request.url == null) {
            throw new IOException("no url");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        connection = conn;
        conn.setConnectTimeout(client.connectTimeoutMillis);
        conn.setReadTimeout(client.readTimeoutMillis);
        for (Map.Entry<String, String> e : request.headers.entrySet()) {
            // a header is sent only under a name
            if (e.getKey() != null && !e.getKey().isEmpty()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        int code = conn.getResponseCode();
        return new HttpResponse(code, conn.getResponseMessage(), new HttpResponseBody(conn, code));
    }

    /**
     * No check for a second enqueue here, unlike the library, which throws IllegalStateException
     * when one call is enqueued twice.
     */
    public void enqueue(HttpCallback callback) {
        HttpClient.DISPATCHER.execute(() -> {
            HttpResponse response;
            try {
                response = execute();
            } catch (IOException e) {
                callback.onFailure(this, e);
                return;
            }
            try {
                callback.onResponse(this, response);
            } catch (IOException e) {
                callback.onFailure(this, e);
            }
        });
    }

    public void cancel() {
        canceled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
