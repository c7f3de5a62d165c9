package app.popup;

import android.view.View;

import ads.install.cache.PopAdInfo;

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

    void show(PopAdInfo popInfo, PopupListener listener);

    void dismiss();
}
