// Stand-in for com.qq.e.comm.plugin.net.http.StringHttpRequest (ad plugin internals, not published): a request
// whose body is text.
package com.qq.e.comm.plugin.net.http;

import java.nio.charset.StandardCharsets;

public class StringHttpRequest extends HttpRequest2 {
    private final String body;

    public StringHttpRequest(String url, HttpMethod method, String body) {
        super(url, method);
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
