/*
 * Declares a bind step that takes a context and a settings opener that reports its outcome as a
 * boolean.
 */
package analytics.upload.push.listener;

import android.content.Context;

/**
 * Push / notification settings module hooks.
 */
public interface NotificationSettingsListener {
    void bind(Context context);

    boolean openSettings();
}
