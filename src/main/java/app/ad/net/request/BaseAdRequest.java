/*
 * Template for one signed HTTP call whose reply body is parsed into a typed response. execute
 * stores the credentials and asks the subclass for a request. It then adds a header holding a
 * random id, plus app-id and signature headers, sends the request through the given executor and
 * calls the onResponse hook. Finally it reads the body and classifies it into a Result. appId and
 * apiKey are instance fields set on each execute, so addAuthHeaders relies on execute having set
 * them first, and concurrent calls on one object share them.
 */
package app.ad.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.ad.util.UuidUtils;
import app.ad.util.Logger2;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;
import app.net.util.RequestSigner;

import org.json.JSONObject;

public abstract class BaseAdRequest<T extends JsonResponse> {
    public final String baseUrl;
    public String appId;
    public String apiKey;

    /**
     * A null or empty base URL is rejected at construction.
     */
    public BaseAdRequest(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 162));
        }
        this.baseUrl = baseUrl;
        System.currentTimeMillis();
    }

    public abstract String getApiName();

    public abstract HttpRequest buildRequest();

    public abstract T parseBody(String responseBody);

    /**
     * Does nothing here; a subclass can override it to see the raw response and the time taken
     * just before the send.
     */
    public void onResponse(HttpResponse response, long start) {
    }

    public final String getLogTag() {
        return this.getApiName() + HexDecryptUtils.decrypt(new byte[]{}, 198) + Base64DecryptUtils.decrypt(new byte[]{}, 206);
    }

    /**
     * Reads the whole body as bytes and decodes it with the platform default charset. Returns null
     * when the response, its body or the read bytes are null.
     */
    public final String fetchResponse(HttpResponse response) {
        if (response != null && response.getBody() != null) {
            byte[] bytes = IOUtils.readBytes(response.getBody());
            if (bytes != null) {
                String body = new String(bytes);
                Logger2.logInfo(this.getLogTag(), String.format(Base64DecryptUtils.decrypt(new byte[]{}, 219), new Object[]{body}));
                return body;
            }
        }

        return null;
    }

    public final HttpRequest attachUserAgent(HttpRequest request) {
        if (request == null) {
            return null;
        } else {
            String userAgent = this.getUserAgent();
            request.b(HexDecryptUtils.decrypt(new byte[]{}, 157), userAgent);
            return request;
        }
    }

    /**
     * Each call yields a fresh random id, so every request carries a different value in the header
     * set by attachUserAgent.
     */
    public final String getUserAgent() {
        String ua = UuidUtils.randomId();
        return ua;
    }

    /**
     * When the request is null or either credential is empty, this only logs a warning, and the
     * request goes out without the id and signature headers.
     */
    public final void addAuthHeaders(HttpRequest request) {
        if (request == null) {
            Logger2.logWarn(this.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 249));
        } else if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.apiKey)) {
            Logger2.logWarn(this.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 161));
        } else {
            String appId = this.appId;
            request.b(Base64DecryptUtils.decrypt(new byte[]{}, 19), appId);
            // Signature is computed over the request parts with the api key
            String signature = RequestSigner.buildSignature(request.c(), request.e(), request.f(), this.apiKey);
            request.b(Base64DecryptUtils.decrypt(new byte[]{}, 155), signature);
        }
    }

    /**
     * Checks run in this order: an empty or missing body gives NULL_RESPONSE, an unparsable body
     * gives INVALID_RESPONSE, a reply that is not a success gives SERVER, and a successful but
     * invalid reply gives NO_CONTENT. The last two keep the parsed reply, and only a reply passing
     * both checks is a success.
     */
    public final Result<T> parseResponse(HttpResponse response) {
        String body = this.fetchResponse(response);
        if (TextUtils.isEmpty(body)) {
            Logger2.logWarn(this.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 177));
            return Result.failure(Error.NULL_RESPONSE);
        } else {
            T jsonResponse = this.parseBody(body);
            if (jsonResponse == null) {
                Logger2.logWarn(this.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 171));
                return Result.failure(Error.INVALID_RESPONSE);
            } else if (!jsonResponse.isSuccess()) {
                Logger2.logWarn(this.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 251) + jsonResponse.getMessage());
                return Result.of(jsonResponse, Error.SERVER);
            } else if (!jsonResponse.isValid()) {
                Logger2.logWarn(this.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 53));
                return Result.of(jsonResponse, Error.NO_CONTENT);
            } else {
                return Result.success(jsonResponse);
            }
        }
    }

    /**
     * Builds a new HttpClient for every call and delegates to execute.
     */
    public final Result<T> request(Context context, String appId, String apiKey, JSONObject testJson) {
        HttpClient client = new HttpClient();
        return this.execute(client, context, appId, apiKey);
    }

    public final Result<T> requestWithoutExtras(Context context, String appId, String apiKey) {
        return this.request(context, appId, apiKey, null);
    }

    public final Result<T> execute(HttpExecutor executor, Context context, String appId, String apiKey) {
        try {
            this.appId = appId;
            this.apiKey = apiKey;
            HttpRequest request = this.buildRequest();
            request = this.attachUserAgent(request);
            this.addAuthHeaders(request);
            Logger2.logInfo(this.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 35) + request.toString());
            long startTime = System.currentTimeMillis();
            HttpResponse response = executor.execute(request);
            this.onResponse(response, startTime);
            return this.parseResponse(response);
        } catch (Exception e) {
            Logger2.logErrorThrowable(this.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 175), e);
            // Any exception, including a null request failing at toString or an error from the
            // executor or the parser, becomes an EXCEPTION failure instead of propagating.
            return Result.failure(Error.EXCEPTION);
        }
    }
}
