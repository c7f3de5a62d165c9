// Stand-in for com.qq.e.comm.plugin.net.http.HttpResponse (ad plugin internals, not published): status and body.
package com.qq.e.comm.plugin.net.http;

public class HttpResponse {
    private final int statusCode;
    private final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() { return statusCode; }
    public String getBody() { return body; }
}
