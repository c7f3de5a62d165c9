// Stand-in for the ad SDK's HTTP request holder (com.miui.zeus.mimo.sdk.server.http.HttpRequest):
// url, method, headers a(name,value) and form params b(name,value); read back by app.ad.net.request.HttpClient.
package com.miui.zeus.mimo.sdk.server.http;

import java.util.ArrayList;
import java.util.List;

import app.ad.net.request.HttpHeader;

public class HttpRequest {
    public enum Method { GET, POST }

    private final String url;
    private Method method = Method.GET;
    private final List<HttpHeader> headers = new ArrayList<>();
    private final List<HttpHeader> params = new ArrayList<>();

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest a(String url) {
        return new HttpRequest(url);
    }

    public String a() {
        return url;
    }

    public void a(Method method) {
        this.method = method;
    }

    public void a(String name, String value) {
        headers.add(new HttpHeader(name, value));
    }

    public void b(String name, String value) {
        params.add(new HttpHeader(name, value));
    }

    public List<HttpHeader> b() {
        return headers;
    }

    public String c() {
        return method.name();
    }

    public Method d() {
        return method;
    }

    public String e() {
        return url;
    }

    public List<HttpHeader> f() {
        return params;
    }

    @Override
    public String toString() {
        return method + " " + url + " headers=" + headers + " params=" + params;
    }
}
