/*
 * Shows a consent dialog whose tip text links to the user agreement and the privacy policy, and
 * stores acceptance in preferences together with the app version code. check() skips the dialog
 * and calls the confirm listener directly only when consent was stored for the current version, so
 * each version change asks again. Listeners should be set before check() or any button click,
 * since the fields are read at call time. The consent and version values are static fields shared
 * by all instances.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.sdk.bridge.GameSdkBridge;

public class PrivicyHelper {
    /**
     * This context is used for resources, preferences, the window service and building the dialog.
     */
    private Context act;
    private static boolean isCheckPrivacy;
    /**
     * These are the preference keys, one for the consent flag and one for the version code that
     * consent was given under.
     */
    private static String SP_PRIVACY = "sp_privacy";
    private static String SP_VERSION_CODE = "sp_version_code";
    private static long versionCode;
    private static long currentVersionCode;

    public PrivicyHelper(Context activity) {
        act = activity;
    }

    public void check() {
        currentVersionCode = AppUtil.getAppVersionCode(act);
        // The stored version defaults to 0L when nothing has been saved yet.
        versionCode = (long) SPUtil.get(act, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SPUtil.get(act, SP_PRIVACY, false);
        // For example, with the flag true and a stored version of 12, a current version of 12 runs
        // the confirm listener with no dialog, while 13 shows the dialog.
        if (isCheckPrivacy && versionCode == currentVersionCode) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick();
            }
        } else {
            showPrivacy();
        }
    }

    /**
     * Cancel runs after Exit dismisses the dialog; confirm runs on Enter or straight from check().
     */
    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;

    public interface OnSweetClickListener {
        void onClick();
    }

    /**
     * Returns this so the setters can be chained before check().
     */
    public PrivicyHelper setCancelClickListener(OnSweetClickListener l) {
        this.mCancelClickListener = l;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener l) {
        this.mConfirmClickListener = l;
        return this;
    }

    public void showPrivacy() {
        showPrivacy(true);
    }

    public void showPrivacy(boolean isAnimation) {
        PrivacyDialog dialog = new PrivacyDialog(act);
        // Views are looked up by resource name at runtime through ResourceUtil.
        TextView tvPrivacyTips = dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "tv_privacy_tips"));
        TextView btnExit = dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_exit"));
        TextView btnEnter = dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_enter"));

        // The dialog is shown first, and the text, sizing and click handlers are attached
        // afterwards.
        dialog.show();

        String privacyTips = act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips"));
        String privacyTipsKey1 = act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips_key1"));
        String privacyTipsKey2 = act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips_key2"));

        // Each key phrase is found inside the tip text, and its spans run from that index to index
        // plus its length; a key at 10 with length 6 covers characters 10 to 15.
        int index1 = privacyTips.indexOf(privacyTipsKey1);
        int index2 = privacyTips.indexOf(privacyTipsKey2);

        SpannableString spannableString = new SpannableString(privacyTips);

        spannableString.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceUtil.getColorId(act.getApplicationContext(), "colorBlue"))), index1, index1 + privacyTipsKey1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceUtil.getColorId(act.getApplicationContext(), "colorBlue"))), index2, index2 + privacyTipsKey2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag makes the size 18 in dip units, not pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), index1, index1 + privacyTipsKey1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), index2, index2 + privacyTipsKey2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The first phrase opens the user agreement and the second the privacy policy, both
        // through the SDK bridge.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GameSdkBridge.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Because super is not called, the colour is left to the ForegroundColorSpan and
                // only the underline is turned off.
                ds.setUnderlineText(false);
            }
        }, index1, index1 + privacyTipsKey1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GameSdkBridge.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index2, index2 + privacyTipsKey2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight hides the tap background, and LinkMovementMethod is what makes
        // the clickable spans react to taps.
        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTips.setText(spannableString);

        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is 80% of the display and the window moves up by 15% of its height; on a
        // 1080x1920 display that gives a width of 864 and y of -288.
        params.width = (int) (display.getWidth() * 0.8);
        params.y = -(int) (display.getHeight() * 0.15);
        dialog.getWindow().setAttributes(params);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit stores nothing, so the dialog appears again on the next check().
                dialog.dismiss();
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick();
                }
            }
        });

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm listener runs before the dialog closes and before consent and the
                // version are saved.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();

                // This stores the version read by the last check(), so a later check() on the same
                // version skips the dialog.
                SPUtil.put(act, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(act, SP_PRIVACY, true);
            }
        });


    }
}
