/*
 * Shows an activation prompt as a non-cancelable Dialog over the currently tracked Activity,
 * titled with the app's package name. It forwards open and cancel clicks, appearance and dismissal
 * to a PopupListener. Construction registers the instance with ComponentRegistry, and
 * onVisibilityChanged closes the dialog when passed true. The dialog field is the handle that
 * dismiss, the timeout and visibility changes all close through.
 */
package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import ads.install.cache.AdRenderer;
import ad.mediation.common.runtime.lifecycle.ActivityTracker;
import app.lifecycle.ComponentRegistry;
import app.lifecycle.Registrable;
import app.ad.util.ActivityUtils;
import app.ad.util.AppContext;
import app.ad.util.ResourceIdUtils;
import app.device.info.DeviceInfo;

/**
 * 激活弹窗样式A，以 Dialog 形式显示
 */
public class DialogPopup implements PopupCallback, Registrable {
    /**
     * Set by show; dismiss clears it only after closing a dialog that is still showing.
     */
    public Dialog dialog;

    public DialogPopup() {
        ComponentRegistry.getInstance().register(this);
    }

    @Override
    public void onVisibilityChanged(boolean isForeground) {
        if (isForeground) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // A dialog that is no longer showing stays referenced and dismiss does nothing;
        // dialog.dismiss fires the dismiss listener, which reports onDismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Wraps the package name in four fixed text pieces; a null or empty package name adds nothing,
     * leaving only the fixed parts.
     */
    public final String buildTitle(AdRenderer info) {
        return new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 173))
            .append(Base64DecryptUtils.decrypt(new byte[]{}, 223))
            .append(TextUtils.isEmpty(info.getPackageName()) ? "" : info.getPackageName())
            .append(Base64DecryptUtils.decrypt(new byte[]{}, 64))
            .append(HexDecryptUtils.decrypt(new byte[]{}, 201))
            .toString();
    }

    @Override
    public void show(AdRenderer info, PopupListener listener) {
        // Without popup info or a usable current Activity nothing is shown and the listener is
        // never called.
        if (info == null) {
            return;
        }

        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || ActivityUtils.isActivityUnusable(activity)) {
            return;
        }

        ActivatePopupStyleViewA popupView = ActivatePopupStyleViewA.a(activity);
        popupView.setTitle(buildTitle(info));
        popupView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClicked(v);
                }
            }
        });
        popupView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenClicked(v);
                }
            }
        });
        // Auto-closes after the popup's exposure interval in milliseconds; posting through the
        // view runs dismiss on the main thread.
        popupView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, info.getPopExposedIntervalTimeMillis());

        // The resource id looked up here is passed to the Dialog as its theme.
        int themeResId = ResourceIdUtils.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 242));
        dialog = new Dialog(activity, themeResId);
        dialog.setContentView(popupView);
        // onShown fires when the dialog actually appears, after dialog.show below.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShown();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });

        applyWindowLayout(dialog);
        // Neither outside touches nor the back key close it, so closing is left to dismiss, which
        // the timeout and visibility changes call.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sets the width to the value from getMinScreenSize minus 12dp on each side, with content
     * height; if that value is 1080 and 12dp is 36px, width is 1080 - 72 = 1008px.
     */
    public final void applyWindowLayout(Dialog dialog) {
        Window window = dialog.getWindow();
        // Without a window or its attributes the dialog keeps its theme's default size.
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }

        int screenWidth = DeviceInfo.getMinScreenSize(AppContext.getApplication());
        int padding = DeviceInfo.dpToPx(AppContext.getApplication(), 12.0f) * 2;
        params.width = screenWidth - padding;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
