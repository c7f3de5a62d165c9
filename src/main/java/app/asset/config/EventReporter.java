package app.asset.config;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.sdk.core.common.report.ReportDispatcherHolder;

public class EventReporter {
    public static void report(Context appContext, String event, HashMap<String, String> params) {
        if (null != ReportDispatcherHolder.dispatcher) {
            params.put(HexDecryptUtils.decrypt(new byte[] {}, 92),
                    event);
            ReportDispatcherHolder.dispatcher.dispatch(appContext,
                    HexDecryptUtils.decrypt(new byte[] {}, 253), params);
        }
    }
}
