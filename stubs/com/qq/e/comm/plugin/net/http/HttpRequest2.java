// Stand-in for com.qq.e.comm.plugin.net.http.HttpRequest2 (ad plugin internals, not published): an HTTP request.
package com.qq.e.comm.plugin.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class HttpRequest2 {
    public enum HttpMethod {
        GET, POST
    }

    private final String url;
    private final HttpMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected HttpRequest2(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() { return url; }
    public HttpMethod getMethod() { return method; }
    public Map<String, String> getHeaders() { return headers; }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** @return the request body, or null for none */
    public abstract byte[] getBody();

    @Override
    public String toString() {
        return method + " " + url + " " + headers;
    }
}
