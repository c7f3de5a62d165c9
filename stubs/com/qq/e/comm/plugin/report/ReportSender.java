// Stand-in for com.qq.e.comm.plugin.report.ReportSender (ad plugin internals, not published): sends a JSON report
// for a request, and the request's signature (a digest of its position and type).
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.PluginRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ReportSender {
    public static void report(int id, org.json.JSONObject json, PluginRequest request, String subRequestId) {
        ReportParams params = new ReportParams().put("data", json).put("subRequestId", subRequestId);
        CrashReportListener listener = new CrashReportListener();
        if (request != null) {
            listener.setPosId(request.getPosId()).setAdType(request.getAdType());
        }
        ReportManager.send("sender", id, listener, null, null, params, null, null);
    }

    public static String buildSign(PluginRequest request) {
        if (request == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((request.getPosId() + "|" + request.getAdType()).getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
