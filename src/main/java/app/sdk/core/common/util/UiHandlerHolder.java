package app.sdk.core.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The one handler of the main thread.
 */
public class UiHandlerHolder {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
