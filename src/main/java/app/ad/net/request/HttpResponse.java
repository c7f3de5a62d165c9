/*
 * Holds the HTTP status, reason phrase and optional body stream produced by HttpClient, where
 * success means exactly status 200.
 */
package app.ad.net.request;

import java.io.InputStream;

public class HttpResponse {
    public int statusCode;
    public String message;
    /**
     * Null when the status was not 200; otherwise an open stream that the reader must close.
     */
    public InputStream body;

    public HttpResponse(int statusCode, String message, long length, InputStream body) {
        this.statusCode = statusCode;
        this.message = message;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public InputStream getBody() {
        return body;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccessful() {
        return statusCode == 200;
    }
}
