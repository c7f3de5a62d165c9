/*
 * Adds postAsync to the shared client. Each call is queued on a cached daemon thread pool, runs
 * postForm there, and passes the response (code -1 on failure) to the callback on that same pool
 * thread. getInstance returns the one instance ApiClient keeps for this class.
 */
package app.net.http;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared {@link ApiClient} with asynchronous requests: {@link #postAsync} runs on a background thread and
 * hands the answer to its callback there.
 */
public class HttpClientManager extends ApiClient {
    /**
     * A cached pool starts threads as needed, so several posts can run at once; daemon threads do
     * not hold the process open.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http-async");
        t.setDaemon(true);
        return t;
    });

    public static HttpClientManager getInstance() {
        return (HttpClientManager) ApiClient.getInstance(HttpClientManager.class);
    }

    /**
     * Posts {@code params} as a form to {@code url}; {@code tag} names the request in logs.
     */
    public void postAsync(final String url, final Map<String, String> params, final ResponseCallback callback,
                          final String tag) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = postForm(url, params);
                // A null callback makes the post fire and forget.
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }
}
