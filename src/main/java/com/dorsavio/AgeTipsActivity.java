/*
 * Shows a centred, full-width consent screen: an age-rating badge, agreement text with tappable
 * links, and close, positive and negative buttons; it reports the user's choice to the session
 * from UserStateChecker. onCreate fills the text and badge from SplashAd2 settings and tags each
 * button with an int that onClick switches on. For some statuses from getAgreementFlag, close or
 * negative first opens a confirmation dialog built by createMyDialog, and the root view stays
 * hidden while it shows. Each path that finishes the activity first records a close or cancel and
 * calls the session callback if one is set.
 */
package com.dorsavio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mi.R;

import app.privacy.UserStateChecker;
import app.privacy.widget.PromoInfo;
import app.asset.config.DeviceUtils;
import app.asset.config.Logger2;
import app.tracking.upload.UpdateManager;
import app.config.xml.SplashAd2;
import app.boot.EventTracker;

public class AgeTipsActivity extends FragmentActivity implements View.OnClickListener {

    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    /**
     * Hidden (INVISIBLE) while the confirmation dialog is up, and set VISIBLE again by the dialog
     * listeners that dismiss it without finishing.
     */
    private View rootView = null;
    private ImageView ageAppropriateTips;
    /**
     * Holds the age rating read in onCreate and is passed to resolveActionUrl when the badge is
     * tapped; the local flag in onCreate and the flag parameters elsewhere shadow it.
     */
    public int flag = 0;
    /**
     * Reassigned on every showCancelDialog call; its listeners read this field, so they always act
     * on the latest dialog.
     */
    private Dialog cancelDialog;
    /**
     * Read from the launching intent (0 when the extra is absent) and passed to every
     * UpdateManager link call so the matching documents open.
     */
    public int companyIndex = 0;
    private final String TAG = Base64DecryptUtils.decrypt(new byte[0], 225);

