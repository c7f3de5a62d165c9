// Stand-in for the ad network's landing-page SDK entry (com.miui.zeus.landingpage.sdk.LandingPageSDK): records its init.
package com.miui.zeus.landingpage.sdk;

import android.app.Application;

public class LandingPageSDK {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
