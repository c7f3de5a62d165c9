// Stand-in for greenDAO's SQL helpers (repackaged under com.xiaomi.greendao): a = append "?" placeholders.
package com.xiaomi.greendao.internal;

public class SqlUtils {
    public static StringBuilder a(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append('?');
        }
        return builder;
    }
}
