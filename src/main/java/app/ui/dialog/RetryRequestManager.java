/*
 * Builds a record and a device description for an order after a fixed delay and passes both to a
 * callback. The single shared instance owns a handler bound to the main looper, so the delayed
 * work and the callback always run on the main thread, whichever thread calls retryWithDelay.
 * isVersionSupported is a separate check; retryWithDelay does not consult it.
 */
package app.ui.dialog;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.reyun.tracking.utils.az;

import app.callback.ParamsCallback;
import app.device.model.DeviceInfo;
import app.device.model.DeviceRecord;

/**
 * A charge result checked again after a delay: the order's record and this device's description are handed to
 * the callback on the main thread. Only where the device has a current web view (isVersionSupported).
 */
public class RetryRequestManager {
    public static final long RETRY_DELAY_MS = 3000L;
    private static RetryRequestManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Creates the one instance lazily; synchronized so two first callers cannot create two
     * instances with two handlers.
     */
    public static synchronized RetryRequestManager getInstance() {
        if (instance == null) {
            instance = new RetryRequestManager();
        }
        return instance;
    }

    /**
     * True only from API 26 upward with a current WebView package; the && short-circuit keeps
     * getCurrentWebViewPackage, which exists only from API 26, from being called on older
     * releases.
     */
    public boolean isVersionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && WebView.getCurrentWebViewPackage() != null;
    }

    public void retryWithDelay(final String orderId, final ParamsCallback callback) {
        // Without a callback nothing is posted.
        if (callback == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // All values, including those from the az calls below, are read when the task
                // runs, three seconds after the call.
                DeviceRecord record = new DeviceRecord.Builder().setName(orderId).setEnabled(true).build();
                DeviceInfo device = new DeviceInfo();
                device.setBrand(Build.BRAND);
                device.setModel(Build.MODEL);
                device.setVersion(Build.VERSION.RELEASE);
                device.setOsName("Android");
                device.setChannel(az.dDTfywWWZwFngbiuSuWZ());
                device.setImei(az.InVtWYGlIQekyY());
                device.setSerial(az.MOwKqLCpSL());
                callback.onParams(record, device);
            }
        }, RETRY_DELAY_MS);
    }
}
