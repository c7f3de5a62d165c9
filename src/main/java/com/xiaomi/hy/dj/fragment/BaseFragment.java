/*
 * Abstract pay page: subclasses implement onPay to start a pay and onQuery to check its result.
 * The progress dialog is made in onCreate, so it is null before then. callbackErrorcode dismisses
 * the dialog before the optional listener receives the code, and delayed queries go through a
 * main-looper handler, so a delayed onQuery runs on the main thread.
 */
package com.xiaomi.hy.dj.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The base of a pay-method page in the pay UI: it shows a progress dialog while a pay runs, asks
 * for the result of a pay type (onQuery), and hands the outcome to the pay caller.
 */
public abstract class BaseFragment extends Fragment {

    /** Receives the outcome of a pay: an error code, or the pay type whose result is to be queried. */
    public interface PayResultListener {
        void onErrorCode(int code);
    }

    public ProgressDialog dialog;
    private PayResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new ProgressDialog(getActivity());
    }

    public void setPayResultListener(PayResultListener listener) {
        this.listener = listener;
    }

    public abstract void onPay(String payType, String payInfo, String extra);

    public abstract void onQuery(String type);

    /** Queries the result of the pay type now. */
    public void queryResult(String type) {
        onQuery(type);
    }

    /** Queries the result of the pay type after delay (interval: the wait between later queries; there are none here). */
    public void queryResult(final String type, long delay, long interval) {
        // Each call posts one query, and calling again posts another without cancelling the first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onQuery(type);
            }
        }, delay);
    }

    public void callbackErrorcode(int code) {
        // The dialog is checked before dismissing, so a result that arrives before onCreate or
        // after dismissal does not fail.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (listener != null) {
            // Without a listener the code is dropped after the dialog closes.
            listener.onErrorCode(code);
        }
    }
}
