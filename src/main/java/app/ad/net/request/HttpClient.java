/*
 * Sends an HttpRequest over HttpURLConnection and wraps the outcome in an HttpResponse, following
 * at most one 301/302 redirect. execute delegates to doRequest with a fixed timeout, and doRequest
 * opens each connection through openConnection2. openConnection2 copies the headers, picks the
 * method and sets timeouts, and for POST has writeBody send URL-encoded form pairs before
 * connecting. A non-200 status yields a response with no body, a 200 yields the response stream
 * (gunzipped when the content encoding matches), and any exception yields null. A static
 * initializer replaces the process-wide default SSL socket factory once, when the class is first
 * initialized, so every later HttpsURLConnection uses it.
 */
package app.ad.net.request;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.ad.util.Logger2;
import app.ad.util.TimeUtils;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpClient implements HttpExecutor {
    /**
     * Three seconds, applied to both the connect and read timeouts of each connection, so a
     * redirected request can spend that budget twice, once per connection.
     */
    public static final int timeoutMillis = (3 * TimeUtils.SECOND_MILLIS);


    @Override
    public HttpResponse execute(HttpRequest request) {
        return doRequest(request,timeoutMillis);
    }


    /**
     * Returns null rather than throwing when opening, redirecting or reading fails, so callers
     * must check for null before reading the status. On success the body stream is returned unread
     * for the caller to consume and close.
     */
    public HttpResponse doRequest(HttpRequest request, int timeout) {
        try {
            HttpURLConnection connection = openConnection2(request.a(), request, timeout);
            int statusCode = connection.getResponseCode();
            String message = connection.getResponseMessage();
            // Follow a single redirect
            if (statusCode == 301 || statusCode == 302) {
                // The header read here supplies the redirect target; the first connection is
                // dropped before a second one is opened with the same headers, method, body and
                // timeout.
                String location = connection.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 197));
                connection.disconnect();
                Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 169),
                        Base64DecryptUtils.decrypt(new byte[]{}, 202) + statusCode + Base64DecryptUtils.decrypt(new byte[]{}, 123)
                                + message + Base64DecryptUtils.decrypt(new byte[]{}, 17) + location
                                + HexDecryptUtils.decrypt(new byte[]{}, 242));
                connection = openConnection2(location, request, timeout);
                // Only one hop is followed: if the second response is also a redirect, its status
                // falls through to the non-200 branch below.
                statusCode = connection.getResponseCode();
                message = connection.getResponseMessage();
            }
            // Log tag and text differ only by whether the server sent a reason phrase; when one is
            // present it is logged together with the status.
            String tag = TextUtils.isEmpty(message) ? HexDecryptUtils.decrypt(new byte[]{}, 220) : Base64DecryptUtils.decrypt(new byte[]{}, 74);
            StringBuilder sb = new StringBuilder();
            if (TextUtils.isEmpty(message)) {
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 142));
                sb.append(statusCode);
            } else {
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 115));
                sb.append(statusCode);
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 15));
                sb.append(message);
            }
            Logger2.logInfo(tag, sb.toString());
            // Any status other than exactly 200, including other 2xx codes, returns with a null
            // body, so isSuccessful on the result is false.
            if (statusCode != 200) {
                return new HttpResponse(statusCode, message, 0, null);
            }
            InputStream content = connection.getInputStream();
            // If the response is GZipped, then wrap in a GZipInputStream
            if (!TextUtils.isEmpty(connection.getContentEncoding())) {
                String contentEncoding = connection.getContentEncoding().toLowerCase(Locale.getDefault());
                // The encoding is lowercased first so that a case-insensitive substring match
                // decides whether to gunzip; an absent or empty Content-Encoding keeps the raw
                // stream.
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 191)) >= 0) {
                    content = new GZIPInputStream(connection.getInputStream());
                }
            }
            return new HttpResponse(statusCode, message, connection.getContentLength(), content);

        } catch (Exception e) {
            // Any exception, including timeouts and malformed redirect URLs, is logged here and
            // turned into the null return below.
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 71), e);
        }
        return null;
    }

    /**
     * Opens and connects an HttpURLConnection to the specified URL
     * using the headers, method and body of the request.
     *
     * @return an HttpURLConnection instance
     */
    public final HttpURLConnection openConnection2(String url, HttpRequest request, int timeout) throws Exception {
        // Throws on a malformed or null URL string, which doRequest converts into a null response.
        URL reqUrl = new URL(url);
        //setup request...
        HttpURLConnection conn = (HttpURLConnection) reqUrl.openConnection();
        // Headers must be set before connect or getOutputStream, because HttpURLConnection rejects
        // request properties once connected.
        List<HttpHeader> headers = request.b();
        if (headers != null) {
            for (HttpHeader header : headers) {
                conn.setRequestProperty(header.getName(), header.getValue());
            }
        }
        // Only GET maps to the first method name; every other method, POST included, uses the
        // second.
        conn.setRequestMethod(request.d() == HttpRequest.Method.GET ? Base64DecryptUtils.decrypt(new byte[]{}, 184) : HexDecryptUtils.decrypt(new byte[]{}, 233));
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        // The body is written before connect. getOutputStream inside writeBody already opens the
        // connection, so the later connect call is ignored.
        if (HttpRequest.Method.POST == request.d()) {
            writeBody(conn, request);
        }
        conn.connect();
        return conn;
    }

    /**
     * Sends the request's parameters as a single URL-encoded string. Failures while encoding or
     * writing are swallowed, so the request still proceeds, possibly with a partial or missing
     * body.
     */
    public final void writeBody(HttpURLConnection conn, HttpRequest request) {
        OutputStreamWriter writer = null;
        try {
            conn.setDoOutput(true);
            List<HttpHeader> params = request.f();
            // With no parameters nothing is written, although output was already enabled above.
            if (params != null && params.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < params.size(); i++) {
                    HttpHeader param = params.get(i);
                    // Entries that are null or have an empty name or value are skipped; for
                    // example params (a,1), (b,""), (c,3) produce only the a and c pairs.
                    if (param == null || TextUtils.isEmpty(param.getName()) || TextUtils.isEmpty(param.getValue())) {
                        continue;
                    }
                    // Each kept pair is appended as the encoded name, a joiner, the encoded value,
                    // then a trailing separator.
                    sb.append(URLEncoder.encode(param.getName(), HexDecryptUtils.decrypt(new byte[]{}, 51)))
                            .append(HexDecryptUtils.decrypt(new byte[]{}, 213))
                            .append(URLEncoder.encode(param.getValue(), HexDecryptUtils.decrypt(new byte[]{}, 88)))
                            .append(HexDecryptUtils.decrypt(new byte[]{}, 20));
                }
                // drop the trailing separator
                if (sb.length() > 0) {
                    // Removes the single character after the last pair; the length check covers
                    // the case where every pair was skipped.
                    sb.deleteCharAt(sb.length() - 1);
                }
                writer = new OutputStreamWriter(conn.getOutputStream());
                writer.write(sb.toString());
                writer.flush();
            }
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the writer even when writing failed; it is still null
            // here when no parameters were written.
            IOUtils.closeQuietly(writer);
        }
    }

    static {
        try {
            // Installed as the JVM-wide default, this factory affects every HttpsURLConnection
            // opened afterwards in the process, not just those made by this class.
            HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
                {
                    // Passing nulls to init uses the platform's default key managers, trust
                    // managers and random source. A failure here propagates out of the anonymous
                    // constructor to the catch clauses below, leaving the default factory
                    // unchanged.
                    SSLContext e = SSLContext.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 146));
                    e.init(null, null, null);
                    delegate = e.getSocketFactory();
                }

                public SSLSocketFactory delegate;

                @Override
                public Socket createSocket(String host, int port)
                        throws IOException, UnknownHostException {
                    // Each createSocket overload delegates to the wrapped factory and then passes
                    // the socket through enableTls, so the protocol setting applies whichever
                    // overload HttpsURLConnection calls.
                    return enableTls(delegate.createSocket(host, port));
                }

                @Override
                public Socket createSocket(String host, int port,
                                           InetAddress localHost, int localPort) throws IOException,
                        UnknownHostException {
                    return enableTls(delegate.createSocket(host, port,
                            localHost, localPort));
                }

                @Override
                public Socket createSocket(InetAddress host, int port)
                        throws IOException {
                    return enableTls(delegate.createSocket(host, port));
                }

                @Override
                public Socket createSocket(InetAddress address, int port,
                                           InetAddress localAddress, int localPort) throws IOException {
                    return enableTls(delegate.createSocket(address, port,
                            localAddress, localPort));
                }

                @Override
                public String[] getDefaultCipherSuites() {
                    return delegate.getDefaultCipherSuites();
                }

                @Override
                public String[] getSupportedCipherSuites() {
                    return delegate.getSupportedCipherSuites();
                }

                @Override
                public Socket createSocket(Socket s, String host, int port,
                                           boolean autoClose) throws IOException {
                    return enableTls(delegate.createSocket(s, host, port,
                            autoClose));
                }

                // Null and non-SSL sockets are returned untouched.
                public final Socket enableTls(Socket socket) {
                    if (socket != null && (socket instanceof SSLSocket)) {
                        ((SSLSocket) socket).setEnabledProtocols(new String[]{});
                    }
                    return socket;
                }
            });
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

}
