// Stand-in for the ad SDK's splash template enum (com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType):
// portrait or landscape splash layout, chosen by the host activity's orientation.
package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;
import android.content.res.Configuration;

import com.yh.qhdzz.mi.R;

public enum SplashAdTemplateType {
    TEMPLATE_PORTRAIT(R.layout.appad_splash_portrait), TEMPLATE_LANDSCAPE(R.layout.appad_splash_landscape);

    private final int layoutId;

    SplashAdTemplateType(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public static SplashAdTemplateType typeOf(Activity activity) {
        if (activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return TEMPLATE_LANDSCAPE;
        }
        return TEMPLATE_PORTRAIT;
    }
}
