package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.manager.SdkManager;
import com.qq.e.comm.plugin.report.CrashReportListener;
import com.qq.e.comm.plugin.report.ReportBuilder;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

public class EventReporter {

    public static void reportEvent(long traceId, int eventType, String reason, CrashReportListener listener) {
        ReportBuilder reportBuilder = new ReportBuilder(2020001).setEventId(traceId).setEventType(eventType);
        reportBuilder.setListener(listener);
        // The version is read fresh on each call through the SdkManager chain, not cached.
        int ver = SdkManager.getInstance().getSdkComponent().getSettings().getVersion();
        ReportParams reportParams = new ReportParams();
        reportBuilder.setParams(reportParams.put(HexDecryptUtils.decrypt(new byte[0], 53), Integer.valueOf(ver)).put(Base64DecryptUtils.decrypt(new byte[0], 173), reason));
        ReportManager.report(reportBuilder);
    }

    /**
     * Same shape as reportEvent but without the version parameter, using its own report id and its
     * own key for the reason.
     */
    public static void reportSimpleEvent(long traceId, int eventType, String reason, CrashReportListener listener) {
        ReportBuilder reportBuilder = new ReportBuilder(2020002).setEventId(traceId).setEventType(eventType);
        reportBuilder.setListener(listener);
        ReportParams reportParams = new ReportParams();
        reportBuilder.setParams(reportParams.put(HexDecryptUtils.decrypt(new byte[0], 183), reason));
        ReportManager.report(reportBuilder);
    }
}
