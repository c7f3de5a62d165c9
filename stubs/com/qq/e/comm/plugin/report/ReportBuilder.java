// Stand-in for com.qq.e.comm.plugin.report.ReportBuilder (ad plugin internals, not published): a report being built.
package com.qq.e.comm.plugin.report;

public class ReportBuilder {
    final int reportId;
    long eventId;
    int eventType;
    CrashReportListener listener;
    ReportParams params;

    public ReportBuilder(int reportId) {
        this.reportId = reportId;
    }

    public ReportBuilder setEventId(long eventId) {
        this.eventId = eventId;
        return this;
    }

    public ReportBuilder setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public ReportBuilder setListener(CrashReportListener listener) {
        this.listener = listener;
        return this;
    }

    public ReportBuilder setParams(ReportParams params) {
        this.params = params;
        return this;
    }
}
