// Stand-in for the ad SDK's hand-guide call-to-action button (com.miui.zeus.mimo.sdk.view.HandGuideBtn).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

public class HandGuideBtn extends android.widget.FrameLayout {
    public HandGuideBtn(Context context) {
        super(context);
    }

    public HandGuideBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
