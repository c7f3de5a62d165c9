/*
 * Hooks a module service receives at app start; onLaunchFinish takes a listener to signal
 * completion.
 */
package app.ad.core.common.module.lifecycle;

import android.app.Application;
import android.content.Context;

import app.analytics.upload.core.common.callback.FinishListener;

/**
 * Start hooks of a module service: application created, base context attached, launch finished.
 */
public interface AppLifecycle {
    void onCreate(Application application);

    void onAttach(Context base);

    void onLaunchFinish(FinishListener listener);
}
