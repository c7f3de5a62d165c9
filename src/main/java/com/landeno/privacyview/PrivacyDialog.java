/*
 * Builds a non-cancelable dialog whose style and layout ids are looked up by name at run time
 * through ResourceUtil.
 */
package com.landeno.privacyview;

import android.app.Dialog;
import android.content.Context;

/**
 * The privacy consent dialog: its layout (tips text, exit and enter buttons) is found by name,
 * so that {@link PrivicyHelper} can look its views up the same way.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context.getApplicationContext(), "PrivacyDialogStyle"));
        setContentView(ResourceUtil.getLayoutId(context.getApplicationContext(), "privacy_dialog"));
        // With both cancel paths off, only code that calls dismiss closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
