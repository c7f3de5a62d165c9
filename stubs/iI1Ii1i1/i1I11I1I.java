// Stand-in for the client of a repackaged HTTP client library (obfuscated package iI1Ii1i1), over HttpURLConnection:
// iiIIii1I = newBuilder (a copy: connect/read/write timeouts iIii11ii/iI1i1I11/iI1Ii1i1, proxy iIIi1iII),
// iIiiIiii = newCall; the call's execute() sends the request (POST when it has a body).
package iI1Ii1i1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class i1I11I1I {
    long connectTimeoutMillis = 10_000;
    long readTimeoutMillis = 10_000;
    long writeTimeoutMillis = 10_000;
    Proxy proxy;

    public i1I11I1I() {
    }

    public iIIII11I_2 iiIIii1I() {
        return new iIIII11I_2(this);
    }

    public Call iIiiIiii(i11iIiI1 request) {
        return new Call(this, request);
    }

    public static class iIIII11I_2 {
        long connectTimeoutMillis;
        long readTimeoutMillis;
        long writeTimeoutMillis;
        Proxy proxy;

        iIIII11I_2(i1I11I1I client) {
            connectTimeoutMillis = client.connectTimeoutMillis;
            readTimeoutMillis = client.readTimeoutMillis;
            writeTimeoutMillis = client.writeTimeoutMillis;
            proxy = client.proxy;
        }

        public iIIII11I_2 iIii11ii(long timeout, TimeUnit unit) {
            connectTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public iIIII11I_2 iI1i1I11(long timeout, TimeUnit unit) {
            readTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public iIIII11I_2 iI1Ii1i1(long timeout, TimeUnit unit) {
            writeTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public iIIII11I_2 iIIi1iII(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }
    }

    public static final class Call {
        final i1I11I1I client;
        final i11iIiI1 request;

        Call(i1I11I1I client, i11iIiI1 request) {
            this.client = client;
            this.request = request;
        }

        public iII111II execute() throws IOException {
            URL url = new URL(request.url);
            HttpURLConnection conn = (HttpURLConnection) (client.proxy != null
                    ? url.openConnection(client.proxy) : url.openConnection());
            try {
                conn.setConnectTimeout((int) client.connectTimeoutMillis);
                conn.setReadTimeout((int) client.readTimeoutMillis);
                if (request.body != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    if (request.body.contentType != null) {
                        conn.setRequestProperty("Content-Type", request.body.contentType.value);
                    }
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(request.body.content);
                    }
                }
                int code = conn.getResponseCode();
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream input = in) {
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = input.read(buf)) != -1) {
                            bytes.write(buf, 0, n);
                        }
                    }
                }
                return new iII111II(code, conn.getResponseMessage(), bytes.toByteArray());
            } finally {
                conn.disconnect();
            }
        }
    }
}
