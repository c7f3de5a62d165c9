// Stand-in for the ad SDK's pager indicator of templates (com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

public class MimoTemplatePagerIndicatorView extends android.widget.LinearLayout {
    public MimoTemplatePagerIndicatorView(Context context) {
        super(context);
    }

    public MimoTemplatePagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
