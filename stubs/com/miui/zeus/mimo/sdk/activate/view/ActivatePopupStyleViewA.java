// Stand-in for the ad SDK's install-then-open popup view, style A (com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA):
// a title, the app icon and "Open"/"Cancel" buttons, built in code.
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class ActivatePopupStyleViewA extends LinearLayout {
    public final TextView titleView;
    public final ImageView iconView;
    public final Button openButton;
    public final Button cancelButton;
    public String imageUrl;

    public ActivatePopupStyleViewA(Context context) {
        this(context, null);
    }

    public ActivatePopupStyleViewA(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF202020);
        openButton = new Button(context);
        openButton.setText("Open");
        cancelButton = new Button(context);
        cancelButton.setText("Cancel");
        addView(iconView);
        addView(titleView);
        addView(openButton);
        addView(cancelButton);
    }

    public static ActivatePopupStyleViewA a(Activity activity) {
        return new ActivatePopupStyleViewA(activity);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setImage(String url) {
        this.imageUrl = url;
        if (url != null && !url.isEmpty()) {
            Glide.with(getContext()).load(url).into(iconView);
        }
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        openButton.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
