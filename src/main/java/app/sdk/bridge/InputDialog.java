/*
 * Shows a dialog with a text field, a submit button and a close button, built in onCreate by
 * inflating a layout, sizing the window to 90% of screen width and letting a touch outside cancel
 * it. onClick fades the pressed view in, then either hands non-empty input to the OnSubmitListener
 * or dismisses the dialog. The listener is read only at submit time, so it may be set before or
 * after showing.
 */
package app.sdk.bridge;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mi.R;

public class InputDialog extends Dialog implements View.OnClickListener {

    public ImageView submitButton;

    public ImageView closeButton;

    public OnSubmitListener listener;

    public EditText inputField;

    public LayoutInflater inflater;

    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public void initView() {
        Context context = getContext();
        context.getPackageName();
        // The inflater comes from a system service looked up by a decrypted name; the layout is
        // inflated with no parent and then set as the content view.
        inflater = (LayoutInflater) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 206));
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.uqo, null);
        closeButton = rootView.findViewById(R.id.vx);
        inputField = rootView.findViewById(R.id.z8k);
        submitButton = rootView.findViewById(R.id.h3c);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(rootView);
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setWidthRatio(float ratio) {
        final Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        final Resources resources = getContext().getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        final double width = metrics.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // For example, on a 1080 pixel wide screen the ratio 0.9 from onCreate gives 972 pixels,
        // while height wraps the content.
        lp.width = (int)(width * ratio);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Every click first animates the clicked view's alpha from 0 to 1 over 300 ms, before the
        // id checks run.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300L);
        animator.start();
        if (v.getId() == R.id.h3c) {
            String string = inputField.getText().toString();
            // Empty input shows a toast and returns without calling the listener; a successful
            // submit is not followed by a dismiss here.
            if (TextUtils.isEmpty(string)) {
                Toast.makeText(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 39), Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onSubmit(string);
            }
        } else if (v.getId() == R.id.vx) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setWidthRatio(0.9F);
        setCanceledOnTouchOutside(true);
    }

    public interface OnSubmitListener {
        void onSubmit(String value);
    }
}
