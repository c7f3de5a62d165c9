/*
 * Implements AnalyticsListener by sending dispatch and onEvent calls to AnalyticsDispatcher's
 * event. The two red-packet calls only write an info log line.
 */
package app.analytics.core;

import android.content.Context;

import com.talmetec.dispatch.AnalyticsDispatcher;

import app.asset.config.Logger2;
import app.sdk.core.support.report.listener.AnalyticsListener;

import java.util.HashMap;

/**
 * The report dispatcher the app installs in {@code ReportDispatcherHolder.dispatcher} at its start:
 * reported events go to the analytics trackers through {@link AnalyticsDispatcher}.
 * The red-packet calls have no module in this app, so they are only logged.
 */
public class AnalyticsReportDispatcher implements AnalyticsListener {
    private static final String TAG = "AnalyticsReportDispatcher";

    @Override
    public void dispatch(Context context, String event, HashMap<String, String> params) {
        // dispatch and onEvent take the identical path, so either entry gives the same result.
        AnalyticsDispatcher.getInstance().event(context, event, params);
    }

    @Override
    public void onEvent(Context context, String event, HashMap<String, String> params) {
        AnalyticsDispatcher.getInstance().event(context, event, params);
    }

    @Override
    public void reportWeChat(int type) {
        // Logs the type and returns, so nothing reaches any tracker.
        Logger2.printInfo(TAG, "no red packet module: reportWeChat " + type);
    }

    @Override
    public void reportSysInfo(String customParam) {
        Logger2.printInfo(TAG, "no red packet module: reportSysInfo " + customParam);
    }
}
