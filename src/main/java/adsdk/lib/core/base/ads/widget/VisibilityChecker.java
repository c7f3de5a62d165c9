/*
 * Posting it once starts the check; each run that finds the view under half visible posts itself
 * again on the same handler after 200 ms. The shown flag makes sure onAdShow fires at most once,
 * even if the runnable was posted more than once.
 */
package adsdk.lib.core.base.ads.widget;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

/**
 * Exposure check of an ad view: posted on a handler, it looks whether the view is shown with at least
 * half of its area on screen; the first time it is, the listener hears onAdShow, else it looks again later.
 */
public class VisibilityChecker implements Runnable {
    public interface AdShowListener {
        void onAdShow();
    }

    public static final long CHECK_INTERVAL_MILLIS = 200L;

    public final Handler handler;
    public final View view;
    public final AdShowListener listener;
    public boolean shown;

    public VisibilityChecker(Handler handler, View view, AdShowListener listener) {
        this.handler = handler;
        this.view = view;
        this.listener = listener;
    }

    public boolean isVisibleEnough() {
        // A view that is not shown or has no positive size yet counts as not visible.
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Longs keep the products from overflowing int on very large views.
        long visibleArea = (long) rect.width() * rect.height();
        long area = (long) view.getWidth() * view.getHeight();
        // E.g. a 100x200 view with 100x100 on screen gives 10000 * 2 >= 20000, which passes.
        return visibleArea * 2 >= area;
    }

    @Override
    public void run() {
        if (shown) {
            return;
        }
        if (isVisibleEnough()) {
            // Set before the listener is called, so a run started from inside the listener returns
            // early.
            shown = true;
            if (listener != null) {
                listener.onAdShow();
            }
        } else {
            handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
        }
    }
}
