/*
 * Dialog that shows a fixed prompt layout and closes only through its OK button. The theme is
 * chosen by the caller.
 */
package app.startup.flow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yh.qhdzz.mi.R;

/**
 * The launch notice that LaunchController shows (sized by its caller): a message and a button that closes it.
 */
public class PromptDialog extends Dialog {

    public PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startpay_prompt);
        // Back presses and taps outside are ignored, so the OK button is the only way to close it.
        setCancelable(false);
        // Looked up after setContentView, which must come first or the view would not exist.
        TextView ok = (TextView) findViewById(R.id.startpay_prompt_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
