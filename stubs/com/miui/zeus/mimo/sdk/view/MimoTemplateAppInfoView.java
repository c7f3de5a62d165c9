// Stand-in for the ad SDK's app info row of templates (com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

public class MimoTemplateAppInfoView extends android.widget.LinearLayout {
    public MimoTemplateAppInfoView(Context context) {
        super(context);
    }

    public MimoTemplateAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
