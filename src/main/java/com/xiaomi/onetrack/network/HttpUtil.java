/*
 * Sends HTTP requests with fixed connect and read timeouts and returns the response body as a
 * string. sendBytes posts a raw byte body with headers taken from ConfigManager and
 * AppContextHolder. sendForm and fetch both go through request, which turns a parameter map into
 * an encoded query via buildQuery, optionally adding a digest from signParams. The query goes
 * either onto the URL or into the request body. resolveRedirects probes a URL and follows 3xx
 * responses by hand. I/O failures are logged and turned into a null or false result instead of
 * reaching the caller.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContextHolder;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.config.DigestUtils;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpUtil {
    /**
     * Tag passed to every Logger2 call in this class.
     */
    private static String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 112);
    private static final String HEX_STRING_239 = HexDecryptUtils.decrypt(new byte[]{}, 239);

    private static final String BASE64_STRING_84 = Base64DecryptUtils.decrypt(new byte[]{}, 84);

    private static final String BASE64_STRING_115 = Base64DecryptUtils.decrypt(new byte[]{}, 115);

    private static final String HEX_STRING_190 = HexDecryptUtils.decrypt(new byte[]{}, 190);

    private static final String HEX_STRING_36 = HexDecryptUtils.decrypt(new byte[]{}, 36);
    private static final String HEX_STRING_118 = HexDecryptUtils.decrypt(new byte[]{}, 118);

    public static final String HEX_STRING_92 = HexDecryptUtils.decrypt(new byte[]{}, 92);

    public static final String HEX_STRING_126 = HexDecryptUtils.decrypt(new byte[]{}, 126);

    public static final String BASE64_STRING_158 = Base64DecryptUtils.decrypt(new byte[]{}, 158);

    public static final String HEX_STRING_98 = HexDecryptUtils.decrypt(new byte[]{}, 98);

    public static final String HEX_STRING_226 = HexDecryptUtils.decrypt(new byte[]{}, 226);

    /**
     * Milliseconds, as HttpURLConnection expects, so every connection opened here waits 10 s to
     * connect and 15 s for each read.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    private static final int MAX_REDIRECTS = 3;

    /**
     * All members are static, so the class is never instantiated.
     */
    private HttpUtil() {}

    /**
     * body must be non-null, because the debug line reads body.length before any connection is
     * opened. The bytes are written unchanged, and the response is decoded with a fixed charset.
     * An IOException gives null.
     */
    public static String sendBytes(String url, byte[] body) throws IOException {
        Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 77) + url
                + Base64DecryptUtils.decrypt(new byte[]{}, 227) + body.length);
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            //Set connect and read timeouts
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
            urlConnection.setReadTimeout(READ_TIMEOUT);
            // Must be set before getOutputStream, or HttpURLConnection refuses to open a request
            // body.
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 132));
            urlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 122),
                    Base64DecryptUtils.decrypt(new byte[]{}, 171));
            // Uses the second element of the token array, so the array needs at least two entries.
            // A shorter array throws ArrayIndexOutOfBoundsException, which is not caught here.
            String token = ConfigManager.getInstance().getTokens()[1];
            urlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 74), token);
            // Current wall-clock time in milliseconds, so each request carries a fresh value.
            urlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 217),
                    Long.toString(System.currentTimeMillis()));
            urlConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 206),
                    NetworkUtils.getNetworkType(AppContextHolder.getContext()).toString());
            urlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 57),
                    AppContextHolder.getAppInfo());
            urlConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 237),
                    Base64DecryptUtils.decrypt(new byte[]{}, 55));
            Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 238));
            outputStream = urlConnection.getOutputStream();
            outputStream.write(body, 0, body.length);
            outputStream.flush();

            // The status is only logged. For a status of 400 or above, HttpURLConnection's
            // getInputStream throws IOException, so such responses end in the catch and yield
            // null.
            int responseCode = urlConnection.getResponseCode();
            inputStream = urlConnection.getInputStream();
            byte[] data = IOUtils.readBytes(inputStream);
            Logger2.debug(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 181), url, responseCode));
            return new String(data, HexDecryptUtils.decrypt(new byte[]{}, 17));
        } catch (IOException e) {
            // Logs the URL and message, then falls through to the final return null.
            Logger2.error(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 22), url, e.getMessage()));
        } finally {
            // Runs after the return value has been built, so the body string survives closing the
            // streams and the connection.
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
            IOUtils.disconnect(urlConnection);
        }

        return null;
    }

    public static String sendForm(String url, Map<String, String> params) throws IOException {
        // Signing is on by default.
        return sendForm(url, params, true);
    }

    public static String sendForm(String url, Map<String, String> params, boolean sign) throws IOException {
        // The fixed method string decides which branch of request applies, and so whether params
        // go on the URL or in the body.
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 51), url, params, sign);
    }

    /**
     * Returns true for an empty URL, for any final status outside 3xx and 5xx, and once the
     * redirect limit is reached. Returns false for 5xx and for most exceptions. Trace 301, 301,
     * 301, 301: redirects goes from 0 to 3 over four requests, the loop ends, and the result is
     * true. Trace 302 then 503: false.
     */
    public static boolean resolveRedirects(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 13));
            return true;
        } else {
            HttpURLConnection urlConnection = null;

            try {
                String resolvedUrl = url;
                int redirects = 0;
                int responseCode = 0;

                while (redirects < 3) {
                    // Follow the location of the previous 3xx response
                    if (responseCode / 100 == 3) {
                        ++redirects;
                        resolvedUrl = urlConnection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 141));
                        Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 7) + resolvedUrl);
                    }

                    urlConnection = (HttpURLConnection) (new URL(resolvedUrl)).openConnection();
                    // Automatic following is turned off so that each hop is seen, logged and
                    // counted against the limit.
                    urlConnection.setInstanceFollowRedirects(false);
                    urlConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 204));
                    urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
                    urlConnection.setReadTimeout(READ_TIMEOUT);
                    responseCode = urlConnection.getResponseCode();
                    Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 157) + resolvedUrl
                            + HexDecryptUtils.decrypt(new byte[]{}, 159) + responseCode);
                    // Anything that is neither a redirect nor a server error counts as resolved,
                    // including 4xx. For example, 404 returns true.
                    if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                        return true;
                    }
                    // At this point only 5xx remains, so a server error reports false.
                    if (responseCode / 100 != 3) {
                        return false;
                    }
                }

                Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 11));
                return true;
            } catch (ProtocolException e3) {
                // ProtocolException is an IOException, so it must be caught before the generic
                // Exception. Only a message containing the fixed text gives true. Any other
                // ProtocolException falls through to false.
                if (!TextUtils.isEmpty(e3.getMessage()) && e3.getMessage().contains(Base64DecryptUtils.decrypt(new byte[]{}, 207))) {
                    Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 110));
                    boolean resolved = true;
                    return resolved;
                }
            } catch (Exception e2) {
                Logger2.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 182) + e2.getMessage());
            } finally {
                // Only the last connection is disconnected. The wrapper keeps a failing disconnect
                // from escaping finally.
                try {
                    IOUtils.disconnect(urlConnection);
                } catch (Exception e) {}
            }

            return false;
        }
    }

    public static String fetch(String url) throws IOException {
        // No parameters and no signature, so request sends nothing beyond the URL.
        return fetch(url, null, false);
    }

    public static String fetch(String url, Map<String, String> header) throws IOException {
        // The two-argument overload signs by default.
        return fetch(url, header, true);
    }

    public static String fetch(String url, Map<String, String> header, boolean encrypted) throws IOException {
        // The flag named encrypted is passed through as the signed flag of request.
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 110), url, header, encrypted);
    }

    /**
     * The headers map is not sent as HTTP headers. It is encoded by buildQuery into query data. A
     * null map leaves data null, so neither the URL suffix nor the body branch applies. Any
     * exception is logged with its stack and gives null.
     */
    private static String request(String method, String url, Map<String, String> headers, boolean signed) {
        InputStream inStream = null;
        OutputStream outStream = null;
        HttpURLConnection httpConnection = null;
        byte[] buffer;
        try {
            String requestUrl = url;
            String data = null;
            if (headers != null) {
                data = buildQuery(headers, signed);
            }
            // buildQuery returns an empty string, not null, for an empty map, so the separator is
            // still appended in that case.
            if (HexDecryptUtils.decrypt(new byte[]{}, 96).equals(method) && data != null) {
                requestUrl = url + HexDecryptUtils.decrypt(new byte[]{}, 161) + data;
            }
            httpConnection = (HttpURLConnection) new URL(requestUrl).openConnection();

            httpConnection.setConnectTimeout(CONNECT_TIMEOUT);
            httpConnection.setReadTimeout(READ_TIMEOUT);
            // This branch only changes the request method and writes no body, even when data
            // exists.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 103).equals(method)) {
                httpConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 18));
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 158).equals(method) && data != null) {
                httpConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 220));
                httpConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 147),
                        Base64DecryptUtils.decrypt(new byte[]{}, 10));
                // Enables the body before getOutputStream, as in sendBytes.
                httpConnection.setDoOutput(true);

                buffer = data.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 156));
                outStream = httpConnection.getOutputStream();
                outStream.write(buffer, 0, buffer.length);
                outStream.flush();
            }
            // As in sendBytes, a status of 400 or above makes getInputStream throw, which ends in
            // the catch.
            int statusCode = httpConnection.getResponseCode();
            inStream = httpConnection.getInputStream();
            buffer = IOUtils.readBytes(inStream);

            Logger2.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 126), url, statusCode));
            return new String(buffer, Base64DecryptUtils.decrypt(new byte[]{}, 232));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 149), e);
        } finally {
            IOUtils.closeQuietly(inStream);
            IOUtils.closeQuietly(outStream);
            IOUtils.disconnect(httpConnection);
        }

        return null;
    }

    /**
     * Entries come in the map's own iteration order. Empty or null keys are skipped, and a null
     * value is replaced by a fixed placeholder before URL-encoding. Example: {a=1, b=null} gives
     * a, value 1, separator, b, placeholder. If the charset is unsupported, the partial string
     * built so far is returned.
     */
    private static String buildQuery(Map<String, String> params, boolean signed) {
        StringBuilder data = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();

        try {
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) iterator.next();
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }

                // Puts a separator before every kept entry except the first, so there is no
                // leading or trailing separator.
                if (data.length() > 0) {
                    data.append(HexDecryptUtils.decrypt(new byte[]{}, 28));
                }

                data.append(URLEncoder.encode(entry.getKey(), Base64DecryptUtils.decrypt(new byte[]{}, 49)));
                data.append(HexDecryptUtils.decrypt(new byte[]{}, 184));
                data.append(URLEncoder.encode(entry.getValue() == null
                        ? Base64DecryptUtils.decrypt(new byte[]{}, 15)
                        : entry.getValue(), Base64DecryptUtils.decrypt(new byte[]{}, 168)));
            }

            // The signature is appended as one more pair under a fixed name. It is computed from
            // the raw map, not from the encoded text, and the separator is skipped when no other
            // pair was written.
            if (signed) {
                String sign = signParams(params);
                if (data.length() > 0) {
                    data.append(Base64DecryptUtils.decrypt(new byte[]{}, 42));
                }

                data.append(URLEncoder.encode(Base64DecryptUtils.decrypt(new byte[]{}, 136),
                        HexDecryptUtils.decrypt(new byte[]{}, 34)));
                data.append(HexDecryptUtils.decrypt(new byte[]{}, 24));
                data.append(URLEncoder.encode(sign, HexDecryptUtils.decrypt(new byte[]{}, 8)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 205));
        }

        return data.toString();
    }

    /**
     * Keys are sorted by natural String order so the digest does not depend on map iteration
     * order. Each non-empty key is concatenated with its value, then a fixed suffix is added and
     * the whole is hex-digested. Example: {b=2, a=1} digests a1b2 plus the suffix. A null map
     * digests the suffix alone. A null key alongside other keys makes the sort throw.
     */
    public static String signParams(Map<String, String> param) {
        StringBuilder sbParams = new StringBuilder();
        if (param != null) {
            List<String> keys = new ArrayList(param.keySet());
            Collections.sort(keys);
            Iterator iterator = keys.iterator();

            while(iterator.hasNext()) {
                String key = (String) iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    // StringBuilder appends a null value as the text null, so here it differs from
                    // the placeholder that buildQuery puts in the query.
                    sbParams.append(key).append(param.get(key));
                }
            }
        }
        sbParams.append(Base64DecryptUtils.decrypt(new byte[]{}, 166));
        String sign = DigestUtils.digestToHex(sbParams.toString());
        return sign;
    }
}
