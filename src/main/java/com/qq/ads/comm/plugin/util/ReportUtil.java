/*
 * Sends report requests through ReportClient.report with its flag set to true, taking the URL from
 * ad JSON or from an AdItem that needs reporting. Empty URLs are dropped, and reportFromJson skips
 * requests whose load type is 1.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.ad.AdRequest;

import org.json.JSONObject;

public class ReportUtil {
    public static void reportFromJson(AdRequest req, JSONObject json) {
        if (req != null && json != null && req.getLoadType() != 1) {
            // optString returns an empty string for a missing key, and reportUrl then sends
            // nothing.
            reportUrl(json.optString(HexDecryptUtils.decrypt(new byte[0], 179)));
        }
    }

    public static void reportAd(AdItem item) {
        if (item != null && item.needsReport()) {
            reportUrl(item.getReportUrl());
        }
    }

    public static void reportUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            ReportClient.report(url, true);
        }
    }
}
