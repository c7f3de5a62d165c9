/*
 * Shows a short text notice in a window pinned to the top of the screen. The notice closes when
 * the close view is tapped or when any touch lands outside the window. onCreate reads the
 * orientation from SplashAd2 and applies it unless the target SDK and device SDK fall into the
 * excluded range. It then places the window, inflates the layout and fills the text view from an
 * intent extra. In landscape the window spans the full width at the very top, otherwise it is
 * pushed down by the value from getStatusBarHeight. The outside-touch flags set in onCreate are
 * what let onTouchEvent receive ACTION_OUTSIDE.
 */
package com.selnedor;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mi.R;

import app.asset.config.Logger2;
import app.config.xml.SplashAd2;
import app.ui.dimen.DensityUtils;
import game.sdk.base.common.log.Tracker;

public class NoticeActivity extends Activity {
    /**
     * Filled from the intent extra and null when that extra is absent, in which case the text view
     * shows nothing.
     */
    public String noticeText;

    public int getStatusBarHeight() {
        int result = 0;

        try {
            // Looks up a resource by name, type and package from three decoded strings;
            // getIdentifier returns 0 when nothing matches, which leaves the result at 0.
            int resourceId = this.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 15));
            if (resourceId > 0) {
                result = this.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            // Any failure in the lookup falls back to 30dp converted to pixels by DensityUtils.
            result = DensityUtils.dp2px(this, 30.0F);
        }

        return result;
    }

    public TextView textView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int targetSdkVersion = this.getApplicationInfo().targetSdkVersion;
        int orientation = SplashAd2.getInstance().getOrientation();
        int currentSDK = Build.VERSION.SDK_INT;
        // Orientation is left unset and only a warning is logged when the app targets API 28 or
        // later while the device runs API 26 or 27; every other combination applies the
        // orientation.
        if (targetSdkVersion >= Build.VERSION_CODES.P && currentSDK >= Build.VERSION_CODES.O && currentSDK < Build.VERSION_CODES.P) {
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 97));
        } else {
            this.setRequestedOrientation(orientation);
        }

        // Not touch modal and watching outside touches, so a touch outside closes the window
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // Stays 0 in landscape, so the window sits flush with the top of the screen.
        int y = 0;
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.horizontalMargin = 0.0F;
        // 0 is the landscape value taken by setRequestedOrientation; only in that case does the
        // window stretch to full width with no vertical margin.
        if (orientation == 0) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.verticalMargin = 0.0F;
        } else {
            y = this.getStatusBarHeight();
        }
        lp.y = y;

        window.setAttributes(lp);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.s91);
        this.findViewById(R.id.zrm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeActivity.this.finish();
            }
        });
        this.noticeText = this.getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 221));
        this.textView = (TextView) this.findViewById(R.id.tzh);
        // Landscape only: the text shrinks to 10sp, is left-aligned and gets 10dp side margins and
        // a 2dp top margin. Because these are RelativeLayout params, the text view's parent in
        // R.layout.s91 must be a RelativeLayout.
        if (orientation == 0) {
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 77));
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
            this.textView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.leftMargin = DensityUtils.dp2px(this, 10.0F);
            lp2.rightMargin = DensityUtils.dp2px(this, 10.0F);
            lp2.topMargin = DensityUtils.dp2px(this, 2.0F);
            this.textView.setLayoutParams(lp2);
        }

        this.textView.setText(this.noticeText);
        // Records one tracking event each time onCreate runs, so a recreated activity tracks
        // again.
        Tracker.track(Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 166), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE: touch outside the window
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            this.finish();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
