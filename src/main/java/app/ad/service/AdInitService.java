/*
 * Ties the ad module manager into the app lifecycle: attaching the base context runs
 * AdModuleManager.init, and onLaunchFinish registers a callback that passes the manager's single
 * finish on to the given listener, skipping a null listener.
 */
package app.ad.service;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.analytics.upload.core.common.callback.FinishListener;
import app.ad.core.common.module.lifecycle.AppLifecycle;

@ServiceImpl
public class AdInitService implements AppLifecycle {
    @Override
    public void onCreate(Application application) {
    }

    @Override
    public void onAttach(Context base) {
        AdModuleManager.getManager().init();
    }

    @Override
    public void onLaunchFinish(final FinishListener listener) {
        AdModuleManager.getManager().setFinishCallback(new AdModuleManager.FinishCallback() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }
}
