/*
 * Sends timing figures of an ad load to ReportManager, one report id per kind of figure. Every
 * call passes the given listener and two null arguments, and each method builds fresh ReportParams
 * holding its named values.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.CrashReportListener;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

/**
 * Time reports of an ad load (durations and time marks), one report id each.
 */
public class TimeReporter {
    /**
     * The five ids run in sequence, one per method below, so the report kind depends only on which
     * method is called.
     */
    public static final int DURATION = 1401010;
    public static final int DURATION_RANGE = 1401011;
    public static final int ELAPSED = 1401012;
    public static final int TIME_MARK = 1401013;
    public static final int TIME_RECORD = 1401014;

    public static void reportDuration(CrashReportListener listener, long duration) {
        ReportManager.report(DURATION, listener, null, null, new ReportParams().put("duration", duration));
    }

    public static void reportDurationRange(CrashReportListener listener, long start, long end) {
        // duration is derived from the two marks: start 1000 and end 1250 report duration 250, and
        // an end before start gives a negative duration.
        ReportManager.report(DURATION_RANGE, listener, null, null,
                new ReportParams().put("start", start).put("end", end).put("duration", end - start));
    }

    public static void reportElapsed(CrashReportListener listener, long duration) {
        ReportManager.report(ELAPSED, listener, null, null, new ReportParams().put("elapsed", duration));
    }

    public static void reportTimeMark(CrashReportListener listener, long time) {
        ReportManager.report(TIME_MARK, listener, null, null, new ReportParams().put("time", time));
    }

    public static void reportTimeRecord(CrashReportListener listener, long time) {
        ReportManager.report(TIME_RECORD, listener, null, null, new ReportParams().put("time", time));
    }
}
