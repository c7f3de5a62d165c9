// Stand-in for com.qq.e.comm.plugin.impression.ImpressionReporter (ad plugin internals, not published): reports a cache-check stage of an ad.
package com.qq.e.comm.plugin.impression;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.admodel.AdMetadata;
import com.qq.e.comm.plugin.report.CrashReportListener;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

public class ImpressionReporter {
    public static void report(int stage, AdType adType, AdMetadata metadata) {
        ReportManager.report(1300000 + stage, new CrashReportListener().setAdType(adType), stage,
                new ReportParams().put("cacheId", metadata == null ? null : metadata.getCacheId()));
    }
}
