/*
 * Initializes the landing page SDK with the Application, on the main thread since runsOnMainThread
 * returns true.
 */
package app.startup;

import android.app.Application;

import com.miui.zeus.landingpage.sdk.LandingPageSDK;

/**
 * 初始化落地页SDK
 */
public class LandingPageInitializer implements Initializer {
    @Override
    public boolean runsOnMainThread() {
        return true;
    }
    @Override
    public void init(Application application) {
        LandingPageSDK.init(application);

    }
}
