/*
 * Joins the method, the url, each param as name=value and the api key with '&', then returns the
 * MD5 hex of that string.
 */
package app.net.util;

import java.util.List;

import app.ad.net.request.HttpHeader;
import app.ad.util.Md5Util;

/**
 * Signature of an ad request: MD5 over method, url, the form params in order and the api key.
 */
public class RequestSigner {
    public static String buildSignature(String method, String url, List<HttpHeader> params, String apiKey) {
        StringBuilder sb = new StringBuilder();
        sb.append(method).append('&').append(url);
        if (params != null) {
            // Params go in list order without sorting, so the same params in another order sign
            // differently; e.g. GET, u, [a=1] and key k sign "GET&u&a=1&k".
            for (HttpHeader param : params) {
                sb.append('&').append(param.getName()).append('=').append(param.getValue());
            }
        }
        sb.append('&').append(apiKey);
        return Md5Util.md5Hex(sb.toString());
    }
}
