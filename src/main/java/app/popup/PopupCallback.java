/*
 * Popup style contract: show draws a prompt and reports clicks, appearance and dismissal to the
 * listener; dismiss removes it.
 */
package app.popup;

import android.view.View;

import ads.install.cache.AdRenderer;

/**
 * 弹窗样式接口
 */
public interface PopupCallback {

    interface PopupListener {
        void onOpenClicked(View view);

        void onCancelClicked(View view);

        void onShown();

        void onDismissed();
    }

    void show(AdRenderer popInfo, PopupListener listener);

    void dismiss();
}
