/*
 * Declares a single launch callback that takes a context.
 */
package analytics.upload.push.listener;

import android.content.Context;

/**
 * App launch module hook.
 */
public interface AppLaunchHandler {
    void launch(Context context);
}
