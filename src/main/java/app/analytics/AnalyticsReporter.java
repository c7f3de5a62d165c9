/*
 * Static store for analytics parameters shared by all events. init must run first for getContext
 * to return non-null. setCommonParams replaces the whole common set. buildCommonParams merges that
 * set with one event's parameters into a fresh map.
 */
package app.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Common parameters of the analytics events: the ones the game sets (through
 * {@code AnalyticsDispatcher.trackCommonParameter}) are added to every event's own parameters.
 */
public final class AnalyticsReporter {

    private static Context appContext;
    private static final Map<String, Object> commonParams = new HashMap<String, Object>();

    private AnalyticsReporter() {
    }

    public static void init(Context context) {
        // Keeps the application context, so passing an activity does not hold it in memory.
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static synchronized void setCommonParams(Map<String, ?> params) {
        // Replaces rather than merges, and a null map leaves the common set empty.
        commonParams.clear();
        if (params != null) {
            commonParams.putAll(params);
        }
    }

    public static synchronized HashMap<String, Object> buildCommonParams(HashMap<String, String> params) {
        // Event parameters are added last and win on clashes: common {channel=a} with {channel=b,
        // lvl=3} gives {channel=b, lvl=3}.
        HashMap<String, Object> result = new HashMap<String, Object>(commonParams);
        if (params != null) {
            result.putAll(params);
        }
        return result;
    }
}
