// Stand-in for com.qq.e.comm.plugin.report.ErrorReporter (ad plugin internals, not published): reports a response error code.
package com.qq.e.comm.plugin.report;

public class ErrorReporter {
    public static void report(CrashReportListener listener, int code, boolean compatible) {
        ReportManager.send("error", code, listener, code, compatible ? 1 : 0, null, null, null);
    }
}
