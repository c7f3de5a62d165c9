// Stand-in for the client of the repackaged HTTP client library (package "http"), over HttpURLConnection.
package http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient {
    static final ExecutorService DISPATCHER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http-dispatcher");
        t.setDaemon(true);
        return t;
    });

    public int connectTimeoutMillis = 10_000;
    public int readTimeoutMillis = 10_000;

    public HttpCall newCall(HttpRequest2 request) {
        return new HttpCall(this, request);
    }
}
