/*
 * Holds the final code and text of one request; both fields are set once in the constructor and
 * never change.
 */
package app.net.http;

/**
 * The answer of an {@link ApiClient} request: HTTP status code (-1 when no answer came) and body text.
 */
public class HttpResponse {
    public final int code;
    public final String text;

    public HttpResponse(int code, String text) {
        this.code = code;
        // Null text is stored as empty, so getText never returns null.
        this.text = text == null ? "" : text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", text=" + text + "}";
    }
}
