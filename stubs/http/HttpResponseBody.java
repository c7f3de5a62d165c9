// Stand-in for the response body of the repackaged HTTP client library (package "http").
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class HttpResponseBody {
    private final HttpURLConnection connection;
    private final int code;

    HttpResponseBody(HttpURLConnection connection, int code) {
        this.connection = connection;
        this.code = code;
    }

    public long contentLength() {
        return connection.getContentLengthLong();
    }

    public InputStream byteStream() throws IOException {
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return in != null ? in : new java.io.ByteArrayInputStream(new byte[0]);
    }

    public String string() throws IOException {
        try (InputStream in = byteStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Always decodes as UTF-8 here, unlike the library, which first takes the charset from
            // the Content-Type header.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
