// Stand-in for the ad SDK's install-then-open popup view, style B (com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB):
// the same parts as style A (title, app icon, "Open"/"Cancel"), shown by the overlay popup.
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

public class ActivatePopupStyleViewB extends ActivatePopupStyleViewA {
    public ActivatePopupStyleViewB(Context context) {
        this(context, null);
    }

    public ActivatePopupStyleViewB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ActivatePopupStyleViewB a(Activity activity) {
        return new ActivatePopupStyleViewB(activity);
    }
}
