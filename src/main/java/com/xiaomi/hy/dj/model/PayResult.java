package com.xiaomi.hy.dj.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The wallet's pay answer: "key={value};key={value}..." with the result status, a memo and the result.
 */
public class PayResult {
    public static final String KEY_RESULT_STATUS = "resultStatus";
    public static final String KEY_RESULT = "result";
    public static final String KEY_MEMO = "memo";
    private final Map<String, String> fields = new HashMap<>();

    public PayResult(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            int eq = part.indexOf("={");
            if (eq > 0 && part.endsWith("}")) {
                fields.put(part.substring(0, eq).trim(), part.substring(eq + 2, part.length() - 1));
            }
        }
    }

    public String getResultStatus() {
        String status = fields.get(KEY_RESULT_STATUS);
        return status == null ? "" : status;
    }

    public String getResult() {
        return fields.get(KEY_RESULT);
    }

    public String getMemo() {
        return fields.get(KEY_MEMO);
    }

    @Override
    public String toString() {
        return "resultStatus={" + getResultStatus() + "};memo={" + getMemo() + "};result={" + getResult() + "}";
    }
}
