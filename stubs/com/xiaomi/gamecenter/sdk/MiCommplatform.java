// Stand-in for the channel game SDK's entry (com.xiaomi.gamecenter.sdk.MiCommplatform): login, pay, order report, exit.
// No one is signed in until the app calls miLogin. Billing answers unpaid (PAY_FAILED) unless a test's own
// call to setNextPayResult asks for another answer; answers come on the main thread, as from the SDK's UI.
// Each login, purchase and order report it gets is logged under the tag "MiCommplatform".
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.UUID;

public class MiCommplatform {

    public static final String TAG = "MiCommplatform";

    public static final int LOGIN_OK = 0;
    public static final int PAY_OK = 0;
    public static final int PAY_FAILED = -1;
    public static final int EXIT_STAY = -1;

    private static MiCommplatform instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private MiAccountInfo account;
    private int nextPayResult = PAY_FAILED;
    private int nextLoginResult = LOGIN_OK;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
    }

    /** Signs a local account in for the app's login call (a test may set a failure code instead). */
    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = nextLoginResult;
        nextLoginResult = LOGIN_OK;
        if (code == LOGIN_OK && account == null) {
            String id = UUID.randomUUID().toString();
            account = new MiAccountInfo(id, "player", UUID.randomUUID().toString());
        }
        final MiAccountInfo info = code == LOGIN_OK ? account : null;
        Log.i(TAG, "login " + code + " " + (info == null ? "" : info.getUid()));
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, info);
            }
        });
    }

    /** Takes a purchase and answers unpaid unless a test set another answer for it. */
    public void miUniPay(Activity activity, MiBuyInfo info, final OnPayProcessListener listener) {
        Log.i(TAG, "pay " + info.getCpOrderId() + " product " + info.getProductCode() + " count " + info.getCount());
        final int code = nextPayResult;
        nextPayResult = PAY_FAILED;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miReportOrder(MiReportOrder order) {
        Log.i(TAG, "report " + order.getCpOrderId());
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        final int code = EXIT_STAY;
        Log.i(TAG, "exit " + code);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(code);
            }
        });
    }

    // ---- the answers a test's own call may set ----

    public void setNextPayResult(int code) {
        nextPayResult = code;
    }

    public void setNextLoginResult(int code) {
        nextLoginResult = code;
    }
}
