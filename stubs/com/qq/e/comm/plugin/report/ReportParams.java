// Stand-in for com.qq.e.comm.plugin.report.ReportParams (ad plugin internals, not published): the named values of a report.
package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParams {
    private final JSONObject values = new JSONObject();

    public ReportParams put(String key, Object value) {
        try {
            values.put(key, value instanceof ReportParams ? ((ReportParams) value).toJson() : value);
        } catch (JSONException ignore) {
            // a null key has no place in a report
        }
        return this;
    }

    public JSONObject toJson() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
