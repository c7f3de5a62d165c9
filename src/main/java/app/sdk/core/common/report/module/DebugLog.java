/*
 * Single init hook for the debug log module, taking a Context.
 */
package app.sdk.core.common.report.module;

import android.content.Context;

/**
 * Debug log module hook.
 */
public interface DebugLog {
    void init(Context context);
}
