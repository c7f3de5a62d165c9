/*
 * Shows short, centred toasts from any thread by posting them to a Handler created in onCreate.
 * Three ready-made Runnables show either fixed messages or a pending one set beforehand. A static
 * callback slot is shared across all instances.
 */
package app.core.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 多线程更新ui
 */
public class ToastActivity extends Activity {
    public Handler handler;
    public ProgressDialog progressDialog;

    /**
     * Must not be called before onCreate, because handler is null until then; the toast runs on
     * the thread that created the handler.
     */
    public void showToast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(ToastActivity.this, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so it binds to the Looper of the thread running the activity's
        // lifecycle.
        handler = new Handler();
    }

    /**
     * Read only when showPendingTask runs, not when it is posted, so an assignment made before it
     * runs changes the message shown.
     */
    public String pendingMsg = "";

    public Runnable showFailureTask = new Runnable() {
        @Override
        public void run() {
            byte[] byteArray = new byte[] {  };
            showToast(HexDecryptUtils.decrypt(byteArray, 12));
        }
    };
    public Runnable showNoticeTask = new Runnable() {
        @Override
        public void run() {
            byte[] byteArray = new byte[] {  };
            showToast(HexDecryptUtils.decrypt(byteArray, 73));
        }
    };
    public Runnable showPendingTask = new Runnable() {
        @Override
        public void run() {
            showToast(pendingMsg);
        }
    };

    /**
     * Static, so one callback is shared by every instance and outlives any single activity.
     */
    public static ResultCallback resultCallback;

    public interface ResultCallback {
        void onResult(String resultMsg);
    }
}
