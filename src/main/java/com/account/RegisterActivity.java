/*
 * A registration screen: onCreate binds the form views and a Handler, then setupListeners wires
 * delayed field checks, the back and submit buttons, and the agreement links. Text watchers on the
 * phone, confirm and code fields cancel a 3-second task and post it again while the input fails a
 * check, so feedback appears only after typing pauses. Both buttons require the agreement
 * checkbox, and a dialog lets the user tick it and carry on. attemptRegister checks the fields in
 * order, shows a progress dialog, and sends the data through TrackingClient. On status 0 it passes
 * the phone to ToastActivity.resultCallback and finishes.
 */
package com.account;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mi.R;

import app.core.service.IdCardValidator;
import app.core.service.ToastActivity;
import app.core.service.TrackingClient;
import app.boot.SdkManager;

public class RegisterActivity extends ToastActivity {
    /**
     * Tag for the phone watcher's log line, also returned by getLogTag.
     */
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 224);
    public ImageView backButton;
    public EditText phoneField, passwordField, confirmField, inviteField, codeField;
    public ImageView submitButton;
    public TextView agreementText;
    public CheckBox agreeCheckBox;

    /**
     * Must run after the views and handler are assigned, since every listener dereferences them;
     * onCreate calls it last for that reason.
     */
    public final void setupListeners() {
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Logs the trimmed phone text on every edit.
                Log.i(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 99) + s.toString().trim());
                // Removing before re-posting keeps at most one pending showFailureTask, so three
                // quick keystrokes leave only the schedule from the last one.
                handler.removeCallbacks(showFailureTask);
                // When the trimmed text lacks this substring, showFailureTask fires 3000 ms after
                // the last edit unless a later edit cancels it.
                if (!s.toString().trim().contains(Base64DecryptUtils.decrypt(new byte[]{}, 172))) {
                    handler.postDelayed(showFailureTask, 3000);
                }
            }
        });

        confirmField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(showNoticeTask);
                // Compares untrimmed text, while attemptRegister trims both sides; "abc " against
                // "abc" schedules the notice here but passes on submit.
                if (!passwordField.getText().toString().equals(s.toString())) {
                    handler.postDelayed(showNoticeTask, 3000);
                }
            }
        });

        codeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(showPendingTask);
                // pendingMsg is recomputed on every edit, so the submit check sees the validator's
                // verdict on the latest code text.
                pendingMsg = IdCardValidator.validateIdNumber(s.toString().trim());
                // Any validator result other than this string schedules showPendingTask.
                if (!pendingMsg.equals(Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
                    handler.postDelayed(showPendingTask, 3000);
                }
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Fades the tapped view from alpha 0 to 1 over 300 ms as click feedback.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.f, 1.f).setDuration(300).start();
                // Back closes at once only when the agreement is ticked; otherwise the user must
                // answer the dialog.
                if (getAgreeCheckBox(RegisterActivity.this).isChecked()) {
                    finish();
                } else {
                    // Not cancelable, so only its buttons close it: neutral just dismisses and
                    // stays, while positive ticks the checkbox, dismisses and finishes.
                    new AlertDialog.Builder(RegisterActivity.this).setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 115)).setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 138)).setCancelable(false).setNeutralButton(HexDecryptUtils.decrypt(new byte[]{}, 138), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{}, 159), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getAgreeCheckBox(RegisterActivity.this).setChecked(true);
                            dialog.dismiss();
                            finish();
                        }
                    }).create().show();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.f, 1.f).setDuration(300).start();

                // Same gate as the back button, but the positive path continues to attemptRegister
                // instead of finishing.
                if (getAgreeCheckBox(RegisterActivity.this).isChecked()) {
                    attemptRegister();
                } else {
                    new AlertDialog.Builder(RegisterActivity.this).setTitle(HexDecryptUtils.decrypt(new byte[]{}, 77)).setMessage(Base64DecryptUtils.decrypt
                            (new byte[]{},
                                    194)).setCancelable(false).setNeutralButton(HexDecryptUtils.decrypt(new byte[]{},
                            128), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{},
                            49), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getAgreeCheckBox(RegisterActivity.this).setChecked(true);
                            dialog.dismiss();
                            attemptRegister();
                        }
                    }).create().show();
                }
            }
        });
        // Agreement links are set up last, as part of the same onCreate setup.
        setupAgreementLinks();
    }

    /**
     * Each failed check shows one toast and returns, so the user sees only the first broken rule,
     * in this order: empty phone, password, confirm, invite or code, then phone substring,
     * password mismatch and validator message.
     */
    public final void attemptRegister() {
        String phone = phoneField.getText().toString().trim();
        if (phone.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 198));
            return;
        }

        String password = passwordField.getText().toString().trim();
        if (password.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 252));
            return;
        }

        String confirm = confirmField.getText().toString().trim();
        if (confirm.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 8));
            return;
        }

        String invite = inviteField.getText().toString().trim();
        if (invite.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 120));
            return;
        }

        String code = codeField.getText().toString().trim();
        if (code.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 214));
            return;
        }

        if (!phone.contains(Base64DecryptUtils.decrypt(new byte[]{}, 54))) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 156));
            return;
        }

        if (!password.equals(confirm)) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 160));
            return;
        }

        // On mismatch the validator's own message becomes the toast text.
        if (!pendingMsg.equals(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
            showToast(pendingMsg);
            return;
        }

        // Kept in a field so the asynchronous callback can dismiss it.
        progressDialog = ProgressDialog.show(RegisterActivity.this, "", Base64DecryptUtils.decrypt(new byte[]{}, 12));
        // The local phone, password, invite and code are captured by the callback; phone is read
        // again later for resultCallback.
        TrackingClient.getInstance().sendRegister(phone, password, invite, code, new TrackingClient.ReportCallback() {
            public void onReport(final int status, final String message, int code) {
                // The progress dialog closes as soon as the report arrives, and the result toast
                // follows 1000 ms later.
                progressDialog.dismiss();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Only status 0 counts as success. Success toasts at about 1 s, then
                        // notifies and finishes at about 2 s after the report.
                        if (status == 0) {
                            showToast(HexDecryptUtils.decrypt(new byte[]{}, 135));
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    // resultCallback is static and optional, so a null value just
                                    // skips the notification.
                                    if (ToastActivity.resultCallback != null) {
                                        ToastActivity.resultCallback.onResult(phone);
                                    }
                                    RegisterActivity.this.finish();
                                }
                            }, 1000);
                        } else {
                            // Failure keeps the screen open and appends the reported message to a
                            // fixed prefix.
                            showToast(
                                    HexDecryptUtils.decrypt(
                                            new byte[]{}, 17) + message);
                        }
                    }
                }, 1000);
            }
        });
    }

    // Makes two fixed character ranges of the agreement text clickable links.
    public final void setupAgreementLinks() {
        // Built from the plain string, so earlier spans on the text are dropped before the new
        // ones are set.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(this.agreementText.getText().toString());
        ClickableSpan termsClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SdkManager.getNavigator().showUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Sets only the color; because super is not called, ClickableSpan's default
                // underline and link color are not applied.
                ds.setColor(Color.RED);
            }
        };
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SdkManager.getNavigator().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };
        // Offsets index the agreement string: characters 6–9 open the user agreement and 11–14 the
        // privacy policy. Text shorter than 15 characters makes setSpan throw
        // IndexOutOfBoundsException, and edited wording shifts the links.
        spanBuilder.setSpan(termsClick, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanBuilder.setSpan(privacyClick, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod, taps on the ClickableSpans are not delivered.
        this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        this.agreementText.setText(spanBuilder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, or the later listener setup
        // dereferences null.
        setContentView(R.layout.rhz);
        backButton = findViewById(R.id.k80);
        phoneField = findViewById(R.id.gcl);
        passwordField = findViewById(R.id.eq1);
        confirmField = findViewById(R.id.ko_);
        inviteField = findViewById(R.id.h2r);
        codeField = findViewById(R.id.fy1);
        submitButton = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);
        agreeCheckBox = findViewById(R.id.jhn);
        // Created on the main thread before setupListeners so the watchers' delayed tasks run on
        // that thread's Looper.
        handler = new Handler();
        setupListeners();
    }


    /**
     * Static accessors let other code reach the activity's tag, checkbox and password field and
     * start registration.
     */
    public static String getLogTag(RegisterActivity activity) {
        return activity.logTag;
    }

    public static CheckBox getAgreeCheckBox(RegisterActivity activity) {
        return activity.agreeCheckBox;
    }


    public static EditText getPasswordField(RegisterActivity activity) {
        return activity.passwordField;
    }

    public static void triggerRegister(RegisterActivity activity) {
        activity.attemptRegister();
    }
}
