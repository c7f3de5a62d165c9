/*
 * Maps ad lifecycle events to numeric event ids and forwards them, with a CrashReportListener
 * supplied by the caller or built from an AdItem, to ReportManager or TimeReporter. Most methods
 * are one-line forwards that differ only in event id and in where the code argument goes. Only
 * reportInterstitial branches, choosing the id by ad type and outcome and attaching error params
 * on failure. No state is kept between calls.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.CrashReportListener;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

public class StatReporter {
    /**
     * The message and the extra string are each added only when their source is non-null, so two
     * nulls give empty params. A non-null exception with a null message still adds the entry.
     */
    public static ReportParams buildErrorParams(Exception e, String str) {
        ReportParams params = new ReportParams();
        if (e != null) {
            params.put(Base64DecryptUtils.decrypt(new byte[0], 241), e.getMessage());
        }
        if (str != null) {
            params.put(Base64DecryptUtils.decrypt(new byte[0], 173), str);
        }
        return params;
    }

    /**
     * A full-screen interstitial gives 1030009 on success and 1030007 on failure. A plain
     * interstitial gives 1031007 and 1031008. Any other ad type, including null, returns without
     * reporting.
     */
    public static void reportInterstitial(AdType adType, boolean success, CrashReportListener crashReportListener, int code, Exception exception) {
        int eventId;
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = success ? 1030009 : 1030007;
        } else if (adType != AdType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            eventId = success ? 1031007 : 1031008;
        }
        // Params go only with failures, and a failure with a null exception still sends an empty
        // params object.
        ReportParams params = !success ? buildErrorParams(exception, null) : null;
        ReportManager.reportEvent(eventId, crashReportListener, Integer.valueOf(code), params);
    }

    public static void reportPlatformInfo(AdItem adItem) {
        ReportManager.report(1130103, CrashReportListener.from(adItem));
    }

    public static void reportTimeCost(AdItem adItem, int code, long first, long second) {
        // The code and both times travel as named params, with both positional integer slots null.
        ReportManager.report(1130105, CrashReportListener.from(adItem), null, null, new ReportParams().put(Base64DecryptUtils.decrypt(new byte[0], 223), Integer.valueOf(code)).put(Base64DecryptUtils.decrypt(new byte[0], 190), Long.valueOf(first)).put(HexDecryptUtils.decrypt(new byte[0], 115), Long.valueOf(second)));
    }


    /**
     * Request start and end share event 1401007 and differ only in the code, 1001 or 1002.
     */
    public static void reportRequestStart(CrashReportListener crashReportListener) {
        ReportManager.reportEvent(1401007, crashReportListener, Integer.valueOf(1001));
    }

    /**
     * The 9411xxx forwards here pass the code as the first integer argument.
     */
    public static void reportStatusCode(CrashReportListener crashReportListener, int code) {
        ReportManager.report(9411007, crashReportListener, Integer.valueOf(code));
    }

    public static void reportDuration(CrashReportListener crashReportListener, long duration) {
        // The timing helpers hand their arguments to TimeReporter unchanged.
        TimeReporter.reportDuration(crashReportListener, duration);
    }

    public static void reportDurationRange(CrashReportListener crashReportListener, long start, long end) {
        TimeReporter.reportDurationRange(crashReportListener, start, end);
    }

    public static void reportErrorInfo(CrashReportListener crashReportListener, ReportParams reportParams) {
        // Error info always carries the fixed code 3 next to the caller's params.
        ReportManager.report(9411005, crashReportListener, Integer.valueOf(3), reportParams);
    }

    /**
     * true reports 1030023 and false reports 1030022, with no extra values.
     */
    public static void reportResult(boolean flag, CrashReportListener crashReportListener) {
        int eventId;
        if (flag) {
            eventId = 1030023;
        } else {
            eventId = 1030022;
        }
        ReportManager.report(eventId, crashReportListener);
    }

    /**
     * true reports 1030020 and false reports 1030017, and the params travel in the last slot with
     * both integer slots null.
     */
    public static void reportResultWithParams(boolean flag, CrashReportListener crashReportListener, ReportParams reportParams) {
        int eventId;
        if (flag) {
            eventId = 1030020;
        } else {
            eventId = 1030017;
        }
        ReportManager.report(eventId, crashReportListener, null, null, reportParams);
    }

    public static void reportSecondTimeCost(AdItem adItem, int code, long first, long second) {
        // Same shape as reportTimeCost but with event 1130104 and its own param names.
        ReportManager.report(1130104, CrashReportListener.from(adItem), null, null, new ReportParams().put(HexDecryptUtils.decrypt(new byte[0], 130), Integer.valueOf(code)).put(Base64DecryptUtils.decrypt(new byte[0], 8), Long.valueOf(first)).put(HexDecryptUtils.decrypt(new byte[0], 214), Long.valueOf(second)));
    }

    public static void reportRequestEnd(CrashReportListener crashReportListener) {
        ReportManager.reportEvent(1401007, crashReportListener, Integer.valueOf(1002));
    }

    public static void reportRetryCount(CrashReportListener crashReportListener, int code) {
        ReportManager.report(9411006, crashReportListener, Integer.valueOf(code));
    }

    public static void reportElapsed(CrashReportListener crashReportListener, long duration) {
        TimeReporter.reportElapsed(crashReportListener, duration);
    }

    public static void reportCancel(CrashReportListener crashReportListener) {
        ReportManager.report(1401005, crashReportListener);
    }

    public static void reportSubStatus(CrashReportListener crashReportListener, int code) {
        ReportManager.report(9411004, crashReportListener, Integer.valueOf(code));
    }

    public static void reportTimeRecord(CrashReportListener crashReportListener, long time) {
        TimeReporter.reportTimeRecord(crashReportListener, time);
    }


    public static void reportFailure(CrashReportListener crashReportListener) {
        // Uses the fixed code 3 like reportErrorInfo, but sends no params.
        ReportManager.report(9411009, crashReportListener, Integer.valueOf(3));
    }

    public static void reportFailureCode(CrashReportListener crashReportListener, int code) {
        ReportManager.report(9411008, crashReportListener, Integer.valueOf(code));
    }

    public static void reportTimeMark(CrashReportListener crashReportListener, long time) {
        TimeReporter.reportTimeMark(crashReportListener, time);
    }

    /**
     * reportStart, reportFinish and reportCancel send bare events 1401000, 1401002 and 1401005.
     */
    public static void reportStart(CrashReportListener crashReportListener) {
        ReportManager.report(1401000, crashReportListener);
    }

    public static void reportStageCode(CrashReportListener crashReportListener, int code) {
        ReportManager.report(9411002, crashReportListener, Integer.valueOf(code));
    }


    public static void reportFinish(CrashReportListener crashReportListener) {
        ReportManager.report(1401002, crashReportListener);
    }

    public static void reportStageCodeB(CrashReportListener crashReportListener, int code) {
        ReportManager.report(9411000, crashReportListener, Integer.valueOf(code));
    }


    public static void reportShown(CrashReportListener crashReportListener) {
        ReportManager.report(1030013, crashReportListener);
    }

    public static void reportShownCode(CrashReportListener crashReportListener, int code) {
        ReportManager.report(9411001, crashReportListener, Integer.valueOf(code));
    }

    public static void reportStatusCodeB(CrashReportListener crashReportListener, int code) {
        ReportManager.report(9411003, crashReportListener, Integer.valueOf(code));
    }

    public static void reportSkipCode(CrashReportListener crashReportListener, int code) {
        // The only forward here that puts the code in the second integer slot, leaving the first
        // slot and params null.
        ReportManager.report(1401001, crashReportListener, null, Integer.valueOf(code), null);
    }
}
