/*
 * Single hook that a push module implements, registering with a Context.
 */
package app.sdk.core.common.report;

import android.content.Context;

/**
 * Push module hook.
 */
public interface PushHandler {
    void register(Context context);
}
