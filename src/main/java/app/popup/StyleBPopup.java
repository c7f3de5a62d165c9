/*
 * Shows the activation prompt in a floating OverlayWindow hosting the style-B view, with the app
 * icon and a package-name title. Clicks and the view's attach and detach events go to a
 * PopupListener. Like DialogPopup, it registers with ComponentRegistry on construction and closes
 * when onVisibilityChanged gets true. The overlay field is the handle dismiss uses.
 */
package app.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import ads.install.cache.AdRenderer;
import ad.mediation.common.runtime.lifecycle.ActivityTracker;
import app.lifecycle.ComponentRegistry;
import app.lifecycle.Registrable;
import adsdk.lib.core.base.ads.widget.OverlayWindow;
import app.ad.util.ActivityUtils;

/**
 * 激活弹窗样式B，通过悬浮窗显示
 */
public class StyleBPopup implements PopupCallback, Registrable {
    /**
     * Non-null from show until dismiss hides and clears it.
     */
    public OverlayWindow overlay;

    public StyleBPopup() {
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
        if (overlay != null) {
            overlay.hide();
            overlay = null;
        }
    }

    /**
     * Same shape as DialogPopup's title but with its own fixed pieces; a null or empty package
     * name adds nothing.
     */
    public final String buildTitle(AdRenderer info) {
        return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 101))
            .append(Base64DecryptUtils.decrypt(new byte[]{}, 31))
            .append(TextUtils.isEmpty(info.getPackageName()) ? "" : info.getPackageName())
            .append(Base64DecryptUtils.decrypt(new byte[]{}, 20))
            .append(HexDecryptUtils.decrypt(new byte[]{}, 56))
            .toString();
    }

    @Override
    public void show(AdRenderer info, PopupListener listener) {
        // Without a usable current Activity nothing is shown and the listener is never called.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || ActivityUtils.isActivityUnusable(activity)) {
            return;
        }

        ActivatePopupStyleViewB popupView = ActivatePopupStyleViewB.a(activity);
        popupView.setImage(info.getIconUrl());
        popupView.setTitle(buildTitle(info));
        popupView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenClicked(v);
                }
            }
        });
        popupView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClicked(v);
                }
            }
        });
        // Appearance and dismissal follow the view attaching to and detaching from its window, so
        // any detach reports onDismissed, whether or not it came through dismiss.
        popupView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onShown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });

        // Unlike DialogPopup, no timer is posted here; the exposure interval is handed to
        // OverlayWindow.create instead.
        overlay = OverlayWindow.create(popupView, info.getPopExposedIntervalTimeMillis());
        overlay.show();
    }
}
