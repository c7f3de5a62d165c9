// Stand-in for com.qq.e.comm.plugin.report.ReportManager (ad plugin internals, not published): sends each stat
// report as one JSON line (POST) to the plugin's report address, settings key "reportUrl"; no address, no send.
package com.qq.e.comm.plugin.report;

import android.text.TextUtils;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.net.NetworkExecutor;
import com.qq.e.comm.plugin.net.RequestPriorityHolder;
import com.qq.e.comm.plugin.net.http.HttpRequest2;
import com.qq.e.comm.plugin.net.http.StringHttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {
    public static final String URL_KEY = "reportUrl";

    static void send(String kind, int id, CrashReportListener listener, Integer code, Integer subCode,
            ReportParams params, Long eventId, Integer eventType) {
        String url = SdkContext.getInstance().getConfig().getString(URL_KEY, "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("kind", kind);
            body.put("id", id);
            body.putOpt("code", code);
            body.putOpt("subCode", subCode);
            body.putOpt("eventId", eventId);
            body.putOpt("eventType", eventType);
            body.putOpt("ad", listener == null ? null : listener.toJson());
            body.putOpt("params", params == null ? null : params.toJson());
        } catch (JSONException ignore) {
            // keys are fixed
        }
        HttpRequest2 request = new StringHttpRequest(url, HttpRequest2.HttpMethod.POST, body.toString());
        NetworkExecutor.getInstance().submit(request, RequestPriorityHolder.Priority.Low, null);
    }

    public static void report(int id, CrashReportListener listener) {
        send("report", id, listener, null, null, null, null, null);
    }

    public static void report(int id, CrashReportListener listener, Integer code) {
        send("report", id, listener, code, null, null, null, null);
    }

    public static void report(int id, CrashReportListener listener, Integer code, ReportParams params) {
        send("report", id, listener, code, null, params, null, null);
    }

    public static void report(int id, CrashReportListener listener, Integer code, Integer subCode, ReportParams params) {
        send("report", id, listener, code, subCode, params, null, null);
    }

    public static void report(ReportBuilder builder) {
        send("report", builder.reportId, builder.listener, null, null, builder.params, builder.eventId, builder.eventType);
    }

    public static void reportEvent(int id, CrashReportListener listener) {
        send("event", id, listener, null, null, null, null, null);
    }

    public static void reportEvent(int id, CrashReportListener listener, Integer code) {
        send("event", id, listener, code, null, null, null, null);
    }

    public static void reportEvent(int id, CrashReportListener listener, Integer code, ReportParams params) {
        send("event", id, listener, code, null, params, null, null);
    }

    public static void reportEventWithParams(int id, CrashReportListener listener, int code, ReportParams params) {
        send("event", id, listener, code, null, params, null, null);
    }

    public static void reportFailure(int id, CrashReportListener listener, int code, ReportParams params) {
        send("failure", id, listener, code, null, params, null, null);
    }
}
