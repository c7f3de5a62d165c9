// Part of the ad mediation SDK stand-in: the plain view an ad shows, filled from the request
// (the slot id as its text, the requested size), with a close button.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MMAdView extends FrameLayout {
    public final TextView content;
    public final Button closeButton;

    public MMAdView(Context context, String tagId, int width, int height, int background) {
        super(context);
        content = new TextView(context);
        content.setText(tagId);
        content.setTextColor(Color.BLACK);
        content.setBackgroundColor(background);
        content.setGravity(Gravity.CENTER);
        addView(content, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT,
                height > 0 ? height : LayoutParams.MATCH_PARENT, Gravity.CENTER));
        closeButton = new Button(context);
        closeButton.setText("Close");
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setOnContentClick(View.OnClickListener listener) {
        content.setOnClickListener(listener);
    }

    public void setOnClose(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void detach() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    /** Checks a request as the SDK would; returns null when it may be filled. */
    public static MMAdError checkRequest(String tagId) {
        if (!com.xiaomi.ad.mediation.mimonew.MiMoNewSdk.isInitialized()) {
            return new MMAdError(MMAdError.LOAD_NOT_INITIALIZED, "sdk not initialized");
        }
        if (tagId == null || tagId.length() == 0) {
            return new MMAdError(MMAdError.LOAD_NO_TAG_ID, "no tag id");
        }
        return null;
    }

    public static void postMain(Runnable task) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
    }

    public static void postMainDelayed(Runnable task, long delay) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(task, delay);
    }
}
