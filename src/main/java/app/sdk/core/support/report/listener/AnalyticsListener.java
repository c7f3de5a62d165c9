/*
 * Hooks of the report dispatcher, held in ReportDispatcherHolder.dispatcher; events carry a name
 * and a string parameter map, and two further reporting calls sit alongside.
 */
package app.sdk.core.support.report.listener;

import android.content.Context;
import java.util.HashMap;

/**
 * Report dispatcher module hooks.
 */
public interface AnalyticsListener {
    void onEvent(Context context, String event, HashMap<String, String> params);

    void dispatch(Context context, String event, HashMap<String, String> params);

    void reportWeChat(int type);

    void reportSysInfo(String customParam);
}
