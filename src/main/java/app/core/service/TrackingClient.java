/*
 * Sends certification and registration forms as asynchronous POSTs through HttpClientManager, to
 * URLs read from the SDK's shared settings at call time. Each answer is turned into a callback on
 * the response thread; a null callback means the answer is dropped.
 */
package app.core.service;

import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.boot.SdkManager;
import app.net.http.ApiClient;
import app.net.http.HttpClientManager;
import app.net.http.HttpResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Client of the real-name and account service: {@link #certify} sends a name and ID number for real-name
 * certification, {@link #sendRegister} registers an account. The service addresses are settings of the app
 * ({@link SdkManager#getConfig()}: {@value #KEY_CERTIFY_URL}, {@value #KEY_REGISTER_URL}). Answers come back
 * on a background thread.
 */
public class TrackingClient {
    public static final String KEY_CERTIFY_URL = "realname_certify_url";
    public static final String KEY_REGISTER_URL = "account_register_url";
    /** Set when the channel's own real-name SDK handles the age gate, so the app's own gate stays off. */
    public static final String KEY_SDK_PRESENT = "realname_sdk_present";

    /**
     * Created on first use under the class lock.
     */
    private static TrackingClient instance;

    public static synchronized TrackingClient getInstance() {
        if (instance == null) {
            instance = new TrackingClient();
        }
        return instance;
    }

    /** Answer of a certification: the service's text and the HTTP status (-1 when it could not be reached). */
    public interface ResultCallback {
        void onResult(String data, int status);
    }

    /** Answer of a registration: status 0 = registered, else the service's message and code. */
    public interface ReportCallback {
        void onReport(int status, String message, int code);
    }

    /**
     * Null settings or a missing key read as false.
     */
    public static boolean isSdkPresent() {
        SharedPreferences prefs = SdkManager.getInstance().getConfig();
        return prefs != null && prefs.getBoolean(KEY_SDK_PRESENT, false);
    }

    /**
     * Null settings or a missing key give "", which is then used as the request URL.
     */
    private static String setting(String key) {
        SharedPreferences prefs = SdkManager.getInstance().getConfig();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public void certify(String name, String idNumber, final ResultCallback callback) {
        // A LinkedHashMap keeps the fields in the order they are put.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", name);
        params.put("id_number", idNumber);
        HttpClientManager.getInstance().postAsync(setting(KEY_CERTIFY_URL), params, new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (callback != null) {
                    // Status -1 means no answer, so the text is replaced with ""; any other code
                    // passes the body through unchanged.
                    callback.onResult(response.getCode() == -1 ? "" : response.getText(), response.getCode());
                }
            }
        }, "certify");
    }

    public void sendRegister(String phone, String password, String invite, String code, final ReportCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        // Optional fields are sent as empty strings rather than left out.
        params.put("invite", invite == null ? "" : invite);
        params.put("code", code == null ? "" : code);
        HttpClientManager.getInstance().postAsync(setting(KEY_REGISTER_URL), params, new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (callback == null) {
                    return;
                }
                // Any non-200 code, or an empty body, reports status -1 with the raw text as the
                // message and the HTTP code.
                if (response.getCode() != 200 || TextUtils.isEmpty(response.getText())) {
                    callback.onReport(-1, response.getText(), response.getCode());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.getText());
                    // Missing fields default to status -1, message "" and code 0, so a body of
                    // {"status":0} reports a successful registration with code 0.
                    callback.onReport(json.optInt("status", -1), json.optString("message", ""), json.optInt("code", 0));
                } catch (JSONException e) {
                    // A malformed body reports -1 with the parser's message and the HTTP code.
                    callback.onReport(-1, e.getMessage(), response.getCode());
                }
            }
        }, "register");
    }
}