    /**
     * Passes the UpdateManager status through unchanged except -1, which becomes 6; e.g. -1 gives
     * 6, so close and negative both ask for confirmation and onCreate shows the negative button.
     */
    private int getAgreementFlag() {
        int status = UpdateManager.obtain().getStatus();
        return status == -1 ? 6 : status;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // Unboxes the Integer tag set in onCreate (1 close, 2 positive, 3 negative); a tag of
            // another type would throw ClassCastException here.
            int click = (int) v.getTag();
            switch (click) {
                case 1: // close button
                    EventTracker.trackName(Base64DecryptUtils.decrypt(new byte[0], 24));
                    int agreementFlag = getAgreementFlag();
                    // Statuses 2, 3, 5 and 6 need confirmation before leaving; any other value,
                    // such as 0, 1 or 4, closes straight away.
                    if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                        return;
                    }
                    closeDialog();
                    return;
                case 2: // positive button
                    EventTracker.trackName(Base64DecryptUtils.decrypt(new byte[0], 159));
                    // Records a cancel and fires onCancel, then finishes with no confirmation
                    // step.
                    UserStateChecker.getSession(this).recordCancel();
                    if (UserStateChecker.getSession(this).callback != null) {
                        UserStateChecker.getSession(this).callback.onCancel();
                    }
                    finish();
                    return;
                case 3: // negative button
                    EventTracker.trackName(HexDecryptUtils.decrypt(new byte[0], 214));
                    int positiveBtnFlag = getAgreementFlag();
                    // Only 5 and 6 confirm here; 2 and 3, which confirm on the close button, go
                    // straight to closeDialog on this path.
                    if (positiveBtnFlag == 5 || positiveBtnFlag == 6) {
                        showCancelDialog(positiveBtnFlag);
                        return;
                    }
                    closeDialog();
                    return;
            }
        } else if (v.getId() == R.id.ukb) {
            String actionUrl = SplashAd2.getInstance().resolveActionUrl(AgeTipsActivity.this, flag);
            // A null or empty URL leaves the tap with no effect.
            if (!TextUtils.isEmpty(actionUrl)) {
                SplashAd2.getInstance().showDialog(AgeTipsActivity.this, actionUrl);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        // Devices on API 26–27 running an app whose targetSdk is 28 or higher only log here and
        // never request an orientation; all other combinations apply the SplashAd2 orientation.
        if (targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[0], 106), Base64DecryptUtils.decrypt(new byte[0], 42));
        } else {
            setRequestedOrientation(SplashAd2.getInstance().getOrientation());
        }
        SplashAd2.getInstance().applyFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jks);
        rootView = findViewById(R.id.ezq);
        // A match-parent width and wrap-content height, centred, size the window like a dialog
        // over whatever lies behind it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        final TextView tv_read1 = findViewById(R.id.lzt);
        final TextView tv_read2 = findViewById(R.id.ugx);
        final TextView tv_read3 = findViewById(R.id.epd);
        // All three reading lines start hidden and are shown only by the deep-link checks below.
        tv_read1.setVisibility(View.GONE);
        tv_read2.setVisibility(View.GONE);
        tv_read3.setVisibility(View.GONE);
        String[] deepLink = SplashAd2.getInstance().getDeepLink();
        // A null or empty deep-link array shows just the second line, with the same text a
        // matching entry would give it.
        if (deepLink == null || deepLink.length <= 0) {
            tv_read2.setVisibility(View.VISIBLE);
            tv_read2.setText(getResources().getString(R.string.ysc) + getResources().getString(R.string.b6k));
        } else {
            // Each entry is tested against all three substrings on its own, so one entry can turn
            // on several lines, and repeated matches just set the same text again.
            for (int i = 0; i < SplashAd2.getInstance().getDeepLink().length; i++) {
                String deeplink = SplashAd2.getInstance().getDeepLink()[i];
                if (deeplink.contains(Base64DecryptUtils.decrypt(new byte[0], 126))) {
                    tv_read2.setVisibility(View.VISIBLE);
                    tv_read2.setText(getResources().getString(R.string.ysc) + getResources().getString(R.string.b6k));
                }
                if (deeplink.contains(Base64DecryptUtils.decrypt(new byte[0], 94))) {
                    tv_read1.setVisibility(View.VISIBLE);
                    tv_read1.setText(getResources().getString(R.string.sld) + getResources().getString(R.string.g_q));
                }
                if (deeplink.contains(HexDecryptUtils.decrypt(new byte[0], 156))) {
                    tv_read3.setVisibility(View.VISIBLE);
                    tv_read3.setText(getResources().getString(R.string.gfo) + getResources().getString(R.string.fw4));
                }
            }
        }
        companyIndex = getIntent().getIntExtra(Base64DecryptUtils.decrypt(new byte[0], 193), 0);
        TextView tv_content = findViewById(R.id.kd8);
        // LinkMovementMethod is needed for the ClickableSpans in the text to receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Argument 0 selects the main-screen string and span offsets; createMyDialog uses 1 for
        // the dialog title.
        SpannableStringBuilder content = createSpannableString(0);
        tv_content.setText(content, TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.jns);
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.tuz);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.zbi);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.ukb);
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[0], 199), HexDecryptUtils.decrypt(new byte[0], 74) + SplashAd2.getInstance().getAgeRating());
        // Ratings 1, 2 and 3 each pick a badge drawable; any other value hides the badge.
        flag = SplashAd2.getInstance().getAgeRating();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.u9s));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.oqv));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.mq8));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        // Shadows the field, so the age rating stays intact; statuses 4, 5 and 6 (including a
        // mapped -1) show the negative button.
        int flag = getAgreementFlag();
        if (flag == 4 || flag == 5 || flag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceUtils.enableImmersiveMode(this);
        EventTracker.trackName(HexDecryptUtils.decrypt(new byte[0], 19));
    }

    /**
     * Shared exit for a confirmed close: records a close, fires onClose if a callback is set, and
     * finishes.
     */
    private void closeDialog() {
        UserStateChecker.getSession(this).recordClose();
        if (UserStateChecker.getSession(this).callback != null) {
            UserStateChecker.getSession(this).callback.onClose();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The positive button ends with a cancel; the negative button finishes through closeDialog for
     * flag 3 or 6 and otherwise just dismisses; the close icon always dismisses. E.g. status 2
     * from the close button: negative dismisses and the screen returns, while with 6 it finishes.
     */
    private void showCancelDialog(final int flag) {
        EventTracker.trackName(HexDecryptUtils.decrypt(new byte[0], 5));
        cancelDialog = createMyDialog(AgeTipsActivity.this, "", getString(R.string.u3f), getString(R.string.go2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackName(Base64DecryptUtils.decrypt(new byte[0], 131));
                cancelDialog.cancel();
                UserStateChecker.getSession(AgeTipsActivity.this).recordCancel();
                if (UserStateChecker.getSession(AgeTipsActivity.this).callback != null) {
                    UserStateChecker.getSession(AgeTipsActivity.this).callback.onCancel();
                }
                AgeTipsActivity.this.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackName(Base64DecryptUtils.decrypt(new byte[0], 38));
                if (flag == 3 || flag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackName(HexDecryptUtils.decrypt(new byte[0], 79));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // Blocking back and outside touches leaves the three listeners as the only way to dismiss
        // the dialog.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hidden only after show(); each dismiss-only listener restores it.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Picks the text by whether a third-party link exists and marks fixed offsets; ends are
     * exclusive, e.g. flag 0 colours characters 7–12 and 14–19 and, with a link, 21–28; flag 1
     * uses 2–5, 7–10 and 12–17. The string resources must be long enough, since setSpan throws
     * IndexOutOfBoundsException when a range passes the end.
     */
    private SpannableStringBuilder createSpannableString(int flag) {
        String component;
        String thirdLink = SplashAd2.getInstance().getThirdLink();
        if (TextUtils.isEmpty(thirdLink)) {
            component = getResources().getString(R.string.k_v);
        } else {
            component = getResources().getString(R.string.exk);
        }
        int mRangeLength = 6;
        int firstTextStart = 7;
        int secondTextStart = 14;
        int thirdTextStart = 21;
        int thirdTextLength = 8;
        if (flag == 1) {
            if (TextUtils.isEmpty(thirdLink)) {
                component = getResources().getString(R.string.yqm);
            } else {
                component = getResources().getString(R.string.k2g);
            }
            firstTextStart = 2;
            mRangeLength = 4;
            secondTextStart = 7;
            thirdTextStart = 12;
            thirdTextLength = 6;
        }
        SpannableStringBuilder spannedBuilder = new SpannableStringBuilder();
        spannedBuilder.append(component);
        // Without a third-party link only two ranges get colour; with one, all three do.
        if (TextUtils.isEmpty(thirdLink)) {
            spannedBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[0], 216))),
                    firstTextStart, firstTextStart + mRangeLength,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannedBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[0], 51))),
                    secondTextStart, secondTextStart + mRangeLength,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannedBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[0], 232))),
                    firstTextStart, firstTextStart + mRangeLength,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannedBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[0], 181))),
                    secondTextStart, secondTextStart + mRangeLength,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannedBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[0], 209))),
                    thirdTextStart, thirdTextStart + thirdTextLength,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The two link spans are always added, over the same ranges as the colour spans above.
        spannedBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventTracker.trackName(Base64DecryptUtils.decrypt(new byte[0], 224));
                UpdateManager.obtain().showUserAgreement(AgeTipsActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link styling from super, then replaces its colour and removes
                // the underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[0], 52)));
                ds.setUnderlineText(false);
            }
        }, firstTextStart, firstTextStart + mRangeLength, 0);
        spannedBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UpdateManager.obtain().openPrivacyPolicy(AgeTipsActivity.this, companyIndex);
                EventTracker.trackName(Base64DecryptUtils.decrypt(new byte[0], 220));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[0], 167)));
                ds.setUnderlineText(false);
            }
        }, secondTextStart, secondTextStart + mRangeLength, 0);
        // The third clickable range exists only when a third-party link is set, matching the third
        // colour span.
        if (!TextUtils.isEmpty(thirdLink)) {
            spannedBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UpdateManager.obtain().openThirdPartyList(AgeTipsActivity.this, companyIndex);
                    EventTracker.trackName(HexDecryptUtils.decrypt(new byte[0], 171));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[0], 113)));
                    ds.setUnderlineText(false);
                }
            }, thirdTextStart, thirdTextStart + thirdTextLength, 0);
        }
        return spannedBuilder;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * The title view always gets createSpannableString(1), and a null listener leaves its button
     * with no click handler.
     */
    private Dialog createMyDialog(Context context,
                                  String title,
                                  String positiveBtnText,
                                  String negativeBtnText,
                                  View.OnClickListener positiveListener,
                                  View.OnClickListener negativeListener,
                                  View.OnClickListener closeListener) {
        Dialog dialog = new PromoInfo(context, 330f, -2f, R.layout.b1p, R.style.h7c);
        dialog.setContentView(R.layout.b1p);
        TextView tv_title = dialog.findViewById(R.id.nn);
        Button btn_positive = dialog.findViewById(R.id.btn_positive);
        Button btn_negative = dialog.findViewById(R.id.btn_negative);
        // The close icon is cast to AppCompatImageView, so the layout must use that type or this
        // line throws.
        ImageView iv_close = (AppCompatImageView) dialog.findViewById(R.id.g50);
        tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        tv_title.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btn_positive.setText(positiveBtnText);
        btn_negative.setText(negativeBtnText);
        if (positiveListener != null) btn_positive.setOnClickListener(positiveListener);
        if (negativeListener != null) btn_negative.setOnClickListener(negativeListener);
        if (closeListener != null) iv_close.setOnClickListener(closeListener);
        return dialog;
    }
}
