// Stand-in for the response type of the repackaged HTTP client library (package "http").
package http;

public class HttpResponse {
    private final int code;
    private final String message;
    private final HttpResponseBody body;

    HttpResponse(int code, String message, HttpResponseBody body) {
        this.code = code;
        this.message = message == null ? "" : message;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public HttpResponseBody body() {
        return body;
    }
}
