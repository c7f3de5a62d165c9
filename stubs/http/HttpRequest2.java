// Stand-in for the request type of the repackaged HTTP client library (package "http"): url and headers of a GET.
package http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest2 {
    public final String url;
    public final Map<String, String> headers;

    HttpRequest2(HttpRequestBuilder builder) {
        this.url = builder.url;
        this.headers = new LinkedHashMap<>(builder.headers);
    }

    public static class HttpRequestBuilder {
        String url;
        final Map<String, String> headers = new LinkedHashMap<>();

        public HttpRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public HttpRequest2 build() {
            return new HttpRequest2(this);
        }
    }
}
