/*
 * Adds its view to the activity's window manager as an application panel at the top of the screen,
 * under the activity's decor view token, and schedules hide on the main looper after the given
 * time. show and hide share the showing flag, so repeated shows are ignored until hide has run and
 * a second hide does nothing. The activity is found by unwrapping the view's context.
 */
package adsdk.lib.core.base.ads.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * A view shown in a panel window over its activity for a given time, then removed.
 */
public class OverlayWindow {
    public final View view;
    public final long durationMillis;
    /**
     * Bound to the main looper, so the timed hide runs on the UI thread whichever thread created
     * the window.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean showing;
    public final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public OverlayWindow(View view, long durationMillis) {
        this.view = view;
        this.durationMillis = durationMillis;
    }

    public static OverlayWindow create(View view, long durationMillis) {
        return new OverlayWindow(view, durationMillis);
    }

    public static Activity findActivity(Context context) {
        // Walks down the chain of wrapped base contexts until it meets an Activity; an application
        // context ends the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void show() {
        Activity activity = findActivity(view.getContext());
        // A view built without an activity context shows nothing.
        if (activity == null || showing) {
            return;
        }
        // Full width and as tall as its content; FLAG_NOT_TOUCH_MODAL lets touches outside the
        // view reach the activity below, and TRANSLUCENT keeps transparent pixels see-through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        // A panel window takes its parent window's token, so the decor view must already be
        // attached when show is called.
        params.token = activity.getWindow().getDecorView().getWindowToken();
        activity.getWindowManager().addView(view, params);
        showing = true;
        // A zero or negative duration keeps the overlay up until hide is called.
        if (durationMillis > 0) {
            handler.postDelayed(hideTask, durationMillis);
        }
    }

    public void hide() {
        // Cancelling first means a manual hide also drops the pending timed one.
        handler.removeCallbacks(hideTask);
        if (!showing) {
            return;
        }
        // Cleared before removal, so a second hide returns early.
        showing = false;
        Activity activity = findActivity(view.getContext());
        if (activity != null) {
            // Removes the view at once rather than on a later pass, so show can add it again right
            // away.
            activity.getWindowManager().removeViewImmediate(view);
        }
    }
}
