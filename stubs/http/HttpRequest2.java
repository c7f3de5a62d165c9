// Stand-in for the request type of the repackaged OkHttp 3 client (package "http"): url, headers, optional body.
package http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest2 {
    public final String url;
    public final Map<String, String> headers;
    public final String method;
    public final byte[] body;
    public final String contentType;

    HttpRequest2(HttpRequestBuilder builder) {
        this.url = builder.url;
        this.headers = new LinkedHashMap<>(builder.headers);
        this.method = builder.method;
        this.body = builder.body;
        this.contentType = builder.contentType;
    }

    public static class HttpRequestBuilder {
        String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        String method = "GET";
        byte[] body;
        String contentType;

        public HttpRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public HttpRequestBuilder post(String contentType, byte[] body) {
            this.method = "POST";
            this.contentType = contentType;
            this.body = body;
            return this;
        }

        public HttpRequest2 build() {
            return new HttpRequest2(this);
        }
    }
}
